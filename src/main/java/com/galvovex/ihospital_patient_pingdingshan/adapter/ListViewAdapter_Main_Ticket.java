/*
 * Lists reservation tickets: each ReservationList_item becomes one recycled row whose single text
 * view shows the ticket prefix followed by the item's search code. Count and items come straight
 * from the list given to the constructor, which is held, not copied.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_item;

import java.util.List;

/**
 * 电子票号列表:每行显示一条挂号记录的票号(searchCode)
 */
public class ListViewAdapter_Main_Ticket extends BaseAdapter {

    private Context context;
    private List<ReservationList_item> itemList;

    public ListViewAdapter_Main_Ticket(Context context, List<ReservationList_item> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is inflated and tagged only for a new row; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_main_ticket, null);
            holder = new ViewHolder();
            holder.tvNumber = convertView.findViewById(R.id.tv_item_ticket_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String concatenation turns a null search code into the text "null" after the prefix.
        holder.tvNumber.setText("票号:" + itemList.get(position).getSearchCode());
        return convertView;
    }

    class ViewHolder {
        TextView tvNumber;
    }
}
