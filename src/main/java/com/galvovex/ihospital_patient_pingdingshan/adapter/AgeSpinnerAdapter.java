package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

import java.util.List;

/**
 * 年龄下拉框，每行显示"N岁"
 */
public class AgeSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<Integer> datas;

    public AgeSpinnerAdapter(Context context, List<Integer> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intelligent_treat_guide_list, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(datas.get(position) + "岁");
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_title;
    }
}
