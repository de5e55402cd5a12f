/*
 * Shows a list of outpatient receipts, each with a checkbox, a type, a number, a total and a
 * collapsible list of its charge lines, and reports what the user has selected. setData must run
 * before the list is drawn: it stores the receipt data and the first-level total, and marks every
 * row unselected. A checkbox change writes its row into the selection map. callBack then sums the
 * selected totals, compares the sum with the first-level total, passes both to the listener and
 * redraws, and tradeId is rebuilt from the selected rows. allSelect and unAllSelect rewrite the
 * map and redraw without calling the listener.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteTwoEntity;
import com.galvovex.ihospital_patient_pingdingshan.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DemandsNoteTwoAdapter extends BaseAdapter{
	private DemandsNoteTwoEntity mEntity;
	private Context mContext;
	private DemandsNoteEntity.Datas mDatas;
	/**
	 * getView hides every row's checkbox when this is true and shows it when false.
	 */
	private boolean mNowState;// true选择，false未选择
	/**
	 * Set only inside the detail button handler, from the tapped row's current visibility, and
	 * read only there; all rows share this one field.
	 */
	private boolean isShow;// 详情按钮点击后是否显示
	/**
	 * Row index to checked flag, keyed by position in the receipt list; being static, it is one
	 * map for the class, and each constructor call replaces it.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Reads the row position from the checkbox tag that getView sets, so the tag must be in place
	 * before a change can fire.
	 */
	private class CheckBoxChangedListener implements CheckBox.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton cb, boolean flag) {
			// 改变选中状态
			int position = (Integer) cb.getTag();
			getIsSelected().put(position, flag);
			callBack();
			// Rebuilt after callBack, so the listener is told the new total before tradeId
			// reflects the change.
			tradeId = getSelectIds();
			LogTools.e("=================" + tradeId);
		}
	}

	/**
	 * Optional; callBack skips the notification when none is set but still redraws.
	 */
	IDemandsNoteSelectCallBack demandsNoteSelectCallBack;

	/**
	 * Comma-separated trade ids of every selected row, refreshed on each checkbox change only;
	 * allSelect and unAllSelect leave it unchanged.
	 */
	public String tradeId;

	public DemandsNoteTwoAdapter(Context context, boolean nowState) {
		this.mContext = context;
		this.mNowState = nowState;
		isSelected = new HashMap<Integer, Boolean>();
	}

	/**
	 * Must be called before the adapter is attached, since getCount and getView read mEntity
	 * without a null check.
	 */
	public void setData(DemandsNoteTwoEntity entity, DemandsNoteEntity.Datas datas) {
		mEntity = entity;
		mDatas = datas;
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// A null row list leaves the map empty, and getCount then reports no rows.
		if (mEntity.getData().getDatas() != null) {
			for (int i = 0; i < mEntity.getData().getDatas().size(); i++) {
				getIsSelected().put(i, false);
			}
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return mEntity.getData().getDatas() == null ? 0 : mEntity.getData().getDatas().size();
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		HolderView holer;
		final View itemView;
		// Views are inflated and looked up once per new row; recycled rows reuse the holder stored
		// in the tag.
		if (convertView == null) {
			holer = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.demands_note_two_item, null);
			holer.cbBtn = convertView.findViewById(R.id.cb_note_two_select);
			holer.tvType = convertView.findViewById(R.id.receipt_type);//收据类别
			holer.tvNum = convertView.findViewById(R.id.numbering);//编号
			holer.tvMoney = convertView.findViewById(R.id.prescription_money);//合计
			holer.tvDetailBtn = convertView.findViewById(R.id.detail_btn);// 详情按钮
			holer.llDetailContent = convertView.findViewById(R.id.detail_content);// 详情内容
			holer.detailList = convertView.findViewById(R.id.detail_listview);// 详情列表
			convertView.setTag(holer);
		}else {
			holer = (HolderView) convertView.getTag();
		}

		itemView = convertView;

		// mNowState为true时隐藏复选框
		holer.cbBtn.setVisibility(mNowState == true ? View.GONE : View.VISIBLE);

		DemandsNoteTwoEntity.Item item = mEntity.getData().getDatas().get(position);
		// Only the first trade's ticket type labels the receipt, so each row's trade list must
		// hold at least one entry.
		if (item.getTrade().get(0) != null) {
			holer.tvType.setText(item.getTrade().get(0).getTicketType());//收据类别
		}

		holer.tvNum.setText(item.getTicketID());//编号

		Log.e("总价:", item.getTotal_price());
		holer.tvMoney.setText("¥" + item.getTotal_price());//合计


		// The tag is set before setChecked, so a listener still attached from a recycled row reads
		// this row's position and writes back the stored flag.
		holer.cbBtn.setTag(position);
		// Unboxes the stored flag, so setData must already have put an entry for this position.
		holer.cbBtn.setChecked(getIsSelected().get(position));


		//列表
		DetailListAdapter twoAdapter = new DetailListAdapter(mContext);
		// A fresh inner adapter is built on every bind, fed with this row's trades.
		twoAdapter.setData(item.getTrade());
		Log.e("列表",item.getTrade().toString());
		holer.detailList.setAdapter(twoAdapter);

		//查看详情
		holer.tvDetailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 当前是否显示详情：按本行详情的显示状态切换
				isShow = itemView.findViewById(R.id.detail_content).getVisibility() != View.VISIBLE;
				// 如果显示详情内容，则显示详情内容，否则隐藏
				itemView.findViewById(R.id.detail_content).setVisibility(
						isShow ? View.VISIBLE : View.GONE);
				TextView tvDetail = itemView
						.findViewById(R.id.detail_btn);
				// 如果显示详情内容，则详情按钮显示向上小箭头，否则显示向下小箭头
				setBottomImage(tvDetail, isShow);
			}
		});
		holer.cbBtn.setOnCheckedChangeListener(new CheckBoxChangedListener());
		return convertView;
	}

	//判断用户：当前界面选中的状态价格 ==  本人一级页面的总价
	private boolean getState(){
		// Parses the first-level total given to setData, which must be a numeric string.
		float price= Float.parseFloat(mDatas.getTotal_price());
		LogTools.e("一级页面的价格" + String.valueOf(price) + "二级页面的价格" + getTotalPrice());
		// Compares the two amounts as money with two decimals, so a float sum such as 1.10 + 2.20
		// (3.3000002) still equals the first-level total 3.30 and counts as all selected.
		if (StringUtils.formatMoney(price).equals(StringUtils.formatMoney(getTotalPrice()))) {
			LogTools.e("这里执行了码？");
			return true;
		}
		return false;
	}

	/**
	 * 获取被选中id
	 *
	 * @return 以逗号分隔的选中项trade_id
	 */
	private String getSelectIds() {
		// Example: selected rows with trades 11, 12 and 20 build "11,12,20,"; cutting at the last
		// comma returns "11,12,20", and no selection returns an empty string.
		String trade_id = "";
		for (int i = 0; i < mEntity.getData().getDatas().size(); i++) {
			DemandsNoteTwoEntity.Item childItem = mEntity.getData().getDatas().get(i);
			// The null check treats an index missing from the map as unselected.
			if (isSelected.get(i) != null && isSelected.get(i)) {
				for (int j = 0; j < childItem.getTrade().size(); j++) {
					trade_id += childItem.getTrade().get(j).getTrade_id() + ",";
				}
			}
		}
		return trade_id.equals("")?"":trade_id.substring(0, trade_id.lastIndexOf(","));
	}

	/**
	 * 回调
	 * 
	 */
	private void callBack() {
		if (demandsNoteSelectCallBack != null) {
			String type = "outpatient";
			// The type is always "outpatient" here, and the float total widens to the double
			// parameter.
			demandsNoteSelectCallBack.onDemandsNoteSelected(type, getTotalPrice(),getState());
		}
		notifyDataSetChanged();// 重绘
	}

	public void setDemandsNoteSelectCallBack(
			IDemandsNoteSelectCallBack demandsNoteSelectCallBack) {
		this.demandsNoteSelectCallBack = demandsNoteSelectCallBack;
	}

	/**
	 * Receives the receipt type, the summed price of the selected rows and whether that sum
	 * matches the first-level total.
	 */
	public interface IDemandsNoteSelectCallBack {

		/**
		 *
		 * @param type
		 *            收据类别
		 * @param totalMoney
		 *            总金额
		 * @param isAllSelect
		 *            是否全选
		 */
		public void onDemandsNoteSelected(String type, double totalMoney,
				boolean isAllSelect);
	}

	/**
	 * 获取选中的列表总价格
	 * 
	 * @return 选中项总价格
	 */
	private float getTotalPrice() {
		// Adds the total_price of each row whose map entry is true, rounding each through
		// formatMoney before adding; an empty price string adds zero.
		float totalPrice = 0;
		Iterator<Map.Entry<Integer, Boolean>> iterator = isSelected
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iterator
					.next();
			if (entry.getValue()) {
				DemandsNoteTwoEntity.Item childItem = mEntity.getData().getDatas().get(entry.getKey());
				if (childItem.getTotal_price().equals("") && childItem.getTotal_price().equals("")) {
					totalPrice += Float.parseFloat("0.00");
				} else {
					float money = Float.parseFloat(childItem.getTotal_price());
					LogTools.e("总价格是" + money);
					String strMoney = StringUtils.formatMoney(money);
					totalPrice += Float.parseFloat(strMoney);
				}
			}
		}
		return totalPrice;
	}

	// 设置TextView文字下方图片：查找详情
	private void setBottomImage(TextView tv, boolean isBtnShow) {
		// Up arrow when details are now shown, down arrow when hidden; bounds must be set because
		// setCompoundDrawables uses the drawable's own bounds.
		Drawable drawable = mContext.getResources().getDrawable(
				isBtnShow ? R.mipmap.detail_arr_up
						: R.mipmap.detail_arr_dow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, null, null, drawable);
	}

	// 全部选中
	public void allSelect() {
		// Marks every row checked and redraws; unlike a checkbox tap, it neither calls the
		// listener nor updates tradeId, and unAllSelect mirrors this with false.
		for (int i = 0; i < mEntity.getData().getDatas().size(); i++) {
			getIsSelected().put(i, true);
		}
		notifyDataSetChanged();
	}

	// 取消全选
	public void unAllSelect() {
		for (int i = 0; i < mEntity.getData().getDatas().size(); i++) {
			getIsSelected().put(i, false);

		}
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's views in the row's tag; the click handler finds the detail views by id on
	 * the row instead of through this holder.
	 */
	public class HolderView {
		// 选择复选框
		private CheckBox cbBtn;
		// 收据类别
		private TextView tvType;
		// 编号
		private TextView tvNum;
		// 合计
		private TextView tvMoney;
		// 详情
		private TextView tvDetailBtn;
		// 详情内容
		private LinearLayout llDetailContent;
		private ListView detailList;
	}

}
