package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyPartsSymtom;

import java.util.List;

/**
 * 部位症状列表适配器
 */
public class BodyPartsSymtomListAdapter extends BaseAdapter {

    private Context context;
    private List<BodyPartsSymtom> datas;

    public BodyPartsSymtomListAdapter(Context context, List<BodyPartsSymtom> datas) {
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
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_name.setText(datas.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        public TextView item_name;
    }
}
