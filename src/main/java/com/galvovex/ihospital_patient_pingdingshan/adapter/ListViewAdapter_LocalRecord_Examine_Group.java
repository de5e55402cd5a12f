/*
 * Supplies the inner list for a single examination date, one row per report item, showing only the
 * item's name. ListViewAdapter_LocalRecord_Examine creates one per outer row, then measures every
 * row this adapter returns to set the nested list's height. The item list is stored by reference
 * as passed in.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.Examine_ReportItem;

import java.util.List;

public class ListViewAdapter_LocalRecord_Examine_Group extends BaseAdapter {
    private Context context;
    private List<Examine_ReportItem> examineItemList;

    public ListViewAdapter_LocalRecord_Examine_Group(Context context, List<Examine_ReportItem> examineItemList) {
        this.context = context;
        this.examineItemList = examineItemList;
    }

    @Override
    public int getCount() {
        return examineItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return examineItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // A fresh row is inflated and its text view cached in the tag; recycled rows skip the
        // lookup.
        if (convertView == null){
            itemHolder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_simple, null);
            itemHolder.tv_title = convertView.findViewById(R.id.textview_item_list_simple);
            convertView.setTag(itemHolder);
        }else {
            itemHolder = (ItemHolder)convertView.getTag();
        }
        // The text is set on every call so a recycled row never shows a previous item's name.
        itemHolder.tv_title.setText(examineItemList.get(position).getItemname());
        return convertView;
    }

    class ItemHolder{
        TextView tv_title;
    }
}
