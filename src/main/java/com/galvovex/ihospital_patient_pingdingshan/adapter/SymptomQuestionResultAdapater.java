/*
 * Lists the recommendations from a symptom check. Each row holds a grid of possible diseases and a
 * list of departments, and tapping a department opens DeptDoctorListActivity for it. On every
 * bind, getView builds new DiseaseListAdapter and FacultyNameAdapter instances from that row's
 * entity and attaches a new click listener. Because of this, a recycled row always shows and acts
 * on the entity at its current position. A null data list counts as empty in both getCount and
 * getItem.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.NoScrollGridView;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.method.SymptomQustionResult;

import java.util.List;

/**
 * @Description:症状自测结果适配器
 */


public class SymptomQuestionResultAdapater extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null; getCount then returns zero, so the list never asks getView for a row.
     */
    private List<SymptomQustionResult.RecommendsEntity> datas;

    public SymptomQuestionResultAdapater(Context context, List<SymptomQustionResult.RecommendsEntity> datas) {

        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.datas == null ? 0 : this.datas.size();
    }

    @Override
    public SymptomQustionResult.RecommendsEntity getItem(int position) {
        // Null data gives null, but with non-null data an out-of-range position still throws from
        // List.get.
        return this.datas == null ? null : this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on every call, but for a recycled view it is discarded in favour of
        // the tagged one.
        ViewHodler viewHolder = new ViewHodler();
        if(convertView == null){
            convertView = inflater.inflate(R.layout.activity_body_symtom_question_option_result_item, null);
            viewHolder.gv_disease_list = convertView.findViewById(R.id.gv_disease_list);
            viewHolder.lv_faculty_name = convertView.findViewById(R.id.lv_faculty_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHodler) convertView.getTag();
        }

        // Not null here, because getCount returns zero whenever datas is null.
        SymptomQustionResult.RecommendsEntity recommendsEntity = getItem(position);
        // Both nested lists go to their adapters without a null check.
        final List<SymptomQustionResult.RecommendsEntity.DiseaseListEntity> diseaseList = recommendsEntity.getDisease_list();
        final List<SymptomQustionResult.RecommendsEntity.FacultyNameEntity> facultyNameList = recommendsEntity.getFaculty_name();

        DiseaseListAdapter diseaseListAdapter = new DiseaseListAdapter(context,diseaseList);
        // A transparent selector removes the grid's pressed highlight.
        viewHolder.gv_disease_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        viewHolder.gv_disease_list.setAdapter(diseaseListAdapter);
        diseaseListAdapter.notifyDataSetChanged();

        FacultyNameAdapter facultyNameListAdapter = new FacultyNameAdapter(context,facultyNameList);
        viewHolder.lv_faculty_name.setAdapter(facultyNameListAdapter);
        // The listener captures this row's final facultyNameList, so the tapped position inside
        // the nested list picks that department. Rebinding a recycled row replaces the listener,
        // so a click never reaches a list from an earlier row. The inner position parameter
        // shadows the outer row position.
        viewHolder.lv_faculty_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DeptDoctorListActivity.class);
                // Passes the department code under "dept_sn" and the name under "deptName", then
                // starts the activity from the context given to the constructor.
                intent.putExtra("dept_sn",facultyNameList.get(position).getDeptCode());
                intent.putExtra("deptName",facultyNameList.get(position).getDeptName());
                LogTools.e("dept_sn===="+facultyNameList.get(position).getDeptCode());
                LogTools.e("deptName===="+facultyNameList.get(position).getDeptName());
                context.startActivity(intent);
            }
        });
        facultyNameListAdapter.notifyDataSetChanged();

        return convertView;
    }

    /**
     * Holds the nested grid and list so a recycled row can reach them without findViewById.
     */
    private class ViewHodler {
        public ListView lv_faculty_name;
        public NoScrollGridView gv_disease_list;
    }
}
