/*
 * Shows a hospital's departments under sort-letter headers and opens a screen for the tapped one.
 * The jump code given to the constructor picks the target: 1 opens the department detail screen, 2
 * the expert list, and any other value the doctor list with the department's dept_sn and name as
 * extras. setDatas stores the list and redraws. The section lookups number each section by the
 * first character of an entry's sort letters.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.DepartmentDeailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.ExpertListActivity;
import com.galvovex.ihospital_patient_pingdingshan.model.DeptListByHospitalBean;

import java.util.List;

public class DeptAdapter extends BaseAdapter implements SectionIndexer{
    private List<DeptListByHospitalBean.DataBean> deptList;
    private Activity context;
    private int gojump;

    public DeptAdapter(Activity context, int jump){
        this.context = context;
        this.gojump = jump;

    }

    @Override
    public int getCount() {
        return deptList == null ?0 : deptList.size();
    }

    @Override
    public DeptListByHospitalBean.DataBean getItem(int position) {
        // Returns null for an empty list instead of indexing it.
        return deptList.size()> 0 ? deptList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made on every call but kept only when a new row is inflated.
        DeptAdapter.ViewHolder viewHolder = new DeptAdapter.ViewHolder();
        DeptListByHospitalBean.DataBean mContent = deptList.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_dept_list_item, null);
            viewHolder.dept_name = convertView.findViewById(R.id.dept_name);
            viewHolder.dept_pinyin_name = convertView.findViewById(R.id.dept_pinyin_name);
            viewHolder.vTopline = convertView.findViewById(R.id.top_line);
            // mView is the whole row, so a tap anywhere on it starts the target screen.
            viewHolder.mView = convertView;
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A row shows its letter header only when it is the first row whose sort letters start
        // with that character. Example: sort letters "A", "A", "B" give headers on rows 0 and 2,
        // and the top line on row 1.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.dept_pinyin_name
                    .setVisibility(View.VISIBLE);
            viewHolder.dept_pinyin_name.setText(mContent.getSortLetters());
            viewHolder.vTopline.setVisibility(View.GONE);
        } else {
            viewHolder.dept_pinyin_name.setVisibility(View.GONE);
            viewHolder.vTopline.setVisibility(View.VISIBLE);
        }
        final DeptListByHospitalBean.DataBean dept = getItem(position);
        if( gojump == 1){
            viewHolder.dept_name.setText(dept.getDeptName());
        }else if( gojump == 2){
            viewHolder.dept_name.setText(dept.getDeptName());
        }else {
            viewHolder.dept_name.setText(dept.getDeptName());
        }
        // The listener is set on every bind so that a recycled row opens the department it now
        // shows.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent;
                if(gojump == 1){
                   intent = new Intent(context, DepartmentDeailActivity.class);
                }else if(gojump == 2){
                    intent = new Intent(context, ExpertListActivity.class);
                }else {
                    intent = new Intent(context,DeptDoctorListActivity.class);
                    // Only the doctor list screen receives the department's extras.
                    intent.putExtra("dept_sn", dept.getDeptSn());
                    intent.putExtra("deptName", dept.getDeptName());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        public TextView dept_name;
        public View mView;
        public TextView dept_pinyin_name;
        public View vTopline;
    }

    public void setDatas(List<DeptListByHospitalBean.DataBean> deptList){
        this.deptList = deptList;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        // No section objects are exposed; only the two position lookups below are implemented.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan over all rows; returns -1 when no entry's first sort character matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = deptList.get(i).getSortLetters();
            // Sort letters must be non-empty, as charAt(0) is read directly.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;

    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the char code of the first sort letter, so "B" gives 66.
        return deptList.get(position).getSortLetters().charAt(0);
    }
}
