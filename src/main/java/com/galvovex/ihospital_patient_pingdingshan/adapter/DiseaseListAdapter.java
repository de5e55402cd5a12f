/*
 * Fills the possible-disease grid through TextListAdapter, showing each DiseaseListEntity by its
 * name. Row layout, recycling and the zero count for a null list all come from the base class.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;

import com.galvovex.ihospital_patient_pingdingshan.method.SymptomQustionResult;

import java.util.List;

/**
 * 可能疾病网格适配器
 */
public class DiseaseListAdapter extends TextListAdapter<SymptomQustionResult.RecommendsEntity.DiseaseListEntity> {

    public DiseaseListAdapter(Context context, List<SymptomQustionResult.RecommendsEntity.DiseaseListEntity> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(SymptomQustionResult.RecommendsEntity.DiseaseListEntity item) {
        return item.getName();
    }
}
