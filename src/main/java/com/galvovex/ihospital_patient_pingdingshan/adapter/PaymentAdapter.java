/*
 * Shows payment records in a list, one row per PaymentListItem, filling in the trade type, amount
 * and submit date. The adapter reads the list passed to its constructor directly, so getCount and
 * getItem reflect that list's contents at the moment the view asks. As with any BaseAdapter,
 * callers change that list and then call notifyDataSetChanged to refresh. Rows are reused through
 * a ViewHolder stored in the view tag.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.PaymentListItem;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, and never null-checked, so getCount throws if it is null.
     */
    private List<PaymentListItem> itemList;

    public PaymentAdapter(Context context, List<PaymentListItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return this.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // On every bind, prints a fixed label and the recycled view to standard output; the view
        // is null when the row is fresh.
        System.out.println("getview+position+"+convertView);
        ViewHolder viewHolder = null;
        // A fresh row inflates the layout and looks up every holder view once, so later binds skip
        // findViewById.
        if (convertView == null) {
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_payment, null);


            // 实例化viewholder
            viewHolder = new ViewHolder();
            // 获取控件对象
            viewHolder.tvPaymentName = convertView.findViewById(R.id.payment_name);
            viewHolder.tvPaymentPrice = convertView.findViewById(R.id.payment_price);
            viewHolder.tvReservationTime = convertView.findViewById(R.id.reservation_time);

            viewHolder.tvDepartments = convertView.findViewById(R.id.departments);

            viewHolder.tvDoctorName = convertView.findViewById(R.id.doctor_name);

            viewHolder.tvPaymentListNumeral = convertView.findViewById(R.id.payment_list_numeral);
            viewHolder.tvEstimatedTime = convertView.findViewById(R.id.estimated_time);
            viewHolder.tvRegistrationFee = convertView.findViewById(R.id.registration_fee);

            // 为View设置一个Holder
            convertView.setTag(viewHolder);

        } else {
            // For a recycled row, the tagged holder returns the same TextViews that were found
            // when the row was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置控件要显示的内容
        viewHolder.tvPaymentName.setText(itemList.get(position).getTradeType());
        // All three texts are set on every bind, replacing what the recycled row showed for an
        // earlier position.
        viewHolder.tvPaymentPrice.setText(itemList.get(position).getAmountMoney());
        viewHolder.tvReservationTime.setText(itemList.get(position).getSubmitDate());

        return convertView;
    }



    /**
     * Caches the row's TextViews so they are looked up once per inflated row, not once per bind.
     */
    class ViewHolder {
    	TextView tvPaymentListNumeral;
        TextView tvPaymentName;
        TextView tvPaymentPrice;
        TextView tvReservationTime;
        TextView tvDepartments;
        TextView tvDoctorName;
        TextView tvEstimatedTime;
        TextView tvRegistrationFee;
    }

}
