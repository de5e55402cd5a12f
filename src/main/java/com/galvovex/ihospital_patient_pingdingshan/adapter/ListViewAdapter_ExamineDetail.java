/*
 * Lists the sub-items of one examination report, one row each. A row shows a running number from
 * 1, the sub-item name, its result, its reference range and its unit. Sub-items are read from the
 * report once at construction for getView, and read again on each call to getCount and getItem.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.ExamineItemDetail;
import com.galvovex.ihospital_patient_pingdingshan.model.ExamineItemDetail_SubItem;

import java.util.List;

public class ListViewAdapter_ExamineDetail extends BaseAdapter {

	private Context context;
	private ExamineItemDetail examineItemDetail;
	private List<ExamineItemDetail_SubItem> subItem;

	public ListViewAdapter_ExamineDetail(Context context,
			ExamineItemDetail examineItemDetail) {
		super();
		this.context = context;
		this.examineItemDetail = examineItemDetail;
		subItem = examineItemDetail.getSubItem();
	}

	@Override
	public int getCount() {
		return examineItemDetail.getSubItem().size();
	}

	@Override
	public Object getItem(int position) {
		return examineItemDetail.getSubItem().get(position);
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
					R.layout.item_list_examine_detail, null);
			holder = new ViewHolder();
			holder.tv_sequenceNo = convertView
					.findViewById(R.id.tv_item_list_examine_detail_sequenceNo);
			holder.tv_checkProject = convertView
					.findViewById(R.id.tv_item_list_examine_detail_checkProject);
			holder.tv_checkNo = convertView
					.findViewById(R.id.tv_item_list_examine_detail_checkNo);
			holder.tv_referenceNo = convertView
					.findViewById(R.id.tv_item_list_examine_detail_referenceNo);
			holder.tv_reportResult = convertView
					.findViewById(R.id.tv_item_list_examine_detail_reportResult);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are numbered from 1, so position 0 shows "1".
		holder.tv_sequenceNo.setText(position + 1 + "");
		holder.tv_checkProject.setText(subItem.get(position).getSubitemname());
		//数值型文本型区分
		if (subItem.get(position).getNumresult()== null) {
			holder.tv_checkNo.setText(subItem.get(position).getTextresult());
		}else {
			holder.tv_checkNo.setText(subItem.get(position).getNumresult());
		}
		// The range is min, then "-", then max, with each part dropped when null. For example, min
		// "3.5" and max "5.5" give "3.5-5.5"; only max "10" gives "10"; only min "1" gives "1-";
		// neither gives an empty string.
		holder.tv_referenceNo.setText(((subItem.get(position).getReferencemin() == null) ? ""
				: subItem.get(position).getReferencemin() + "-")
				+ ((subItem.get(position).getReferencemax() == null) ? "" : subItem
						.get(position).getReferencemax()));
		// The view named for the report result shows the unit.
		holder.tv_reportResult.setText(subItem.get(position).getUnit());

		return convertView;
	}

	class ViewHolder {
		TextView tv_sequenceNo;
		TextView tv_checkProject;
		TextView tv_checkNo;
		TextView tv_referenceNo;
		TextView tv_reportResult;

	}
}
