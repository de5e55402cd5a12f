/*
 * Lists doctors' clinic-suspension notices from a TingzhenMessageEntity, one row per item in its
 * data list. Each row shows the name, department, suspension date with its half-day value,
 * specialty and a photo loaded with Glide. getCount reads entity without a null check, so setData
 * must be called before the list first asks for its size. Rows reuse their views through a
 * ViewHolder kept in the tag.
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
import com.galvovex.ihospital_patient_pingdingshan.model.TingzhenMessageEntity;

public class TingzhenAdapter extends BaseAdapter {


    private Context mContext;
    private TingzhenMessageEntity entity;

    public TingzhenAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only stores the entity; the list shows the new items once the caller invokes
     * notifyDataSetChanged.
     */
    public void setData(TingzhenMessageEntity entity){
        this.entity = entity;
    }
    @Override
    public int getCount() {
        // Both branches give the same value: an empty list yields 0 and any other list yields its
        // size.
        return entity.getData().size()==0?0: entity.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tingzhen_list_item,null);
            holder.tvdeptName = convertView.findViewById(R.id.dept_name);
            holder.tvName = convertView.findViewById(R.id.doctorName);
            holder.ivHead = convertView.findViewById(R.id.tingzhen_head);
            holder.tvRequirDate = convertView.findViewById(R.id.tingzhen_date);
            holder.tvGoodAt = convertView.findViewById(R.id.doctor_goodat);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        TingzhenMessageEntity.Item item = entity.getData().get(position);
        // Each text is set only when its field is non-null. The doctor name has all spaces
        // removed, so "A B C" becomes "ABC".
        if(item.getDoctor_name()!=null){
            holder.tvName.setText(item.getDoctor_name().replaceAll(" ",""));}
        if(item.getDept_name()!=null){
            holder.tvdeptName.setText(item.getDept_name());}
        if(item.getRequest_date() !=null){
            // Builds the label "停诊时间：", then the request date, two spaces and the ampm value.
            holder.tvRequirDate.setText("停诊时间："+item.getRequest_date()+"  "+item.getAmpm());
        }
        if(item.getSpecializes() != null){
            holder.tvGoodAt.setText("擅长："+item.getSpecializes());
        }
        // Glide shows doctor_circle while the picture loads and keeps it if the load fails.
        Glide.with(mContext)
                .load(item.getPicture())
                .placeholder(R.mipmap.doctor_circle)
                .error(R.mipmap.doctor_circle)
                .into(holder.ivHead);

        return convertView;
    }
    /**
     * Caches the row's five views, filled once when the row is inflated.
     */
    private class ViewHolder {
        private TextView tvdeptName;
        private TextView tvName;
        private ImageView ivHead;
        private TextView tvRequirDate;
        private TextView tvGoodAt;
    }
}
