/*
 * Shows treatment visits as grid cells, one per list entry, each with the person's name and send
 * time, and marks one cell as selected. The selection is the index in mSelect. It starts at 0, so
 * the first cell is marked before any tap, and changeSelected moves it and redraws the grid. Each
 * bind styles the cell as either selected or plain, so recycled views carry no stale colour.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.Treat_treatManTime;

import java.util.List;

public class GridView_Treat_History extends BaseAdapter {

    private Context context;
    private List<Treat_treatManTime> treatManTimeList;
    /**
     * Index of the highlighted cell. It is not checked against the list size, so an index past the
     * end marks no cell.
     */
    private int mSelect = 0;

    public GridView_Treat_History(Context context, List<Treat_treatManTime> treatManTimeList) {
        super();
        this.context = context;
        this.treatManTimeList = treatManTimeList;
    }

    //点击的颜色
    public void changeSelected(int positon) {
        // Skipping an unchanged index avoids a redraw when the marked cell is tapped again.
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return treatManTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return treatManTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_treat_history, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_component_gridtreatHistory_name);
            holder.tvTime = convertView.findViewById(R.id.tv_component_gridtreatHistory_time);
            holder.tvDept = convertView.findViewById(R.id.tv_component_gridtreatHistory_dept);
            holder.lv = convertView.findViewById(R.id.linearlayout_item_gv_treat_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTime.setText(treatManTimeList.get(position).getSendTime());
        holder.tvName.setText(treatManTimeList.get(position).getUsername());

        // The selected cell gets the shape6_3 background with white text; the others get shape6_2
        // with gray text. tvDept is only coloured here, so its text comes from the layout.
        if (mSelect == position){
            holder.lv.setBackgroundResource(R.drawable.shape6_3);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvDept.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.lv.setBackgroundResource(R.drawable.shape6_2);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.gray_text_dark_light));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.gray_text_dark_light));
            holder.tvDept.setTextColor(context.getResources().getColor(R.color.gray_text_dark_light));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvDept;
        public LinearLayout lv;

    }
}
