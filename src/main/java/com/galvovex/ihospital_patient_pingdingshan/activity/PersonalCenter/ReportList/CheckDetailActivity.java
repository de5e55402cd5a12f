/*
 * Shows the details of one check report. On creation it reads the report id and the applying
 * doctor from the launching Intent and builds a request with the logged-in patient's user id. A
 * background AsyncTask posts that request and turns a reply whose code is "200" into a
 * CheckItemDetail. Back on the UI thread it either fills the text views from that object or shows
 * a short error toast. initView must run before dealView and setView, and initData before
 * setParamsMap, because each later step reads fields the earlier one set.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.CheckItemDetail;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDetailActivity extends Activity {

	/**
	 * Filled only by setView after a successful load; until then they keep what the layout gives
	 * them.
	 */
	private TextView tv_reportlist_checkdetail_dept, tv_reportlist_checkdetail_doctorname, tv_reportlist_checkdetail_number, tv_reportlist_checkdetail_checkdate,
			tv_reportlist_checkdetail_reportdate, tv_reportlist_checkdetail_reportperson, tv_reportlist_checkdetail_checkdetailtxt, tv_reportlist_checkdetail_checkresult;

	private ImageView titlebar_back;
	private Map<String, String> paramsMap;
	/**
	 * Read from the Intent extras in initData; report_id is sent to the server, while applydoctor
	 * is only displayed.
	 */
	private String report_id;
	private String applydoctor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_detail);
		initView();
		initData();
		dealView();
		// The request map is complete only after this call, so the task is started afterwards with
		// the map as its single parameter.
		setParamsMap();
		// 执行异步加载
		new DownCheckDetail().execute(paramsMap);
	}

	private void initView() {
		titlebar_back = findViewById(R.id.titlebar_back);
		
		tv_reportlist_checkdetail_dept = findViewById(R.id.tv_reportlist_checkdetail_dept);
		tv_reportlist_checkdetail_doctorname = findViewById(R.id.tv_reportlist_checkdetail_doctorname);
		tv_reportlist_checkdetail_number = findViewById(R.id.tv_reportlist_checkdetail_number);
		tv_reportlist_checkdetail_checkdate = findViewById(R.id.tv_reportlist_checkdetail_checkdate);
		tv_reportlist_checkdetail_reportdate = findViewById(R.id.tv_reportlist_checkdetail_reportdate);
		tv_reportlist_checkdetail_reportperson = findViewById(R.id.tv_reportlist_checkdetail_reportperson);
		tv_reportlist_checkdetail_checkdetailtxt = findViewById(R.id.tv_reportlist_checkdetail_checkdetailtxt);
		tv_reportlist_checkdetail_checkresult = findViewById(R.id.tv_reportlist_checkdetail_checkresult);

	}
	
	private void initData(){
		report_id = getIntent().getStringExtra("report_id");
		applydoctor=getIntent().getStringExtra("applydoctor");
		
	}

	private void dealView() {
		titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckDetailActivity.this.finish();
			}
		});

	}
	/**
	 * Builds the two POST fields: uid from the application's current patient and report_id from
	 * the Intent; a missing extra goes into the HashMap as a null value.
	 */
	private void setParamsMap(){
		paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", HomeApplications.getApplication().getPatient().getUserId());
		paramsMap.put("report_id", report_id);
		LogTools.e(" uid =="+paramsMap.get("uid"));
		LogTools.e(" report_id =="+report_id);
	}
	
	private void setView(CheckItemDetail mCheckItemDetail) {
		// The department is not part of the reply; it comes from the "orderdept" Intent extra,
		// read at display time.
		tv_reportlist_checkdetail_dept.setText(getIntent().getStringExtra("orderdept"));
		tv_reportlist_checkdetail_doctorname.setText(applydoctor);
		tv_reportlist_checkdetail_number.setText(mCheckItemDetail.getImageindexno());
		String checkDate=mCheckItemDetail.getExamdate();
	    // Keeps only the text before the first space, so a date followed by a time shows just the
	    // date, and a date alone shows as it is.
	    checkDate=checkDate.split(" ")[0];	
	    tv_reportlist_checkdetail_checkdate.setText(checkDate);
	    String reportDate=mCheckItemDetail.getReportdate();
	    reportDate=reportDate.split(" ")[0];
		tv_reportlist_checkdetail_reportdate.setText(reportDate);
		tv_reportlist_checkdetail_reportperson.setText(mCheckItemDetail.getReportdoctor());
		tv_reportlist_checkdetail_checkdetailtxt.setText(mCheckItemDetail.getImagingfindings());
		tv_reportlist_checkdetail_checkresult.setText(mCheckItemDetail.getImagingresult());
	}



	// 异步加载
	class DownCheckDetail extends
			AsyncTask<Map<String, String>, Void, CheckItemDetail> {
		@Override
		protected CheckItemDetail doInBackground(Map<String, String>... params) {
			// Runs off the UI thread: posts the map given to execute to the check-report detail
			// address with the application's encoding and gets the raw reply text, which may be
			// null.
			String httpRusult = new HttpPostUtil().submitPostData(
					CheckDetailActivity.this,
					params[0],
					HomeApplications.getApplication().encode,
					HomeApplications.reportDetail_check);
			Log.e("fff", String.valueOf(httpRusult));
			CheckItemDetail mCheckItemDetail = null;
			// A null result is returned when the reply is null, when its code is not "200", or
			// when any JSON step throws; for example, an empty data array makes getJSONObject(0)
			// throw and ends here with null.
			if (httpRusult != null) {
				try {
					JSONObject jo = new JSONObject(httpRusult);
					if (jo.getString("code").equals("200")) {
						// Only the first element of the data array is mapped; any further elements
						// are ignored.
						jo = jo.getJSONArray("data").getJSONObject(0);
						Gson gson = new Gson();
						mCheckItemDetail = gson.fromJson(jo.toString(),
								CheckItemDetail.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return mCheckItemDetail;
		}

		@Override
		protected void onPostExecute(CheckItemDetail result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the views can be set here; a null result leaves them unset
			// and shows the network error toast instead.
			if (result != null) {
				setView(result);
			} else {
				new ToastTool().initShortToast(
						CheckDetailActivity.this, "服务器故障，请检查网络.");
			}
		}
	}

}
