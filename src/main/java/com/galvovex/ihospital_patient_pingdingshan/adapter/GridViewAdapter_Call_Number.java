/*
 * Shows a queue as grid cells, one per entry of the list given at construction. Each cell shows
 * the entry's sequence number on a background chosen by its visit flag. The cell whose patient id
 * equals the patientID passed in swaps the number for a position icon, using the same colour
 * scheme, by hiding one layout and showing the other.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.CallNumber_RealTimeBase;

import java.util.List;

public class GridViewAdapter_Call_Number extends BaseAdapter {

	private Context context;
	private List<CallNumber_RealTimeBase> callNumber_realTimeBaseList;
	private String patientID;

	public GridViewAdapter_Call_Number(Context context,
			List<CallNumber_RealTimeBase> callNumber_realTimeBaseList,
			String patientID) {
		super();
		this.context = context;
		this.callNumber_realTimeBaseList = callNumber_realTimeBaseList;
		this.patientID = patientID;
	}

	@Override
	public int getCount() {
		return callNumber_realTimeBaseList.size();
	}

	@Override
	public Object getItem(int position) {
		return callNumber_realTimeBaseList.get(position);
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
					R.layout.item_gridview_callnumber, null);
			holder = new ViewHolder();
			holder.img_item_gv_callnum_img = convertView
					.findViewById(R.id.img_item_gv_callnum_img);
			holder.layout_item_gv_callnum_img = convertView
					.findViewById(R.id.layout_item_gv_callnum_img);
			holder.layout_item_gv_callnum_number = convertView
					.findViewById(R.id.layout_item_gv_callnum_number);
			holder.tv_item_gv_callnum_number = convertView
					.findViewById(R.id.tv_item_gv_callnum_number);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		//按就诊状态设置背景
		int flag = callNumber_realTimeBaseList.get(position).getVisitFlag();
		switch (flag) {
		case 0:
		case 1:
		case 9:
			holder.layout_item_gv_callnum_number
					.setBackgroundResource(R.drawable.shape_diamonds_white);
			break;
		case 2:
		case 5:
		case 6:
			holder.layout_item_gv_callnum_number
					.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
			break;
		case 3:
			holder.layout_item_gv_callnum_number
					.setBackgroundResource(R.drawable.shape_diamonds_blue);
			break;
		case 4:
		case 8:
			holder.layout_item_gv_callnum_number
					.setBackgroundResource(R.drawable.shape_diamonds_gray);
			break;
		default:
			break;
		}
		
			
		// The number is set even for the patient's own cell, where its layout is hidden below.
		holder.tv_item_gv_callnum_number.setText(callNumber_realTimeBaseList.get(
				position).getGhSequence());
		
		//若获取的UserID和patientID相等,显示图标并反色
		if (callNumber_realTimeBaseList.get(position).getPatientID().equals(patientID)) {
			holder.layout_item_gv_callnum_number.setVisibility(View.GONE);
			holder.layout_item_gv_callnum_img.setVisibility(View.VISIBLE);
			// Uses the same colour groups as above, now on the icon layout. Only flag 3 uses the
			// white icon, so it stands out on the blue shape.
			switch (flag) {
			case 0:
			case 1:
			case 9:
				holder.img_item_gv_callnum_img.setImageResource(R.mipmap.icon_position);
				holder.layout_item_gv_callnum_img
						.setBackgroundResource(R.drawable.shape_diamonds_white);
				break;
			case 2:
			case 5:
			case 6:
				holder.img_item_gv_callnum_img.setImageResource(R.mipmap.icon_position);
				holder.layout_item_gv_callnum_img
						.setBackgroundResource(R.drawable.shape_diamonds_light_blue);
				break;
			case 3:
				holder.img_item_gv_callnum_img.setImageResource(R.mipmap.icon_position_white);
				holder.layout_item_gv_callnum_img
						.setBackgroundResource(R.drawable.shape_diamonds_blue);
				break;
			case 4:
			case 8:
				holder.img_item_gv_callnum_img.setImageResource(R.mipmap.icon_position);
				holder.layout_item_gv_callnum_img
						.setBackgroundResource(R.drawable.shape_diamonds_gray);
				break;
			default:
				break;
			}
		} else {
			// A recycled cell that showed the patient's own icon shows the number again.
			holder.layout_item_gv_callnum_number.setVisibility(View.VISIBLE);
			holder.layout_item_gv_callnum_img.setVisibility(View.GONE);
		}
		


		return convertView;
	}

	/**
	 * Holds the views found once at inflation and kept in the cell's tag.
	 */
	class ViewHolder {
		RelativeLayout layout_item_gv_callnum_number;
		TextView tv_item_gv_callnum_number;
		LinearLayout layout_item_gv_callnum_img;
		ImageView img_item_gv_callnum_img;
	}

}
