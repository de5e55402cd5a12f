/*
 * Gives subclasses one shared list adapter. getView inflates a single-text row on first use, tags
 * it with the holder from newHolder, and sets its text from getText for the item at that position.
 * Subclasses override getText, and override newHolder when other code needs their own holder type
 * in the tag.
 */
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
 * 每行一个文字的列表（智能导诊各列表和下拉框共用），子类只给出每行显示的文字
 */
public abstract class TextListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> datas;

    public TextListAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing, though getItem and getView still assume
        // a non-null list.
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

    /**
     * 每行显示的文字
     */
    protected abstract String getText(T item);

    /**
     * 放进每行tag的ViewHolder
     */
    protected Object newHolder(TextView item_name) {
        ViewHolder holder = new ViewHolder();
        holder.item_name = item_name;
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intelligent_treat_guide_list, parent, false);
            // The tag is set only once per row view, so newHolder runs once per inflated row, not
            // once per bind.
            convertView.setTag(newHolder(convertView.findViewById(R.id.item_name)));
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(getText(datas.get(position)));
        return convertView;
    }

    public static class ViewHolder {
        public TextView item_name;
    }
}
