/*
 * Shows the attribute entries of one department. The department number and name come from the
 * intent; the name fills the title, and a detail-page URL built from the number is posted with the
 * patient's user id to a common URL-access endpoint. The background task parses the reply into
 * DepartmentDeailEntity and returns null when the entity, its data or its attribute list is
 * missing. onPostExecute therefore only checks for null and an empty list before passing the list
 * to the adapter made in initView. Nothing is shown when loading fails.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.DepartmentDeailAdapter;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentDeailEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DepartmentDeailActivity extends Activity {

	private ListView department_list;
	private ImageView department_title_back;
	/**
	 * Request body for the URL-access endpoint, filled with the "uid" and "url" keys in initData.
	 */
	private Map<String, String> param = new HashMap<String, String>();
	private TextView department_title_name;
	private DepartmentDeailAdapter adapter;
	private String dept_sn;
	private String deptName;
	private String deailUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_deail);
		// initView must come first: initData writes the title view, and the task it starts uses
		// the adapter created there.
		initView();
		initData();
	}

	private void initView() {
		department_title_back = findViewById(R.id.department_title_back);
		department_title_name = findViewById(R.id.department_title_name);
		department_list = findViewById(R.id.department_list);
		
		department_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Built before any data exists; it receives its rows through setData once the reply
		// arrives.
		adapter = new DepartmentDeailAdapter(this);
	}

	private void initData() {
		dept_sn = getIntent().getStringExtra("dept_sn");
		deptName = getIntent().getStringExtra("deptName");
		department_title_name.setText(deptName);
		LogTools.e("科室编号:" + dept_sn);
		// The department number is inserted as is, e.g. dept_sn "123" gives a query ending in
		// deptid=123&hasAttribute=true.
		deailUrl = "http://10.3.24.2/page/dept!readDeptTree.html?deptid="+dept_sn+"&hasAttribute=true";
		LogTools.e("科室详情的UR:" + deailUrl);
		// The user id comes from the patient object held by the application.
		String uid = HomeApplications.getApplication().getPatient().getUserId();
		param.put("uid", uid);
		param.put("url", deailUrl);
		new RequestDepatment().execute(param);
	}

	
	class RequestDepatment extends AsyncTask<Map<String, String>, Void, DepartmentDeailEntity> {

		@Override
		protected DepartmentDeailEntity doInBackground(
				Map<String, String>... params) {
			// params[0] is the map handed to execute in initData.
			String jsonStr = new HttpPostUtil().submitPostData(DepartmentDeailActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.common_url_access);
			Gson gson = new Gson();
			DepartmentDeailEntity entity = gson.fromJson(jsonStr, DepartmentDeailEntity.class);
			LogTools.e("科室介绍详情的json:"+jsonStr);
			// Folding the three missing cases into null lets onPostExecute call
			// getData().getAttrZhs() without further checks.
			if(entity == null || entity.getData()==null || entity.getData().getAttrZhs() == null){
				entity = null;
			}
			
			return entity;
		}

		@Override
		protected void onPostExecute(DepartmentDeailEntity s) {
			super.onPostExecute(s);
			// With an empty attribute list no adapter is set, so the list view stays empty.
			if(s != null && s.getData().getAttrZhs().size()!=0){

				// The data is set before the adapter is attached, so the first layout already has
				// the rows.
				adapter.setData(s.getData().getAttrZhs());		
				department_list.setAdapter(adapter);
			
			}
			
		}
		
	}

}
