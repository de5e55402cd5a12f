/*
 * Declares fields for a personal-centre fragment's root view and for text views holding name, sex,
 * age and the record, favourites, diagnosis and account entries.
 */
package com.galvovex.ihospital_patient_pingdingshan.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

public class Fragment_PersonCenter_Main extends Fragment {
    private View fragmentView;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvRegisterRecord;
    private TextView tvPaymentHistory;
    private TextView tvLocalRecord;
    private TextView tvMyFavourites;
    private TextView tvDiagonseManage;
    private TextView tvAccountManage;

}
