/*
 * Lists body parts by name through TextListAdapter. Only the row text is supplied here; layout,
 * count and row creation come from the base class.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;

import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;

import java.util.List;

/**
 * 身体部位列表适配器
 */
public class BodyPartsListAdapter extends TextListAdapter<BodyParts> {

    public BodyPartsListAdapter(Context context, List<BodyParts> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(BodyParts item) {
        return item.getName();
    }
}
