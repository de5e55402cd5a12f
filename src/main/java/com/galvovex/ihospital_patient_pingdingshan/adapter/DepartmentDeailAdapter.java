/*
 * Lists department detail entries as a title with a plain-text body, taking the list from setData.
 * setData does not redraw, so it must be called before the list first asks for getCount.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.method.HtmlFilter;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentDeailEntity;

import java.util.ArrayList;

public class DepartmentDeailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DepartmentDeailEntity.Item> mItem;

	public DepartmentDeailAdapter(Context context) {
		this.mContext = context;
	}
	public void setData(ArrayList<DepartmentDeailEntity.Item> item){
		this.mItem = item;
	}
	@Override
	public int getCount() {
		// A null list is not checked here, so setData must have run.
		return mItem.size() == 0 ? 0 : mItem.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.department_deail_item,null);
			holder.tvTitle = convertView.findViewById(R.id.department_deail_name);
			holder.tvContent = convertView.findViewById(R.id.department_deail_content);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder)convertView.getTag();
		}

		DepartmentDeailEntity.Item item = mItem.get(position);
		// A missing name sets empty text so that a recycled row does not keep the previous entry's
		// title.
		if (item.getNameZh() != null){
			holder.tvTitle.setText(item.getNameZh());
		}else {
			holder.tvTitle.setText("");
		}

		// Content is left empty for the "学科带头人介绍" entry and for an entry without a value.
		if (item.getValue() != null && !"学科带头人介绍".equals(item.getNameZh())){
			// Tags are stripped first, then any remaining literal "&nbsp;" is removed.
			String value = HtmlFilter.filterHtml(item.getValue()).replaceAll("&nbsp;","");
			holder.tvContent.setText(value);
		}else {
			// Clearing the body also keeps a recycled row from showing the previous entry's text.
			holder.tvContent.setText("");
		}
		return convertView;
	}

	private class ViewHolder{
		private TextView tvTitle;
		private TextView tvContent;
	}
}
