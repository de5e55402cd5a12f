/*
 * Binds search-result doctors to list rows that show each doctor's name, and highlights one
 * selected row with a blue background and white text. The selected position is kept in mSelect and
 * starts at 0, so the first row is highlighted before any selection is made. changeSelected moves
 * the highlight and redraws the list. Rows are recycled, and their view lookups are cached in a
 * ViewHolder stored as the view's tag.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.SearchDoctors;

import java.util.List;

/**
 * target:搜索的list布局
 *
 */
public class ListViewAdapter_GuaHao_Search_doctor extends BaseAdapter {
    private List<SearchDoctors> SearchDoctors;
    private Context context;
    /**
     * Index of the highlighted row. Only changeSelected changes it after construction.
     */
    private int mSelect = 0; //选中项
    public ListViewAdapter_GuaHao_Search_doctor(
            List<SearchDoctors> SearchDoctors, Context context) {
        this.SearchDoctors = SearchDoctors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return SearchDoctors.size();
    }

    @Override
    public Object getItem(int position) {
        return SearchDoctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_search,null);
            holder = new ViewHolder();
            holder.textView1 = convertView.findViewById(R.id.textview_item_list_name);
            holder.textView2 = convertView.findViewById(R.id.textview_item_list_dept);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView1.setText(SearchDoctors.get(position).getDoctorName());

        // Both branches set the background and the text colour because recycled rows keep their
        // old state. Without the else branch, a row reused after being selected would stay blue
        // with white text.
        if (mSelect == position) {
            convertView.setBackgroundResource(R.drawable.bg_themeblue);
            holder.textView1.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            convertView.setBackgroundResource(R.drawable.bg_gray_back_light);
            holder.textView1.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }
    class ViewHolder{
        TextView textView1;
        TextView textView2;
    }
    /**
     * The list redraws only when the position actually changes; for example, calling
     * changeSelected(3) while mSelect is already 3 does nothing.
     */
    public void changeSelected(int positon) { //刷新方法
        if(positon != mSelect){
            mSelect = positon;
            notifyDataSetChanged();
        }
    }
}
