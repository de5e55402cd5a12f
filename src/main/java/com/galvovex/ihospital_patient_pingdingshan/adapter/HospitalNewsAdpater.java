/*
 * Shows hospital news rows from raw JSONObject items. setData replaces the list and asks the view
 * to redraw. getView fills each recycled row's two text views from the item's fields.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 医院新闻列表：每行显示新闻的 title 和 createTime
 */
public class HospitalNewsAdpater extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the list shows no rows and getCount is safe before setData is first called.
     */
    private List<JSONObject> list = new ArrayList<>();

    public HospitalNewsAdpater(Context context, ListView listView) {
        this.context = context;
    }

    public void setData(List<JSONObject> list) {
        // The given list is held, not copied. Passing null would make getCount throw.
        this.list = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_hospital_news, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_item_hospital_news_title);
            holder.tv_time = convertView.findViewById(R.id.tv_item_hospital_news_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // optString does not throw for a missing key, so an item lacking title or createTime still
        // renders.
        holder.tv_title.setText(list.get(position).optString("title"));
        holder.tv_time.setText(list.get(position).optString("createTime"));
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }
}
