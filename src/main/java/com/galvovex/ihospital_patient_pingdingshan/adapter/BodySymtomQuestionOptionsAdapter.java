/*
 * List adapter that shows each option of a body-symptom question as one row with the option's text
 * in a fixed gray. The caller's option list decides the row count and order; getItem returns the
 * option object and getItemId its position. Rows are recycled through a ViewHolder stored as the
 * view's tag, so inflation and view lookups happen once per row view rather than once per bind.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.BodySympotomQuestionType;
import com.galvovex.ihospital_patient_pingdingshan.model.BodySymtomQuestion;

import java.util.ArrayList;
import java.util.List;

public class BodySymtomQuestionOptionsAdapter extends BaseAdapter {

    private Context context;
    private List<BodySymtomQuestion.Options> bodyList;
    private List<BodySympotomQuestionType> typeList = new ArrayList<BodySympotomQuestionType>();

    /**
     * The list is stored as given, not copied, and must be non-null because getCount calls size on
     * it; later changes by the caller appear only after the list is redrawn.
     */
    public BodySymtomQuestionOptionsAdapter(Context context, List<BodySymtomQuestion.Options> bodylist){
        super();
        this.context = context;
        this.bodyList = bodylist;

    }

    @Override
    public int getCount() {

        return bodyList.size();
    }

    @Override
    public Object getItem(int i) {

        return bodyList.get(i);
    }



    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // No recycled view is available, so a row is inflated and its child views are looked up
        // once and cached in the tag.
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied by the inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_body_symtom_question_list_item, null);
            holder.symptom_list_item_name = convertView.findViewById(R.id.symptom_list_item_name);

            holder.symptom_question_choose = convertView.findViewById(R.id.symptom_question_choose);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Color and text are set on every bind because a recycled row still carries whatever the
        // previous position put there.
        holder.symptom_list_item_name.setTextColor(Color.rgb(88,88,88));
        holder.symptom_list_item_name.setText(bodyList.get(position).getContent());

        return convertView;
    }


    public class ViewHolder {
        public TextView symptom_list_item_name;
        public CheckBox symptom_question_choose;
    }

    private void initData(){
        for(BodySymtomQuestion.Options option:bodyList){
            typeList.add(BodySympotomQuestionType.UnCheck);
        }


    }



}
