/*
 * Fills a list of the user's favourite doctors. Each row shows the doctor's name, job title and
 * department, plus a photo that Glide loads from the doctor's picture URL, with a placeholder
 * drawable shown while it loads. Rows are recycled and their child views cached in a ViewHolder
 * kept in the view's tag. The doctor list is held by reference, so any change the caller makes
 * appears after notifyDataSetChanged.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.model.MyFavouriteDoctor;

import java.util.ArrayList;

/**
 * target:我的收藏的  医生列表
 *
 */
public class ListViewAdapter_PersonalCenter_My_Favourite_Doc extends BaseAdapter {
    private Context context;
    private ArrayList< MyFavouriteDoctor> doctors;
   public ListViewAdapter_PersonalCenter_My_Favourite_Doc(Context context , ArrayList<MyFavouriteDoctor> doctors) {
       this.context = context;
       this.doctors = doctors;
    }

    @Override
    public int getCount() {
        return  doctors.size();
    }

    @Override
    public Object getItem(int position) {

        return  doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows get them back
        // from the holder in the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_list_my_favourites_block, null);
            holder=new ViewHolder();
            holder.tv_listItem_myfavouritedoc_dept=convertView.findViewById(R.id.tv_listItem_myfavouritedoc_dept);
            holder.tv_listItem_myfavouritedoc_docname=convertView.findViewById(R.id.tv_listItem_myfavouritedoc_docname);
            holder.tv_listItem_myfavouritedoc_docposition=convertView.findViewById(R.id.tv_listItem_myfavouritedoc_docposition);
            holder.doctorIcon=convertView.findViewById(R.id.doctor_favourrites);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Name, title and department are written on every call because a recycled row still holds
        // the previous doctor's text.
        holder.tv_listItem_myfavouritedoc_docname.setText(doctors.get(position).getDoctorName()); //医生姓名
        holder.tv_listItem_myfavouritedoc_docposition.setText(doctors.get(position).getJobTitle()); //医生职称
        holder.tv_listItem_myfavouritedoc_dept.setText(doctors.get(position).getDeptName()); //所属
        LogTools.e("图片的url是＋"+position+"   "+doctors.get(position).getPicture());


        // Glide ties the request to the context's lifecycle, and loading into a reused ImageView
        // cancels that view's earlier request, so a recycled row does not end up showing another
        // doctor's photo.
        Glide.with(context).load(doctors.get(position).getPicture()).placeholder(R.mipmap.doctor_circle).into(holder.doctorIcon);
        return convertView;
    }

    class ViewHolder{
        TextView tv_listItem_myfavouritedoc_docname;
        TextView tv_listItem_myfavouritedoc_docposition;
        TextView tv_listItem_myfavouritedoc_skill;
        TextView tv_listItem_myfavouritedoc_dept;
        ImageView doctorIcon;
    }
}
