/*
 * Shows a list of guidance notices. onCreate finds the views, opens the loading dialog and wires
 * the back button, then starts a background task that posts to the rule-list endpoint. The task
 * parses the reply with Gson into GuideListEntity and gives its data list to a
 * GuideListViewAdapter on the ListView, or shows a short toast when the reply or its data is
 * missing. The loading dialog is closed on every path at the end of onPostExecute, so initData
 * must open it before the task starts.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.guide;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.GuideListViewAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.GuideListEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//导诊须知
public class GuideActivity extends Activity {
	private GuideListViewAdapter mGuideListViewAdapter;
	private ListView mListView;
	/**
	 * Starts as an empty list and is replaced by reference, not appended to, either by setList or
	 * by the downloaded data.
	 */
	private List<GuideListEntity.Data> parentList = new ArrayList<GuideListEntity.Data>();
	private GuideListEntity guideListEntity;
	private AlphaLoadingDialog dialog;
	private ImageView ivBack;

	/**
	 * Only swaps the reference; an adapter that already exists keeps the list it was built with.
	 */
	public void setList(List<GuideListEntity.Data> list) {
		this.parentList = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// initView must run before DealView, which sets a listener on ivBack, and initData must
		// open the dialog before the task that closes it.
		initView();
		initData();
		DealView();
		new DownGuide().execute();
	}

	private void initView() {
		ivBack = findViewById(R.id.iv_actGuidetitlebar_back);
		mListView = findViewById(R.id.guideListView);
	}

	private void initData() {
		// 引用自定义的弹窗
		dialog = new AlphaLoadingDialog(this);
		dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
	}

	private void DealView() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 下载导诊须知列表
	class DownGuide extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			// A null parameter map is passed, so only the endpoint and the application's encode
			// value shape the request; a null result means no reply and is handled in
			// onPostExecute.
			String jsonStr = new HttpPostUtil().submitPostData(GuideActivity.this, null, HomeApplications.getApplication().encode, HomeApplications.users_rule_list);
			LogTools.e(" 就诊须知的 jsonStr = " + jsonStr);
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (s != null) {
				// 得到分级固定格式的json
				Gson gson = new Gson();
				// Gson returns null for an empty body, which the next check treats the same as a
				// reply without data.
				guideListEntity = gson.fromJson(s, GuideListEntity.class);
				if (guideListEntity != null && guideListEntity.getData() != null) {
					parentList = guideListEntity.getData();
					mGuideListViewAdapter = new GuideListViewAdapter(parentList, GuideActivity.this);
					mListView.setAdapter(mGuideListViewAdapter);
					mListView.setDivider(null);
				} else {
					new ToastTool().initShortToast(GuideActivity.this, "没有数据哟！");
				}
			} else {
				new ToastTool().initShortToast(GuideActivity.this, "服务器未响应！");
			}
			// Reached on the success path and on both toast paths, so the dialog never stays open
			// after the task ends.
			dialog.cancelLoadingDialog();
		}

	}
}
