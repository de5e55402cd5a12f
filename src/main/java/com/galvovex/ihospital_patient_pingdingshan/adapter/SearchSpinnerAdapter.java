/*
 * Feeds the search-type spinner through TextListAdapter, showing each string unchanged.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 搜索类型(科室/医生)的下拉框. 每行的 tag 是 ViewHolder, 选中监听会读它.
 */
public class SearchSpinnerAdapter extends TextListAdapter<String> {

	public SearchSpinnerAdapter(Context context, ArrayList<String> names) {
		super(context, names);
	}

	@Override
	protected String getText(String name) {
		return name;
	}

	/**
	 * Supplies this class's ViewHolder as the row tag instead of the base one, exposing the text
	 * view as tv_title.
	 */
	@Override
	protected Object newHolder(TextView item_name) {
		ViewHolder holder = new ViewHolder();
		holder.tv_title = item_name;
		return holder;
	}

	public static class ViewHolder {
		public TextView tv_title;
	}
}
