/*
 * Lists the charge lines of one receipt, showing each item's content, unit price, quantity and
 * amount. DemandsNoteTwoAdapter builds one of these per receipt row and gives it that row's trade
 * list through setData, so the list is fixed at bind time.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteTwoEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DetailListAdapter  extends BaseAdapter{

	private ArrayList<DemandsNoteTwoEntity.Items> mList;
	private Context mContext;

	public DetailListAdapter(Context context){
		mContext = context;
	}

	public void setData(ArrayList<DemandsNoteTwoEntity.Items> list){
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mList == null ? 0 : mList.size();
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
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_list_item, null);
			holder.tvName = convertView.findViewById(R.id.drug_name);
			holder.tvMoney = convertView.findViewById(R.id.drug_unit_price);
			holder.tvNum = convertView.findViewById(R.id.drug_num);
			holder.tvSum = convertView.findViewById(R.id.drug_money);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		DemandsNoteTwoEntity.Items entity = mList.get(position);
		holder.tvName.setText(entity.getOutpatient_record().getTicketContent());
		//保留3位小数
		String tmpPayment=entity.getOutpatient_record().getChargePrice(); //单价
		// Splits on a literal dot to count decimals. A price with more than three is rounded
		// half-up to three, so "1.23456" becomes "1.235", while "1.2" or "5" is shown unchanged.
		String[] strings=tmpPayment.split("\\.");
		int decimalPlaces=strings.length > 1 ? strings[1].length() : 0;
		if(decimalPlaces>3){
			tmpPayment=new BigDecimal(tmpPayment).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
			holder.tvMoney.setText(tmpPayment);
		}else{
			holder.tvMoney.setText(tmpPayment);
		}


		//数量显示
		if(entity.getOutpatient_record().getCaoyao_Fu().equals("0")){
			holder.tvNum.setText(entity.getOutpatient_record().getChargeAmount());
		}else{
			holder.tvNum.setText(entity.getOutpatient_record().getChargeAmount() + "x" + entity.getOutpatient_record().getCaoyao_Fu());
		}
		// The amount is the item's own charge_price string, not computed from the unit price and
		// quantity shown beside it.
		holder.tvSum.setText(entity.getCharge_price());
		return convertView;
	}

	public class ViewHolder{
		private TextView tvName;//名称
		private TextView tvMoney;//单价
		private TextView tvNum;//数量
		private TextView tvSum;//金额
	}
}
