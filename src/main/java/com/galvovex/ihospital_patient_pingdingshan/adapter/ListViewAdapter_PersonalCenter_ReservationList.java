/*
 * Backs a ListView that shows the current user's appointment records taken from a
 * ReservationModel. For each row, getView fills in the details, and reservationStatus chooses the
 * status label and wires the action button. That button either cancels the appointment or books
 * again. A cancel is confirmed in a dialog and then posted by CancelReservation off the UI thread.
 * When it completes, the hosting Context, cast to RefreshListView, is told to reload the list
 * before the result screen opens. The dialog field and currentItem are shared between the click
 * handlers and the tasks, so currentItem has to be set before a task is executed.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoResultActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.PaymentModeActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoCancelResultActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoInforActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.CustomsDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealGuaHao;
import com.galvovex.ihospital_patient_pingdingshan.model.GuaHaoInfor;
import com.galvovex.ihospital_patient_pingdingshan.model.MedicareEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationModel;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListViewAdapter_PersonalCenter_ReservationList extends BaseAdapter {
	
	/**
	 * Rows shown by the list, read once in the constructor; getCount, getItem, getView and the
	 * click handlers all index into it by position.
	 */
	private List<ReservationModel.DataBean.ItemsBean> itemList;
	private Context context;
	private Map<String, String> cancelGuahao_paramsMap;
	private GuaHaoInfor guaHaoInfor;
	/**
	 * Holds only the most recently shown dialog. Each new dialog overwrites it, and the async
	 * tasks close whatever it refers to when they finish.
	 */
	private CustomsDialog dialog;
	private ReservationModel reservationList;
	/**
	 * Assigned by casting context whenever a task finishes, so the hosting Context must implement
	 * RefreshListView or a ClassCastException is thrown.
	 */
	private RefreshListView refreshLV;
	/**
	 * Created once here; RequestMedicare hides it as the first step of onPostExecute.
	 */
	private AlphaLoadingDialog loadDialog;

	/**
	 * reservationList must have non-null data and items, otherwise getItems here or
	 * itemList.size() in getCount throws a NullPointerException.
	 */
	public ListViewAdapter_PersonalCenter_ReservationList(Context context, ReservationModel reservationList) {
		this.context = context;
		this.reservationList = reservationList;
		this.itemList = reservationList.getData().getItems();
		cancelGuahao_paramsMap = new HashMap<String, String>();
		loadDialog = new AlphaLoadingDialog(context);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids change whenever the list contents shift.
		return position;
	}

	private ViewHolder currentHolder;
	/**
	 * Set when a cancel is confirmed and read by CancelReservation.onPostExecute to pass the
	 * cancelled record to the result screen.
	 */
	private ReservationModel.DataBean.ItemsBean currentItem;
	/**
	 * Index read by medicare and RequestMedicare; as an int field it starts at 0.
	 */
	private int currentPosition;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only when there is no recycled row; the holder is
		// stored in the tag so recycled rows skip the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			currentHolder = holder;
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_personal_center_reservationrecord,
					null);
			holder.list_item_guahao_record_numState = convertView
					.findViewById(R.id.list_item_guahao_record_numState);
			holder.list_item_guahao_record_date = convertView
					.findViewById(R.id.list_item_guahao_record_date);
			holder.tv_listitem_guahao_record_orderDate = convertView
					.findViewById(R.id.tv_listitem_guahao_record_orderDate);
			holder.tv_listitem_guahao_record_department = convertView
					.findViewById(R.id.tv_listitem_guahao_record_department);
			holder.tv_listitem_guahao_record_docNameAndPosition = convertView
					.findViewById(R.id.tv_listitem_guahao_record_docNameAndPosition);
			holder.tv_listitem_guahao_record_patient_name = convertView
					.findViewById(R.id.tv_listitem_guahao_record_patient_name);
			holder.tv_listitem_guahao_record_num = convertView
					.findViewById(R.id.tv_listitem_guahao_record_num);
			holder.tv_listitem_guahao_record_money = convertView
					.findViewById(R.id.tv_listitem_guahao_record_money);
			holder.tv_listitem_guahao_record_lookinfor = convertView
					.findViewById(R.id.tv_listitem_guahao_record_lookinfor);
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder = convertView
					.findViewById(R.id.tv_listitem_guahao_record_cancelOrderOrReOrder);
			holder.layout_list_item_guahao_record_status = convertView
					.findViewById(R.id.layout_list_item_guahao_record_status);
			holder.tv_listitem_guahao_record_haobie = convertView
					.findViewById(R.id.tv_listitem_guahao_record_haobie);
			// 未缴费状态
			holder.never_payment = convertView.findViewById(R.id.never_payment);
			// 缴费按钮
			holder.go_payment = convertView.findViewById(R.id.go_payment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Computed first because reservationStatus also restyles the row and rebinds the action
		// button's listener, so a recycled row never keeps the previous row's click handler.
		String numState = reservationStatus(itemList.get(position).getStatus(), holder, position);

		// "a" gives 上午 and any other value gives 下午; a null ampm throws because equals is called
		// on it.
		String ampmText = itemList.get(position).getAmpm().equals("a") ? "上午" : "下午";
		holder.tv_listitem_guahao_record_haobie.setText(itemList.get(position).getReglevelName());// 挂号级别
		holder.list_item_guahao_record_numState.setText(numState);
		holder.list_item_guahao_record_date.setText(itemList.get(position).getCreateTime());
		holder.tv_listitem_guahao_record_orderDate
				.setText(itemList.get(position).getRequestDate() + " " + ampmText);
		holder.tv_listitem_guahao_record_department.setText(itemList.get(position).getDeptName());
		holder.tv_listitem_guahao_record_patient_name.setText(itemList.get(position).getName());
		// Prefixes the fee with the yuan sign, for example regFee "10" shows as ¥10.
		holder.tv_listitem_guahao_record_money.setText("¥" + itemList.get(position).getRegFee());

		// Rebound on every bind so the captured final position matches the row currently shown.
		holder.tv_listitem_guahao_record_lookinfor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GuaHaoInforActivity.class);
				Bundle mBundle = new Bundle();
				// Passes the whole record as a Serializable under the key "item" for the detail
				// screen.
				mBundle.putSerializable("item", itemList.get(position));
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}


	/**
	 * Caches the row's child views so each lookup happens only once per inflated row.
	 */
	class ViewHolder {
		TextView list_item_guahao_record_numState;
		TextView list_item_guahao_record_date;
		TextView tv_listitem_guahao_record_orderDate;
		TextView tv_listitem_guahao_record_department;
		TextView tv_listitem_guahao_record_docNameAndPosition;
		TextView tv_listitem_guahao_record_patient_name;
		TextView tv_listitem_guahao_record_num;
		TextView tv_listitem_guahao_record_money;
		TextView tv_listitem_guahao_record_lookinfor;
		TextView go_payment;
		TextView tv_listitem_guahao_record_cancelOrderOrReOrder;
		PercentLinearLayout layout_list_item_guahao_record_status;
		TextView tv_listitem_guahao_record_haobie;
		TextView never_payment;
	}


	/**
	 * 构建查询当前就医人是否为医保用户的参数
	 */
	private Map<String, String> isMedicare;
	/**
	 * Builds the PatientID parameter map for the record at currentPosition and stores it in
	 * isMedicare instead of returning it.
	 */
	private void medicare(){
		LogTools.e("这是当前 currentPosition=="+currentPosition);
		String number = itemList.get(currentPosition).getPatientId();
		Log.e("PatientID====",number);
		isMedicare = new HashMap<>();
		isMedicare.put("PatientID", number);
		LogTools.e("本条就诊人的ID" + number);
	}
	
	/**
	 * 判断当前挂号状态。已预约、已挂号、已取消、已完成、已失效
	 * 
	 * @param status
	 *            本条挂号的状态值
	 * @param holder
	 *            本条holder item
	 * @param position
	 *            当前条目
	 */
	private String reservationStatus(String status, ViewHolder holder, final int position) {
		// Throws NumberFormatException for a null or non-numeric status; for example "3" parses to
		// 3 and gives the re-book button with the label 已取消.
		int statu = Integer.parseInt(status);

		// Picks the row background and action. Status 0 and any unrecognised value get the cancel
		// button, while 1 to 4 share the re-book button.
		switch (statu) {
		case 0:// 已预约（可以取消预约）
			holder.layout_list_item_guahao_record_status.setBackgroundResource(R.drawable.shape6_1);
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setText("取消预约");
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setBackgroundResource(R.drawable.shape3_2);
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new map is built on each click, holding the logged-in user's id and this
					// record's recordId for the cancel request.
					Map<String, String> paramsMap = new HashMap<String, String>();

					paramsMap.put("uid", HomeApplications.getApplication().getPatient().getUserId());// 用户id

					paramsMap.put("recordId", itemList.get(position).getRecordId());// 预约记录id
					System.out.println(
							"取消预约的参数 ＝＝" + " uid--" + paramsMap.get("uid") + "  recordId--" + paramsMap.get("recordId"));
					// Nothing is sent yet; the request runs only after the user confirms in the
					// dialog.
					showDialog(paramsMap, position);
				}
			});
			break;
		case 1:// 已挂号
		case 2:// 已完成
		case 3:// 已取消
		case 4:// 已失效
			holder.layout_list_item_guahao_record_status.setBackgroundResource(R.drawable.shape6);
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setText("再次挂号");
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setBackgroundResource(R.drawable.shape3_3);
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog_reReservation(position);
				}
			});
			break;
		// An unknown code such as 7 still offers cancellation, but the second switch labels it
		// 未知状态.
		default:
			holder.layout_list_item_guahao_record_status.setBackgroundResource(R.drawable.shape6_1);
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setText("取消预约");
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setBackgroundResource(R.drawable.shape3_2);
			holder.tv_listitem_guahao_record_cancelOrderOrReOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> paramsMap = new HashMap<String, String>();

					paramsMap.put("uid", HomeApplications.getApplication().getPatient().getUserId());// 用户id

					paramsMap.put("recordId", itemList.get(position).getRecordId());// 预约记录id
					System.out.println(
							"取消预约的参数 ＝＝" + " uid--" + paramsMap.get("uid") + "  recordId--" + paramsMap.get("recordId"));
					showDialog(paramsMap, position);
				}
			});
			break;
		}

		// 设置显示文字
		String currentStatus;
		// Maps the same numeric status to the text shown in the status view; the label is
		// independent of which button the first switch chose.
		switch (statu) {
		case 0:
			currentStatus = "已预约";
			break;
		case 1:
			currentStatus = "已挂号";
			break;
		case 2:
			currentStatus = "已完成";
			break;
		case 3:
			currentStatus = "已取消";
			break;
		case 4:
			currentStatus = "已失效";
			break;
		default:
			currentStatus = "未知状态";
			break;
		}
		return currentStatus;
	}

	/**
	 * 取消预约的对话框
	 * 
	 * @param paramsMap
	 *            接口需要的参数map集合
	 * @param position
	 *            当前条目
	 */
	private void showDialog(final Map<String, String> paramsMap, final int position) {
		// A new dialog is created on every call and replaces the shared field, which the cancel
		// task later closes.
		dialog = new CustomsDialog(context, R.layout.dialog_simple, R.style.customDialog);
		dialog.show();

		TextView tv_dialog_simple_cancel = dialog.findViewById(R.id.tv_dialog_simple_cancel);
		TextView tv_dialog_simple_commit = dialog.findViewById(R.id.tv_dialog_simple_commit);

		tv_dialog_simple_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		tv_dialog_simple_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("取消挂号");
				// currentItem is set before the task starts so onPostExecute can attach it;
				// confirming another cancel before the first finishes overwrites it.
				currentItem = itemList.get(position);
				// The dialog stays open here; it is closed in onPostExecute, and only when a
				// response body arrives.
				new CancelReservation().execute(paramsMap);
			}
		});
	}
	
	// 再次预约的dialog
	private void showDialog_reReservation(final int position) {
		dialog = new CustomsDialog(context, R.layout.dialog_simple, R.style.customDialog);
		dialog.show();

		TextView tv_dialog_simple_contentText = dialog.findViewById(R.id.tv_dialog_simple_contentText);
		TextView tv_dialog_simple_cancel = dialog.findViewById(R.id.tv_dialog_simple_cancel);
		TextView tv_dialog_simple_commit = dialog.findViewById(R.id.tv_dialog_simple_commit);

		// Replaces the layout's default prompt, which the cancel dialog leaves unchanged.
		tv_dialog_simple_contentText.setText("确定要再次预约吗？");
		tv_dialog_simple_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		tv_dialog_simple_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("再次挂号");
				// Re-booking starts a new search in the same department, sending uid, deptName and
				// dept_sn; the record is read through reservationList, the same model itemList
				// came from.
				Intent intent = new Intent(context, DeptDoctorListActivity.class);
				intent.putExtra("uid", HomeApplications.getApplication().getPatient().getUserId());
				intent.putExtra("deptName", reservationList.getData().getItems().get(position).getDeptName());
				intent.putExtra("dept_sn", reservationList.getData().getItems().get(position).getDeptSn());
				context.startActivity(intent);
				dialog.cancel();
			}
		});
	}

	/**
	 * 获取再次挂号接口需要的参数map
	 */
	private Map<String, String> getReReservationParamsMap() {
		// The map carries only the user's id.
		Map<String, String> map = new HashMap<String, String>();
		String uid = HomeApplications.getApplication().getPatient().getUserId();
		map.put("uid", uid);
		return map;
	}

	/**
	 * Posts a booking to the guahao endpoint and yields a parsed GuaHaoInfor only when the
	 * response code is 200. A null body, any other code or a JSON error yields null.
	 */
	class ReReservation extends AsyncTask<Map<String, String>, Void, GuaHaoInfor> {

		@Override
		protected GuaHaoInfor doInBackground(Map<String, String>... params) {
			GuaHaoInfor infor = null;
			String jsonStr;
			HttpPostUtil util = new HttpPostUtil();
			jsonStr = util.submitPostData(context, params[0], HomeApplications.getApplication().encode, HomeApplications.getApplication().guahao);
			System.out.println(" 再次挂号 ＝＝＝＝＝＝" + jsonStr);
			if (jsonStr != null) {
				try {
					JSONObject jo = new JSONObject(jsonStr);
					// getInt throws JSONException when code is missing or not numeric; that is
					// caught below and the result stays null.
					if (jo.getInt("code") == 200) {
						// The parsed result is also kept in the outer guaHaoInfor field as well as
						// being returned.
						guaHaoInfor = new DealGuaHao().dealGuaHao(jsonStr);
						infor = guaHaoInfor;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return infor;
		}

		@Override
		protected void onPostExecute(GuaHaoInfor guaHaoInfor) {
			super.onPostExecute(guaHaoInfor);
			System.out.println("挂号结果：" + guaHaoInfor);
			if (guaHaoInfor != null) {
				int paySignal = 0;
				Intent intent = new Intent(context, GuaHaoResultActivity.class);
				intent.putExtra("paySignal", paySignal);
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("GuaHaoInfor", guaHaoInfor);
				intent.putExtras(mbundle);
				context.startActivity(intent);
				dialog.cancel();
				refreshLV = (RefreshListView) context;
				refreshLV.refreshListView();
			} else {
				int paySignal = -1;
				Intent intent = new Intent(context, GuaHaoResultActivity.class);
				intent.putExtra("paySignal", paySignal);
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("GuaHaoInfor", guaHaoInfor);
				intent.putExtras(mbundle);
				context.startActivity(intent);
				dialog.cancel();
				refreshLV = (RefreshListView) context;
				refreshLV.refreshListView();
			}
		}

	}

	/**
	 * 取消预约
	 */
	class CancelReservation extends AsyncTask<Map<String, String>, Void, String> {
		@Override
		protected String doInBackground(Map<String, String>... params) {
			String jsonStr;
			HttpPostUtil http = new HttpPostUtil();
			jsonStr = http.submitPostData(context, params[0], HomeApplications.getApplication().encode, HomeApplications.getApplication().cancelGuahao);
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			System.out.println("  取消预约的json====" + s);
			try {
				// A null body does nothing at all, so the confirmation dialog stays open.
				if (s != null) {
					JSONObject jo = new JSONObject(s);
					// The dialog is closed and the list reloaded before the result is inspected,
					// whatever code the server returned.
					dialog.cancel();
					refreshLV = (RefreshListView) context;
					refreshLV.refreshListView();
					Intent intent = new Intent(context, GuaHaoCancelResultActivity.class);
					// resultSignal is 1 when the code value equals the string "200", otherwise 0.
					if (jo.get("code").equals("200")) {
						intent.putExtra("resultSignal", 1);
					} else {
						intent.putExtra("resultSignal", 0);
					}
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("ReservationList_item", currentItem);
					intent.putExtras(mbundle);
					// getString throws JSONException when msg is absent; the catch then skips the
					// result screen, though the dialog is already closed and the refresh already
					// requested.
					intent.putExtra("msg", jo.getString("msg"));
					context.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Implemented by the hosting Context so the adapter can ask it to reload the records after a
	 * cancel or booking.
	 */
	public interface RefreshListView {
		public void refreshListView();
	}


	/**
	 * 查询当前就医人是否为医保用户，医保用户不支持在线缴费
	 */
	private String PatientType;
	/**
	 * Posts a PatientID map to the medicare-check endpoint. The result is kept only when code is
	 * "200" and data is present, otherwise it becomes null.
	 */
	class RequestMedicare extends AsyncTask<Map<String, String>,Void,MedicareEntity>{

		@Override
		protected MedicareEntity doInBackground(Map<String, String>... params) {
			MedicareEntity medicareEntity = null;
			HttpPostUtil httpPostUtil = new HttpPostUtil();
			String strJson = httpPostUtil.submitPostData(context,params[0],HomeApplications.getApplication().encode,HomeApplications.getApplication().users_is_medicareUser);
			LogTools.e("当前是不是医保用户返回的数据" + strJson);

			Gson gson = new Gson();
			medicareEntity = gson.fromJson(strJson,MedicareEntity.class);
			if (medicareEntity.getCode().equals("200")){
				if (medicareEntity.getData() == null)medicareEntity = null;
			}else {
				medicareEntity = null;
			}
			return medicareEntity;
		}

		@Override
		protected void onPostExecute(MedicareEntity medicareEntity) {
			super.onPostExecute(medicareEntity);
			// The loading dialog is hidden before the result is examined, so it closes on both
			// success and failure.
			loadDialog.cancelLoadingDialog();
			if (medicareEntity != null) {
				if (medicareEntity.getData() == null) return;
				PatientType = medicareEntity.getData().getPatientType();
				// PatientType "1" shows a toast and stops there. Any other or empty type opens the
				// payment screen, but only if the record at currentPosition has a non-empty
				// recordId.
				if (!TextUtils.isEmpty(PatientType) && PatientType.equals("1")){
					Toast.makeText(context,"医保用户暂不支持在线缴费，请选择到院缴费!",Toast.LENGTH_SHORT).show();
				}else {
					if (!TextUtils.isEmpty(itemList.get(currentPosition).getRecordId())) {
						Intent intent = new Intent(context, PaymentModeActivity.class);
						// The only extra sent is orderType "reservation"; no record details go to
						// the payment screen.
						intent.putExtra("orderType", "reservation");
						context.startActivity(intent);
					}
				}
			}
		}
	}

}
