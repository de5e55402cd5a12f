package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

import java.util.ArrayList;

/**
 * 搜索类型(科室/医生)的下拉框. 每行的 tag 是 ViewHolder, 选中监听会读它.
 */
public class SearchSpinnerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> names;

	public SearchSpinnerAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_search, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.textview_item_list_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(names.get(position));
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_title;
	}
}
