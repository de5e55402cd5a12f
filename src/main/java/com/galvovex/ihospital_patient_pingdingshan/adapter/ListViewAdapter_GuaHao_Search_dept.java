/*
 * Lists departments by name and highlights one row, the index held in mSelect, starting with the
 * first row. changeSelected moves the highlight and redraws only when the index changes.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.DeptAll_deptDetail;

import java.util.List;

public class ListViewAdapter_GuaHao_Search_dept extends BaseAdapter {

	private Context context;
	private List<DeptAll_deptDetail> deptAll_deptDetailList;

	/**
	 * Index of the highlighted row. No range check is made, so an index past the end highlights
	 * nothing.
	 */
	private int mSelect = 0;

	public ListViewAdapter_GuaHao_Search_dept(
			List<DeptAll_deptDetail> deptAll_deptDetailList, Context context) {
		super();
		this.deptAll_deptDetailList = deptAll_deptDetailList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return deptAll_deptDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return deptAll_deptDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_search, null);
			holder = new ViewHolder();
			holder.textView1 = convertView
					.findViewById(R.id.textview_item_list_name);
			// textView2 is found but getView gives it no text, so it shows whatever the layout
			// holds.
			holder.textView2 = convertView
					.findViewById(R.id.textview_item_list_dept);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView1.setText(deptAll_deptDetailList.get(position)
				.getDeptName());
		// The highlighted row gets the theme-blue background with white text. Every other row is
		// reset to the light gray background with black text, which clears colours left on
		// recycled views.
		if (mSelect == position) {
			convertView.setBackgroundResource(R.drawable.bg_themeblue);
			holder.textView1.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			convertView.setBackgroundResource(R.drawable.bg_gray_back_light);
			holder.textView1.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		return convertView;
	}

	public void changeSelected(int positon) {
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		TextView textView1;
		TextView textView2;

	}
}
