/*
 * Lists the visit groups held in a DemandsNoteEntity.Data, one row per entry of getDatas(),
 * showing department, payment status, total price and visit date. setData must be called before
 * the list asks for the count. setCheckState switches the labels between paid (查看详情, 已缴费) and
 * unpaid (去缴费, 未缴费). Tapping the row or its button opens DemandsNoteTwoActivity with the row's
 * Datas and that state.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteTwoActivity;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteEntity;

public class DemandsNoteListOneAdapter extends BaseAdapter {

	private Context mContext;
	private DemandsNoteEntity.Data mData;
	private boolean mState;

	public DemandsNoteListOneAdapter(Context context) {
		mContext = context;
	}

	public void setData(DemandsNoteEntity.Data data) {
		mData = data;
	}

	public void setCheckState(boolean isCheck) {
		mState = isCheck;
	}

	@Override
	public int getCount() {

		return mData.getDatas().size() == 0 ? 0 : mData.getDatas().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.demands_note_list_one_item, null);
			viewHolder.tvDepartments = convertView
					.findViewById(R.id.tvdepartments);
			viewHolder.tvVisitNum = convertView
					.findViewById(R.id.tvpaystate);
			viewHolder.tvAllmoney = convertView
					.findViewById(R.id.so_money);
			viewHolder.tvGopay = convertView.findViewById(R.id.gopay);
			viewHolder.tvDate = convertView
					.findViewById(R.id.tvDate);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		final DemandsNoteEntity.Datas datas = mData.getDatas().get(position);
		if (datas.getDepartment().size() != 0) {
			// Each pass replaces the text, so the row ends up showing the last department in the
			// list.
			for (int i = 0; i < datas.getDepartment().size(); i++) {
				viewHolder.tvDepartments.setText("就诊科室: "
						+ datas.getDepartment().get(i));
			}
		}
		if (datas.getVisitsNumber() != null) {
			// The status text comes from mState, not from the entry; visitsNumber only decides
			// whether it is written.
			viewHolder.tvVisitNum.setText("缴费状态: " + (mState ? "已缴费" : "未缴费"));
		}
		if (datas.getTotal_price() != null) {
			viewHolder.tvAllmoney.setText("¥" + datas.getTotal_price());
		}
		viewHolder.tvGopay.setTag(position);
		viewHolder.tvGopay.setText(mState == true ? "查看详情" : "去缴费");
		// This keeps the text before the first space, or the whole date when it has no time part.
		viewHolder.tvDate.setText("就诊日期: " + datas.getDate().split(" ")[0]);

		// The row and its button start the same activity. datas is final, so both listeners
		// capture this row's entry, and passing it as an extra needs Datas to be Serializable or
		// Parcelable.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, DemandsNoteTwoActivity.class);
				intent.putExtra("data", datas);
				intent.putExtra("state",mState);
				mContext.startActivity(intent);
			}
		});

		viewHolder.tvGopay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, DemandsNoteTwoActivity.class);
				intent.putExtra("data", datas);
				intent.putExtra("state",mState);
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView tvDepartments;// 科室
		private TextView tvVisitNum;// 缴费状态
		private TextView tvAllmoney;// 总金额
		private TextView tvGopay;// 去缴费
		private TextView tvDate;// 时间

	}
}
