/*
 * Backs single-choice lists. Each row shows the text from getName. The row whose position equals
 * mSelect gets the blue background with white text, and the rest get light gray with black text.
 * changeSelected moves the highlight and triggers the redraw.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.Department;

import java.util.List;

/**
 * 科室列表, 选中的一行高亮. 子类只改每行显示的名称.
 */
public class ListViewAdapter_GuaHao_DeptList extends BaseAdapter {

	private Activity context;
	/**
	 * Held as List<?> so subclasses can pass other element types. The default getName casts to
	 * Department, so a subclass with another type has to override it.
	 */
	private List<?> list;

	/**
	 * Starts at 0, so the first row is highlighted before any choice is made.
	 */
	private int mSelect = 0;

	public ListViewAdapter_GuaHao_DeptList(Activity context, List<?> list) {
		this.context = context;
		this.list = list;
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

	/**
	 * 每行显示的名称
	 */
	protected String getName(int position) {
		return ((Department) list.get(position)).getDeptName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_search, null);
			textView = convertView.findViewById(R.id.textview_item_list_name);
			// The tag here is the TextView itself, not a holder object.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(getName(position));
		// Both branches set background and text colour, because a recycled row keeps the look of
		// the row it last showed.
		if (mSelect == position) {
			convertView.setBackgroundResource(R.drawable.bg_themeblue);
			textView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundResource(R.drawable.bg_gray_back_light);
			textView.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	public void changeSelected(int positon) {
		// Selecting the current row again does nothing and skips the redraw.
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}
}
