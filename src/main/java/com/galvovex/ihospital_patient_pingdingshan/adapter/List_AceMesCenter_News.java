/*
 * Binds message-center records into list rows and greys the text of read messages. Rows are
 * inflated once and then reused through a holder kept in the view tag. Each getView call casts the
 * record at the position to MessageGuaHaoData, colours the title, time and content by its read
 * flag, and shortens the timestamp to its first ten characters. Null data is replaced with an
 * empty list through clear().
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageGuaHaoData;

import java.util.ArrayList;
import java.util.List;

public class List_AceMesCenter_News extends BaseAdapter {
	private Context context;

	private List<Object> data;
	private int colorRead;
	private int colorNormal;

	public List_AceMesCenter_News(List<Object> data, Context context) {
		if (data == null) {
			// With null data, clear() puts an empty list in place, so getCount() returns zero
			// instead of dereferencing null.
			clear();
		} else {
			this.data = data;
		}
		this.context = context;
		// colorRead (121,121,121) is a lighter grey than colorNormal (66,66,66), so read messages
		// look faded.
		colorRead = Color.rgb(121, 121, 121);
		colorNormal = Color.rgb(66, 66, 66);

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_message_center_block, null);
			vh = new ViewHolder();
			vh.tvTitle = convertView
					.findViewById(R.id.tv_listItem_mesCenter_title);
			vh.tvTime = convertView
					.findViewById(R.id.tv_listItem_mesCenter_time);
			vh.tvContent = convertView
					.findViewById(R.id.tv_listItem_mesCenter_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Only the exact string "true" counts as read, so null or "TRUE" get the normal colour.
		// Both branches set all three views, because a recycled row still carries the colours of
		// the message it last showed.
		if ("true".equals(((MessageGuaHaoData) data.get(position)).getIsRead())) {
			vh.tvTitle.setTextColor(colorRead);
			vh.tvTime.setTextColor(colorRead);
			vh.tvContent.setTextColor(colorRead);
		} else {
			vh.tvTitle.setTextColor(colorNormal);
			vh.tvTime.setTextColor(colorNormal);
			vh.tvContent.setTextColor(colorNormal);
		}
		if ("GUAHAO".equals(((MessageGuaHaoData) data.get(position)).getMessageType())) {
		}
		String time = ((MessageGuaHaoData) data.get(position)).getUpdated_at();
		if(time != null){
		// A 19-character timestamp is cut to its first 10 characters. A null value, or one of ten
		// characters or fewer, is shown unchanged.
		if (time.length() > 10) {
			time = time.substring(0, 10);
		}
		}
		vh.tvTime.setText(time);
		vh.tvContent.setText(((MessageGuaHaoData) data.get(position)).getMessageContent());
		return convertView;
	}

	/**
	 * Swaps in a new empty list and asks attached views to redraw, which shows zero rows.
	 */
	public void clear() {
		data = new ArrayList<Object>();
		notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView tvTitle;

		public TextView tvTime;

		public TextView tvContent;
	}

}
