/*
 * Shows upgrade notes one per row by passing the list to ArrayAdapter with a simple text layout,
 * so each string becomes a row's text.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.galvovex.ihospital_patient_pingdingshan.R;

import java.util.List;

/**
 * 版本更新对话框中的更新内容列表，每行一条
 */
public class UpdataAdapter extends ArrayAdapter<String> {

    public UpdataAdapter(Context context, List<String> upgrade) {
        super(context, R.layout.item_list_simple, upgrade);
    }
}
