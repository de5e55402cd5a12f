/*
 * Lists the symptoms of a body part by name through TextListAdapter. The base class handles row
 * layout and count, and a null list shows no rows.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;

import com.galvovex.ihospital_patient_pingdingshan.model.BodyPartsSymtom;

import java.util.List;

/**
 * 部位症状列表适配器
 */
public class BodyPartsSymtomListAdapter extends TextListAdapter<BodyPartsSymtom> {

    public BodyPartsSymtomListAdapter(Context context, List<BodyPartsSymtom> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(BodyPartsSymtom item) {
        return item.getName();
    }
}
