/*
 * Shows the signed-in patient's lab-test and examination report lists in one pull-to-refresh list,
 * with two tabs that pick between two server endpoints. Startup, a tab switch, a date search, a
 * refresh or a load-more each sets the shared page and loadFlag fields, rebuilds that tab's
 * parameter map and starts a DownReportList task. The task posts the map and parses the reply for
 * the tab it was created under. Depending on loadFlag, it then replaces the list and adapter,
 * refills the list in place, or appends a page. The date range, page counter, page total and
 * search flag are shared by both tabs, so a tab switch keeps the last searched range but restarts
 * at page 1.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_LocalRecord_Check;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_LocalRecord_Examine;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.DoubleDatePickerDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealCheckList;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealExamineList;
import com.galvovex.ihospital_patient_pingdingshan.method.RecordShieldTool;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.CheckList;
import com.galvovex.ihospital_patient_pingdingshan.model.ExamineList;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_page_info;
import com.galvovex.ihospital_patient_pingdingshan.widget.xListView.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalRecordActivity extends Activity implements XListView.IXListViewListener {
	private XListView mListView;
	private ImageView img_back, img_search;
	private TextView tv_check, tv_examine, titlebarTitleContentText;
	private AlphaLoadingDialog dialog;
	private ListViewAdapter_LocalRecord_Examine adapter_examine;
	private ListViewAdapter_LocalRecord_Check adapter_check;
	private DoubleDatePickerDialog searchDialog;
	private List<ExamineList> examineLists;
	/**
	 * 0 is a fresh load that replaces the list and builds a new adapter (startup, tab switch, date
	 * search), 1 is a pull refresh that refills the current list, and 2 is a load-more that
	 * appends the next page; onPostExecute branches on this value.
	 */
	private int loadFlag = 0;
	private int listMode = 0;// listMode:监听切换状态,页面初始化默认进入的是检验报告单

	private Map<String, String> paramsMap_examine;
	private Map<String, String> paramsMap_check;
	/**
	 * Set to true by the search submit and never reset in this class; it only chooses which
	 * wording the empty-list toast uses.
	 */
	private boolean hasCondition = false;
	/**
	 * 1-based page number sent as "page"; both tabs share it, so each fresh load and refresh puts
	 * it back to 1.
	 */
	private int page = 1;
	private List<CheckList> checkList;
	/**
	 * Page total parsed from the reply of the last fresh load of either tab; onLoadMore stops once
	 * page exceeds it. While it is still 0, any load-more is refused at once, because page 2 is
	 * already greater than 0.
	 */
	private int count = 0;
	private DatePickerDialog datePickerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_record);
		initView();
		dealView();
		// Both maps are built here with page 1 and the empty start and end strings, so the first
		// examine request carries no date range; only the examine list is fetched, because
		// listMode starts at 0.
		setParamsMap_examine(String.valueOf(page), startDateTime, endDateTime);
		setParamsMap_check(String.valueOf(page), startDateTime, endDateTime);
		new DownReportList().execute(paramsMap_examine);
	}

	private void initView() {
		mListView = findViewById(R.id.lv_activity_local_record);
		// Registering the activity makes a pull-down call onRefresh and a pull-up call onLoadMore.
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setDivider(null);
		img_back = findViewById(R.id.img_local_record_back);
		tv_check = findViewById(R.id.tv_activity_local_record_check);
		tv_examine = findViewById(R.id.tv_activity_local_record_examine);
		img_search = findViewById(R.id.img_guahaorecord_search);
		titlebarTitleContentText = findViewById(R.id.titlebarTitleContentText);
		
		
		//初始化
		dialog = new AlphaLoadingDialog(this);
		// Shown at once for the startup fetch that onCreate starts; onPostExecute cancels it.
		dialog.showLoadingDialog(HomeApplications.dialogWidth,
				HomeApplications.dialogHeight);
		
		// The calendar field is declared further down but is already set, since field initializers
		// run when the activity is constructed, before onCreate; the picker therefore opens on the
		// current date.
		datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						System.out.println("年" + year + " 月" + monthOfYear
								+ " 日" + dayOfMonth);
						dialog.showLoadingDialog(
								HomeApplications.dialogWidth,
								HomeApplications.dialogHeight);
						startDateTime = year + "-" + monthOfYear + "-"
								+ dayOfMonth;
						// A new start date restarts at page 1 as a fresh load, and only the tab in
						// view is fetched again; the end date keeps its last value.
						page = 1;
						loadFlag = 0;
						if (listMode == 0) {
							setParamsMap_examine(String.valueOf(page),
									startDateTime, endDateTime);
							new DownReportList()
									.execute(paramsMap_examine);

						}
						if (listMode == 1) {
							setParamsMap_check(String.valueOf(page),
									startDateTime, endDateTime);
							new DownReportList().execute(paramsMap_check);
						}

					}
					
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setCanceledOnTouchOutside(true);
		datePickerDialog.setTitle("请选择查询的起始日期:");

		

		
		
		searchDialog = new DoubleDatePickerDialog(this);
		searchDialog.getTv_intro().setText(
				"检索结果为报告时间在您选择的开始时间和结束时间范围内的记录。");

		
	}

	private void dealView() {
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.showLoadingDialog(HomeApplications.dialogWidth,
						HomeApplications.dialogHeight);
				// Making the chosen tab unclickable stops a second tap on it from starting another
				// fresh load; the other tab becomes clickable again.
				tv_check.setClickable(false);
				tv_examine.setClickable(true);
				listMode = 1;
				loadFlag = 0;
				tv_check.setBackgroundResource(R.drawable.shape3);
				tv_check.setTextColor(getResources().getColor(R.color.white));
				tv_examine.setBackgroundResource(R.drawable.shape3_1);
				tv_examine.setTextColor(getResources().getColor(
						R.color.gray_text_dark_light));
				// Starts again at page 1 with the date range from the latest search.
				page = 1;
				setParamsMap_check(String.valueOf(page), startDateTime, endDateTime);
				new DownReportList().execute(paramsMap_check);
			}
		});
		tv_examine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.showLoadingDialog(HomeApplications.dialogWidth,
						HomeApplications.dialogHeight);
				tv_examine.setClickable(false);
				tv_check.setClickable(true);
				listMode = 0;
				loadFlag = 0;
				tv_examine.setBackgroundResource(R.drawable.shape3);
				tv_examine
						.setTextColor(getResources().getColor(R.color.white));
				tv_check.setBackgroundResource(R.drawable.shape3_1);
				tv_check.setTextColor(getResources().getColor(
						R.color.gray_text_dark_light));
				
				page = 1;
				setParamsMap_examine(String.valueOf(page), startDateTime, endDateTime);
				new DownReportList().execute(paramsMap_examine);
				
			}

		});
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				searchDialog.show();
			}
		});
		searchDialog.getSubmitBtn().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The range fields and hasCondition are written before the range is
						// checked, so a range rejected below, or one that fails to parse, still
						// becomes the range used by the next tab switch or refresh.
						startDateTime = searchDialog.getStartDate();
						endDateTime = searchDialog.getEndDate();
						LogTools.e("startDateTime" + startDateTime);
						LogTools.e("endDateTime" + endDateTime);
						hasCondition = true;
						try {
							// Both dates must match yyyy-MM-dd. A ParseException is only printed,
							// which leaves the dialog open and sends no request. Equal dates pass,
							// because before() is false for the same day.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date begin = sdf.parse(startDateTime);
							Date end = sdf.parse(endDateTime);
							if (end.before(begin)) {// 结束日期早于开始日期
								new ToastTool().initShortToast(
										LocalRecordActivity.this, "结束日期不能早于开始日期！");
							} else {
								searchDialog.dismiss();
								page = 1;
								loadFlag = 0;
								dialog.showLoadingDialog(
										HomeApplications.dialogWidth,
										HomeApplications.dialogHeight);
								hasCondition = true;
								// The title shows the range as start~end. Only the tab in view is
								// fetched now; the other tab reads the range from the fields when
								// it is switched to.
								titlebarTitleContentText.setText(startDateTime
										+ "~" + endDateTime);
								setParamsMap_check(String.valueOf(page),
										startDateTime, endDateTime);
								setParamsMap_examine(String.valueOf(page),
										startDateTime, endDateTime);
								if (listMode == 0) {
									new DownReportList()
											.execute(paramsMap_examine);
								} else if (listMode == 1) {
									new DownReportList()
									.execute(paramsMap_check);
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 设置请求检验报告单的参数
	 */
	private void setParamsMap_examine(String page_s, String startDateTime_s,
			String endDateTime_s) {
		// One map object is reused across requests: it is cleared and refilled, so the task
		// started with it gets this same instance. It holds the patient's uid, the range and the
		// page number as a string.
		if (paramsMap_examine != null) {
			paramsMap_examine.clear();
		} else {
			paramsMap_examine = new HashMap<String, String>();
		}
		paramsMap_examine.put("uid", HomeApplications.getApplication()
				.getPatient().getUserId());
		paramsMap_examine.put("startDateTime", startDateTime_s);
		paramsMap_examine.put("page", page_s);
		paramsMap_examine.put("endDateTime", endDateTime_s);

	}

	/**
	 * 设置请求检查报告单的参数
	 */
	private void setParamsMap_check(String page_s, String startDateTime_s,
			String endDateTime_s) {
		// Same four keys as the examine map; only the endpoint chosen in DownReportList differs
		// between the tabs.
		if (paramsMap_check != null) {
			paramsMap_check.clear();
		} else {
			paramsMap_check = new HashMap<String, String>();
		}
		paramsMap_check.put("uid", HomeApplications.getApplication()
				.getPatient().getUserId());
		paramsMap_check.put("startDateTime", startDateTime_s);
		paramsMap_check.put("page", page_s);
		paramsMap_check.put("endDateTime", endDateTime_s);

	}

	private String startDateTime = "";
	private String endDateTime = "";
	private Calendar calendar = Calendar.getInstance();

	@Override
	public void onRefresh() {
		// Refresh keeps the current list object. onPostExecute refills it and notifies the
		// adapter for loadFlag 1.
		loadFlag = 1;
		page = 1;
		if (listMode == 0) {
			page = 1;
			setParamsMap_examine(String.valueOf(page), startDateTime,
					endDateTime);
			new DownReportList().execute(paramsMap_examine);
		} else if (listMode == 1) {
			setParamsMap_check(String.valueOf(page), startDateTime,
					endDateTime);
			new DownReportList().execute(paramsMap_check);
		}
	}

	@Override
	public void onLoadMore() {
		// For example, with count 3 and page 3 shown, a pull-up makes page 4, which exceeds 3, so
		// pull-up is disabled and the toast is shown without a request. Otherwise the next page of
		// the tab in view is requested. A refresh, tab switch or search enables pull-up again in
		// onPostExecute.
		loadFlag = 2;
		page++;
		if (page > count) {
			mListView.setPullLoadEnable(false);
			Toast.makeText(LocalRecordActivity.this,
					"当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
			mListView.stopLoadMore();
		} else {
			if (listMode == 0) {
				setParamsMap_examine(String.valueOf(page), startDateTime,
						endDateTime);
				new DownReportList().execute(paramsMap_examine);
			} else if (listMode == 1) {
				setParamsMap_check(String.valueOf(page), startDateTime,
						endDateTime);
				new DownReportList().execute(paramsMap_check);
			}
		}
	}

	/**
	 * Keeps the tab that was active when the task was created, so the endpoint and the parser
	 * follow that tab; the reply of a tab that is no longer shown is dropped.
	 */
	class DownReportList extends AsyncTask<Map<String, String>, Void, String> {
		/**
		 * Captured when the task object is created on the UI thread, before execute, so a later
		 * tab switch does not change which endpoint or parser this task uses.
		 */
		private final int mode = listMode;

		@Override
		protected String doInBackground(
				@SuppressWarnings("unchecked") Map<String, String>... params) {
			String jsonStr = null;
            // Mode 0 posts to reportList and any other mode to reportList_check, both with the
            // application's encode value. The raw reply, or null, is handed to onPostExecute.
            if(mode==0){
            	Log.e("params", params[0].toString());
            	jsonStr = new HttpPostUtil().submitPostData(
            			LocalRecordActivity.this, params[0],
            			HomeApplications.getApplication().encode, HomeApplications.reportList);
            	LogTools.e(" 检验详情的JSON==" + jsonStr);
			}else {
			 jsonStr = new HttpPostUtil().submitPostData(
					LocalRecordActivity.this, params[0],
					HomeApplications.getApplication().encode, HomeApplications.reportList_check);
			 LogTools.e(" 检查详情的JSON==" + jsonStr);
			}
			return jsonStr;

		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// A reply for the other tab is dropped; a load-more it was for may start again.
			if (mode != listMode) {
				// This early return skips cancelling the loading dialog; the task started by the
				// switch to the tab now in view is the one that closes it.
				mListView.stopLoadMore();
				return;
			}
			// A tab switch, a search or a refresh may load more again.
			if (loadFlag != 2) {
				mListView.setPullLoadEnable(true);
			}
			// A null reply and the literal text "null" are both treated as a server or network
			// failure.
			if (s != null && !"null".equals(s)) {
				if (listMode == 0) {
					DealExamineList dealExamineList = new DealExamineList();
					List<ExamineList> examineLists_s = dealExamineList
							.dealExmineList(s);
					// 屏蔽住院相关的检验项目
					RecordShieldTool.shieldInhosItem_jianyan(examineLists_s);
					ReservationList_page_info reservationList_page_info = dealExamineList
							.getReservationList_page_info();
					// Only a fresh load replaces the list field. For a refresh or load-more, the
					// emptiness test below looks at the list already shown, not at the page just
					// parsed.
					if (loadFlag == 0) {
						examineLists = examineLists_s;
					}
					if (examineLists == null || examineLists.size() == 0) {
						mListView.setVisibility(View.GONE);
						if (hasCondition) {
							new ToastTool().initShortToast(
									LocalRecordActivity.this,
									"没有符合筛选条件的检验报告单");
						}else {
							new ToastTool().initShortToast(
									LocalRecordActivity.this,
									"您当前没有检验报告单");
						}
						
					} else {
						if (loadFlag == 0) {
							// Integer.parseInt throws NumberFormatException if the count is
							// missing or not numeric; the value becomes the page total that
							// onLoadMore checks.
							count = Integer.parseInt(reservationList_page_info.getCount());
							mListView
									.setVisibility(examineLists.size() == 0 ? View.GONE
											: View.VISIBLE);
							adapter_examine = new ListViewAdapter_LocalRecord_Examine(
									LocalRecordActivity.this, examineLists);
							mListView.setAdapter(adapter_examine);
							mListView.stopRefresh();
							mListView
									.setVisibility(examineLists.size() == 0 ? View.GONE
											: View.VISIBLE);
						} else if (loadFlag == 1) {
							// The list object is refilled in place instead of being replaced, and
							// notifyDataSetChanged then redraws the list.
							examineLists.clear();
							examineLists.addAll(examineLists_s);
							adapter_examine.notifyDataSetChanged();
							mListView.stopRefresh();
						} else if (loadFlag == 2) {
							// The page total is read again from this reply. For example, with
							// count 5, page 3 is appended. Once page passes the total, nothing is
							// added, pull-up is turned off and an empty footer view is put at the
							// end of the list.
							if (page <= Integer
									.parseInt(reservationList_page_info
											.getCount())) {

								examineLists.addAll(examineLists_s);
								adapter_examine.notifyDataSetChanged();
								mListView.stopLoadMore();
							} else {
								adapter_examine.notifyDataSetChanged();
								mListView.setPullLoadEnable(false);
								new ToastTool().initShortToast(
										LocalRecordActivity.this,
										"当前已是最后一条数据");
								mListView.stopLoadMore();
								TextView textView = new TextView(LocalRecordActivity.this);
								textView.setText("");
								mListView.addFooterView(textView);
							}
						}
					}

				} else if (listMode == 1) {
					DealCheckList dealCheckList = new DealCheckList();
					List<CheckList> checkList_s = dealCheckList
							.dealCheckList(s);
					// 屏蔽住院相关的检查项目
					RecordShieldTool.shieldInhosItem_jiancha(checkList_s);
					ReservationList_page_info reservationList_page_info = dealCheckList
							.getReservationList_page_info();
					// Same flow as the examine branch, using the check parser, the check shielding
					// and the check adapter.
					if (loadFlag == 0) {
						checkList = checkList_s;
					}
					if (checkList == null || checkList.size() == 0) {
						mListView.setVisibility(View.GONE);
						if (hasCondition) {
							new ToastTool().initShortToast(
									LocalRecordActivity.this,
									"没有符合筛选条件的检查报告单");
						}else {
							new ToastTool().initShortToast(
									LocalRecordActivity.this,
									"您当前没有检查报告单");
						}
					} else {
						if (loadFlag == 0) {
							count = Integer.parseInt(reservationList_page_info.getCount());
						 	
							mListView
									.setVisibility(checkList.size() == 0 ? View.GONE
											: View.VISIBLE);
							checkList = checkList_s;
							adapter_check = new ListViewAdapter_LocalRecord_Check(
									LocalRecordActivity.this, checkList);
							mListView.setAdapter(adapter_check);
							mListView.stopRefresh();
						} else if (loadFlag == 1) {
							checkList.clear();
							checkList.addAll(checkList_s);
							adapter_check.notifyDataSetChanged();
							mListView.stopRefresh();

						} else if (loadFlag == 2) {
							if (page <= Integer
									.parseInt(reservationList_page_info
											.getCount())) {
								checkList.addAll(checkList_s);
								adapter_check.notifyDataSetChanged();
								mListView.stopLoadMore();
							} else {
								adapter_check.notifyDataSetChanged();
								mListView.setPullLoadEnable(false);
								new ToastTool().initShortToast(
										LocalRecordActivity.this, "当前已是最后一条数据");
								mListView.stopLoadMore();
								TextView textView = new TextView(LocalRecordActivity.this);
								textView.setText("");
								mListView.addFooterView(textView);
							}
						}
					}

				}

			} else {

				new ToastTool().initShortToast(LocalRecordActivity.this,
						"服务器故障，请检查网络.");
			}
			
			
			// Reached after every branch for a reply to the current tab, whether it succeeded or
			// failed, so the dialog opened for the request closes here.
			if(dialog != null){
				dialog.cancelLoadingDialog();
			}
		}

	}
}
