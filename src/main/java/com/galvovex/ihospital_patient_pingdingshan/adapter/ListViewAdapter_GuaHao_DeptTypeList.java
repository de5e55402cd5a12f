/*
 * Reuses the highlighted list of ListViewAdapter_GuaHao_DeptList for DepartmentType_item rows,
 * each labelled by its department type name. Selection and row styling come from the parent.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.app.Activity;

import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentType_item;

import java.util.List;

/**
 * 科室类型列表
 */
public class ListViewAdapter_GuaHao_DeptTypeList extends ListViewAdapter_GuaHao_DeptList {

	public ListViewAdapter_GuaHao_DeptTypeList(Activity context, List<DepartmentType_item> list) {
		super(context, list);
	}

	@Override
	protected String getName(int position) {
		return ((DepartmentType_item) getItem(position)).getDeptTypeName();
	}
}
