/*
 * Builds each group row from a GuideListEntity.Data: the group name goes to a text view, and the
 * titles of its rules go to a nested GuideGridView through a plain ArrayAdapter. Row views are
 * recycled through a ViewHolder tag. The grid's adapter and click listener are replaced on every
 * getView, so they always match the group now shown.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.guide.GuideDeailActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.GuideGridView;
import com.galvovex.ihospital_patient_pingdingshan.model.GuideListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导诊须知：每组一个标题和一个三列的须知标题表格，点击标题打开须知详情
 */
public class GuideListViewAdapter extends BaseAdapter {
	private List<GuideListEntity.Data> list;
	private Context context;

	public GuideListViewAdapter(List<GuideListEntity.Data> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_guide, null);
			holder = new ViewHolder();
			holder.tv_name = convertView.findViewById(R.id.tv_item_guide_name);
			holder.gridView = convertView.findViewById(R.id.gv_item_guide);
			// init runs only when the row is first inflated, so a recycled grid is not initialised
			// again.
			holder.gridView.init(context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getName());
		// Final so the click listener below can read it. A null rules list would throw in the
		// loop.
		final List<GuideListEntity.Rule> rules = list.get(position).getRules();
		List<String> titles = new ArrayList<String>();
		for (GuideListEntity.Rule rule : rules) {
			titles.add(rule.getTitle());
		}
		holder.gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_list_simple, titles));
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, GuideDeailActivity.class);
				intent.putExtra("id", rules.get(position).getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		GuideGridView gridView;
	}
}
