/*
 * Lists recommended departments through TextListAdapter, labelling each FacultyNameEntity with its
 * department name. Row creation, recycling and the zero count for a null list come from the base
 * class.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;

import com.galvovex.ihospital_patient_pingdingshan.method.SymptomQustionResult;

import java.util.List;

/**
 * 推荐科室列表适配器，点击由SymptomQuestionResultAdapater处理
 */
public class FacultyNameAdapter extends TextListAdapter<SymptomQustionResult.RecommendsEntity.FacultyNameEntity> {

    public FacultyNameAdapter(Context context, List<SymptomQustionResult.RecommendsEntity.FacultyNameEntity> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(SymptomQustionResult.RecommendsEntity.FacultyNameEntity item) {
        return item.getDeptName();
    }
}
