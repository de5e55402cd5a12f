/*
 * Fragment that inflates the hospital center layout and, after its activity is created, looks up
 * five text views in that layout and keeps them in fields.
 */
package com.galvovex.ihospital_patient_pingdingshan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class Fragment_HospitalCenter_Main extends Fragment {

	private View fragmentView;
	private TextView tvHosIntroduction;
	private TextView tvHosNews;
	private TextView tvDoctorIntroduction;
	private TextView tvMapNevigation;
	private TextView tvContact;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the layout's root layout parameters are not applied;
		// the view is kept so initView can search it.
		fragmentView = inflater.inflate(R.layout.fragment_hospital_center, null);
		return fragmentView;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	/**
	 * Must run after onCreateView, since every lookup searches the stored fragmentView.
	 */
	private void initView() {
		tvHosIntroduction = fragmentView.findViewById(R.id.tv_fragmentHosCenter_hosIntroduction);
		tvHosNews = fragmentView.findViewById(R.id.tv_fragmentHosCenter_hosNews);
		tvDoctorIntroduction = fragmentView.findViewById(R.id.tv_fragmentHosCenter_DoctorIntroduction);
		tvMapNevigation = fragmentView.findViewById(R.id.tv_fragmentHosCenter_MapNevigation);
		tvContact = fragmentView.findViewById(R.id.tv_fragmentHosCenter_Contact);
	}

}
