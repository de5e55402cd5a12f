/*
 * Shows the message-centre detail layout: the fragment inflates it with no parent attached, and
 * onActivityCreated adds nothing to the base behaviour, so everything shown comes from the layout
 * itself.
 */
package com.galvovex.ihospital_patient_pingdingshan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.ihospital_patient_pingdingshan.R;

/*
消息中心条目点击所需的Fragment...
 */
public class Fragment_MesCenter_Details extends Fragment {
    private View fragmentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragemnt_act_message_center_details, null);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
