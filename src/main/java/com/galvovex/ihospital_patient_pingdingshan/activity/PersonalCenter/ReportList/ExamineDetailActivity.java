/*
 * Shows one lab test report through two chained requests. A loading dialog appears as the views
 * are found, then DownExamineDetail posts the patient's uid and the inspect_id from the Intent and
 * hands the reply, with the item name, to DealExamineDetail. On success the parsed
 * ExamineItemDetail feeds both the list adapter and the header fields. Only then does
 * DownOneDimensionalCode post the uid and the current treatment person's id for barcode data,
 * whose name fills the name field. Header text also comes from Intent extras and the application's
 * patient, not only from the replies.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_ExamineDetail;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealExamineDetail;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.ExamineItemDetail;
import com.galvovex.ihospital_patient_pingdingshan.model.OneDimensionalEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class ExamineDetailActivity extends Activity {

	private TextView tv_inspection_report_name, tv_inspection_report_sex,
			tv_inspection_report_age, tv_inspection_report_reporttime,
			tv_inspection_report_applytime, tv_inspection_report_VerifyPersonName,
			tv_inspection_report_ReportDoctorName,tv_inspection_report_ReportDate,
			titlebar_titleContentText,tv_inspection_report_sqks,tv_inspection_report_sqys,
			tv_inspection_report_bgh,tv_inspection_report_sample,tv_inspection_report_content;

	private ImageView title_back;

	private ListView listview;
	
	/**
	 * Created with the activity but filled only in DownExamineDetail's onPostExecute, just before
	 * the barcode request starts.
	 */
	private Map<String, String> paramsMap_barCode=new HashMap<String, String>();

	/**
	 * Read from the Intent in initDate; inspect_id goes into the detail request, itemname into
	 * parsing, and reporter_name straight into a view.
	 */
	private String inspect_id,reporter_name,itemname,_id;

	private Map<String, String> paramsMap;
	private AlphaLoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examine_detail);
		initView();
		initDate();
		dealView();
		setParamsMap();
		// 执行异步加载
		new DownExamineDetail().execute(paramsMap);
	}

	private void initView() {
		title_back = findViewById(R.id.titlebar_back);
		tv_inspection_report_name = findViewById(R.id.tv_inspection_report_name);
		tv_inspection_report_sex = findViewById(R.id.tv_inspection_report_sex);
		tv_inspection_report_applytime = findViewById(R.id.tv_inspection_report_applytime);
		tv_inspection_report_sample=findViewById(R.id.tv_inspection_report_sample);
		tv_inspection_report_age = findViewById(R.id.tv_inspection_report_age);
		tv_inspection_report_reporttime = findViewById(R.id.tv_inspection_report_reporttime);
		tv_inspection_report_VerifyPersonName = findViewById(R.id.tv_inspection_report_VerifyPersonName);
		tv_inspection_report_ReportDoctorName = findViewById(R.id.tv_inspection_report_ReportDoctorName);
		tv_inspection_report_ReportDate=findViewById(R.id.tv_inspection_report_ReportDate);
		titlebar_titleContentText=findViewById(R.id.titlebar_titleContentText);
		tv_inspection_report_sqks=findViewById(R.id.tv_inspection_report_sqks);
		tv_inspection_report_sqys=findViewById(R.id.tv_inspection_report_sqys);
		tv_inspection_report_bgh=findViewById(R.id.tv_inspection_report_bgh);
		
		
		
		listview = findViewById(R.id.lvInsDetails);
		// No dividers and no click handling: the list only displays the result rows.
		listview.setDivider(null);
		listview.setClickable(false);
		dialog = new AlphaLoadingDialog(ExamineDetailActivity.this);
		// This dialog is cancelled when the detail request fails or the barcode request ends.
		dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);

	}

	private void initDate() {
		inspect_id = getIntent().getStringExtra("inspect_id");
		reporter_name = getIntent().getStringExtra("reporter_name");
		itemname=getIntent().getStringExtra("itemname");
		LogTools.e("inspect_id===="+inspect_id);

	}

	private void dealView() {
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExamineDetailActivity.this.finish();

			}
		});
	}
	/**
	 * Same shape as the barcode map except for the second key, which is inspect_id here and pid
	 * there.
	 */
	private void setParamsMap(){
		paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", HomeApplications.getApplication().getPatient()
				.getUserId());
		paramsMap.put("inspect_id", inspect_id);
	}
	/**
	 * 设置控件的属性值
	 */
	private void setView(ExamineItemDetail mExamineItemDetail) {
		titlebar_titleContentText.setText(mExamineItemDetail.getItemname());
		// Sex comes from the application's patient, not from the reply: "1" shows 男 and any other
		// value shows 女.
		if (HomeApplications.getApplication().getPatient().getSex()
				.equals("1")) {
			tv_inspection_report_sex.setText("男");
		} else {
			tv_inspection_report_sex.setText("女");
		}
		tv_inspection_report_sample.setText(mExamineItemDetail.getSampletypename());		
		// Age is likewise taken from the patient object rather than the reply.
		tv_inspection_report_age.setText(HomeApplications.getApplication().getPatient().getAge());
		tv_inspection_report_reporttime.setText(mExamineItemDetail.getReportdate());
		tv_inspection_report_applytime.setText(mExamineItemDetail.getRequesttime());
		// The verifier, the applying department and the reporting doctor come from Intent extras
		// set by the caller; the reply's report name is only logged.
		tv_inspection_report_VerifyPersonName.setText(getIntent().getStringExtra("labdoctor"));
		
		LogTools.e(" 检验医师＝＝＝＝＝＝＝"+mExamineItemDetail.getReportname());
		tv_inspection_report_ReportDoctorName.setText(reporter_name);
		tv_inspection_report_sqks.setText(getIntent().getStringExtra("appdept"));
		tv_inspection_report_ReportDate.setText(mExamineItemDetail.getRequesttime());
		tv_inspection_report_sqys.setText(mExamineItemDetail.getApplydoctorname());
		tv_inspection_report_bgh.setText(mExamineItemDetail.getReportno());

	}

	//异步加载获取一维码
	class DownOneDimensionalCode extends
			AsyncTask<Map<String, String>, Void, OneDimensionalEntity> {

		@Override
		protected OneDimensionalEntity doInBackground(Map<String, String>... params) {
			
			// Posts the uid and pid map to the barcode address, off the UI thread.
			String jsonstr = new HttpPostUtil()
					.submitPostData(
							ExamineDetailActivity.this,
							params[0],
							HomeApplications.getApplication().encode,
							HomeApplications.users_p_bar_code);
			LogTools.e("lllllll:"+params[0]);
			LogTools.e("一维码的请求json:"+jsonstr);
			
			Gson gson = new Gson();
			OneDimensionalEntity odd;
			// Gson returns null for a null reply, and a malformed reply throws
			// JsonSyntaxException; both of these, like a code other than "200" or a missing data
			// object, end as null so that onPostExecute needs a single check.
			try {
				odd=gson.fromJson(jsonstr, OneDimensionalEntity.class);
			} catch (JsonSyntaxException e) {
				odd = null;
			}
			if(odd == null || !"200".equals(odd.getCode()) || odd.getData() == null){
				odd = null;
			}
			return odd;
		}

		@Override
		protected void onPostExecute(OneDimensionalEntity result) {
			super.onPostExecute(result);
			// On null the name field is left as it is.
			if(result!=null){
				tv_inspection_report_name.setText(result.getData().getName());
			}
			// The dialog is cancelled whether or not the name was set, ending the loading begun in
			// initView.
			dialog.cancelLoadingDialog();
		}

	}

	// 异步加载
	class DownExamineDetail extends
			AsyncTask<Map<String, String>, Void, ExamineItemDetail> {
		@Override
		protected ExamineItemDetail doInBackground(Map<String, String>... params) {
			String jsonstr = new HttpPostUtil().submitPostData(
					ExamineDetailActivity.this, params[0],
					HomeApplications.getApplication().encode,
					HomeApplications.reportDetail);
			ExamineItemDetail res = null;
			LogTools.e("检验详情 == "+jsonstr);
			// A null reply skips parsing and returns null, which onPostExecute treats as a
			// failure.
			if(jsonstr == null){
				return res;
			}
			// The item name from the Intent is passed to the parser along with the raw reply text.
			res = new DealExamineDetail().dealExamineDetail(jsonstr,itemname);

			return res;
		}

		@Override
		protected void onPostExecute(ExamineItemDetail result) {
			super.onPostExecute(result);
			// On failure the dialog is cancelled here, because returning early means the barcode
			// request, which would otherwise cancel it, never starts.
			if (result == null) {
				dialog.cancelLoadingDialog();
				new ToastTool().initShortToast(
						ExamineDetailActivity.this,
						"服务器故障，请检查网络.");
				return;
			}
			// The whole result backs the list rows; setView then fills the fixed header fields
			// from the same object.
			ListViewAdapter_ExamineDetail adapter = new ListViewAdapter_ExamineDetail(
					ExamineDetailActivity.this, result);
			listview.setAdapter(adapter);
			setView(result);
			
			String uid=HomeApplications.getApplication().getPatient().getUserId();
			// pid is the _id of the application's treatment person, distinct from the patient's
			// user id sent as uid.
			String pid=HomeApplications.getApplication().getTreatman().get_id();
			paramsMap_barCode.put("uid", uid);
			paramsMap_barCode.put("pid", pid);
			new DownOneDimensionalCode().execute(paramsMap_barCode);
		}	
	}

}
