/*
 * Shows ages in a spinner through TextListAdapter and tags each row with this class's ViewHolder.
 * Each Integer gets the 岁 suffix, so 30 becomes "30岁".
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * 年龄下拉框，每行显示"N岁"
 */
public class AgeSpinnerAdapter extends TextListAdapter<Integer> {

    public AgeSpinnerAdapter(Context context, List<Integer> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(Integer age) {
        return age + "岁";
    }

    /**
     * Overrides the base holder so the row tag is this class's ViewHolder, which exposes the text
     * as tv_title.
     */
    @Override
    protected Object newHolder(TextView item_name) {
        ViewHolder holder = new ViewHolder();
        holder.tv_title = item_name;
        return holder;
    }

    public static class ViewHolder {
        public TextView tv_title;
    }
}
