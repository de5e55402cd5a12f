/*
 * Reuses the highlighted list of ListViewAdapter_GuaHao_DeptList for Doctor rows, labelled by
 * doctor name. ExpertListActivity calls changeSelected on each tap.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.app.Activity;

import com.galvovex.ihospital_patient_pingdingshan.model.Doctor;

import java.util.List;

/**
 * 科室排班医生列表
 */
public class ListViewAdapter_GuaHao_deptDocList extends ListViewAdapter_GuaHao_DeptList {

	public ListViewAdapter_GuaHao_deptDocList(Activity context, List<Doctor> list) {
		super(context, list);
	}

	@Override
	protected String getName(int position) {
		return ((Doctor) getItem(position)).getDoctorName();
	}
}
