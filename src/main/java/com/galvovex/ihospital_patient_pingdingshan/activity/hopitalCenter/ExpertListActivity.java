/*
 * Loads one department's expert list. onCreate reads the intent extras into the request map, shows
 * a loading dialog and starts DownExpertList. That task posts the map to the department doctor
 * endpoint on a background thread and parses the reply into Doctor objects. Back on the UI thread
 * the dialog is closed, and the result is either reported by a toast or bound to the list, where a
 * tap opens the doctor's page.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.DocInforActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_deptDocList;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealDeptDoctorList;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.Doctor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室专家列表：extras uid, dept_sn, deptName；点击专家打开医生主页
 */
public class ExpertListActivity extends Activity {

	private ImageView expert_title_back;
	private TextView expert_title_name;
	private ListView expert_list;
	/**
	 * The server keys differ from the intent keys: uid is sent as userId and dept_sn as deptSn.
	 */
	private Map<String, String> paramsMap = new HashMap<String, String>();
	private AlphaLoadingDialog alphaDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_list);
		expert_title_back = findViewById(R.id.expert_title_back);
		expert_title_name = findViewById(R.id.expert_title_name);
		expert_list = findViewById(R.id.expert_list);
		expert_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		expert_title_name.setText(getIntent().getStringExtra("deptName"));
		paramsMap.put("userId", getIntent().getStringExtra("uid"));
		paramsMap.put("deptSn", getIntent().getStringExtra("dept_sn"));
		alphaDialog = new AlphaLoadingDialog(this);
		// The dialog must be shown before the task starts, because onPostExecute cancels it on
		// every outcome.
		alphaDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
		new DownExpertList().execute(paramsMap);
	}

	class DownExpertList extends AsyncTask<Map<String, String>, Void, List<Doctor>> {

		@Override
		protected List<Doctor> doInBackground(Map<String, String>... params) {
			// Runs off the UI thread and uses only params[0].
			String jsonStr = new HttpPostUtil().submitPostData(ExpertListActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.departmentDocterList);
			return new DealDeptDoctorList().dealDeptDoctorList(jsonStr);
		}

		@Override
		protected void onPostExecute(final List<Doctor> doctors) {
			super.onPostExecute(doctors);
			alphaDialog.cancelLoadingDialog();
			// null means the request or parsing failed, and an empty list means the department has
			// no experts. Each case gets its own toast and leaves the list unbound.
			if (doctors == null) {
				new ToastTool().initShortToast(ExpertListActivity.this, "数据获取失败！");
			} else if (doctors.size() == 0) {
				new ToastTool().initShortToast(ExpertListActivity.this, "当前科室没有专家！");
			} else {
				final ListViewAdapter_GuaHao_deptDocList adapter = new ListViewAdapter_GuaHao_deptDocList(ExpertListActivity.this, doctors);
				expert_list.setAdapter(adapter);
				expert_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Highlights the tapped row. The adapter redraws only when the position
						// actually changes.
						adapter.changeSelected(position);
						Intent intent = new Intent(ExpertListActivity.this, DocInforActivity.class);
						// dept_sn is read again from this activity's own intent. doctorSn and
						// docName come from the same position in the list the adapter shows.
						intent.putExtra("dept_sn", getIntent().getStringExtra("dept_sn"));
						intent.putExtra("doctorSn", doctors.get(position).getDoctorSn());
						intent.putExtra("docName", doctors.get(position).getDoctorName());
						startActivity(intent);
					}
				});
			}
		}
	}
}
