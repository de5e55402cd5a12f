/*
 * Shows the details of one person, received as the serializable "treatMan" extra, in a list backed
 * by ChoosePersonAdapter. onCreate takes the user id from the application's patient and the person
 * id from its current treatman, then fills two request maps for the background tasks. Both tasks
 * post through HttpPostUtil with the application's encode value: one fetches a one-dimensional
 * code and adds it to the list, the other deletes this person and then makes the patient's first
 * listed person current. The back icon, the back key and a finished delete all finish with
 * RESULT_CANCELED and "result" set to false.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ChoosePersonAdapter;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.OneDimensionalEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.galvovex.ihospital_patient_pingdingshan.model.TreatMan;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ChoosePersonDeailActivity extends Activity {

	private ChoosePersonAdapter choosePersonAdapter;
	private ListView person_deail_listview;
	private TreatMan treatMan;
	/**
	 * Request body for the code task, holding uid and pid.
	 */
	private Map<String, String> code = new HashMap<String, String>();
	/**
	 * Request body for the delete task, holding only uid, because the person's id travels in the
	 * URL path instead.
	 */
	private Map<String, String> delect = new HashMap<String, String>();
	private ImageView choose_person_back;
	private String uid;
	private String pid;
	private TextView delect_choose_person;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_person_deail);
		// Must run before the adapter is filled, since it sets treatMan. If the extra is absent,
		// treatMan is null and the toString call in initData throws.
		initData();

		choose_person_back = findViewById(R.id.choose_person_back);

		choose_person_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChoosePersonDeailActivity.this,
						GuaHaoChoosePersonActivity.class);
				intent.putExtra("result", false);
				ChoosePersonDeailActivity.this.setResult(RESULT_CANCELED, intent);
				ChoosePersonDeailActivity.this.finish();
			}
		});

		choosePersonAdapter = new ChoosePersonAdapter(this);
		person_deail_listview = findViewById(R.id.person_deail_listview);
		delect_choose_person = findViewById(R.id.delect_choose_person);
		uid = HomeApplications.getApplication().getPatient().getUserId();
		// pid is the id of the application's current treatman, which may differ from the treatMan
		// shown here. The delete task uses treatMan's own id.
		pid = HomeApplications.getApplication().getTreatman().get_id();
		code.put("uid", uid);
		code.put("pid", pid);
		delect.put("uid", uid);
		delect_choose_person.setVisibility(View.GONE);
		delect_choose_person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The first display shows only the person. The code data is added later, and only if
		// DownOneDimensionalCode succeeds.
		choosePersonAdapter.setData(treatMan);
		person_deail_listview.setAdapter(choosePersonAdapter);

	}

	private void initData() {
		treatMan = (TreatMan) getIntent().getSerializableExtra("treatMan");
		LogTools.e(treatMan.toString()+"--------------------------------------");
		LogTools.e(HomeApplications.getApplication().getPatient().getAge() + "-------------");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is handled here and the method returns false for it. Every other key goes
		// to the default handler, and its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, GuaHaoChoosePersonActivity.class);
			intent.putExtra("result", false);
			setResult(RESULT_CANCELED, intent);
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	class DownOneDimensionalCode extends
			AsyncTask<Map<String, String>, Void, OneDimensionalEntity> {

		@Override
		protected OneDimensionalEntity doInBackground(
				Map<String, String>... params) {
			String jsonStr = new HttpPostUtil().submitPostData(
					ChoosePersonDeailActivity.this, params[0],
					HomeApplications.getApplication().encode, 
			         HomeApplications.users_p_bar_code);
			LogTools.e("lllllll:" + params[0]);
			LogTools.e("一维码的请求json:" + jsonStr);
			Gson gson = new Gson();
			OneDimensionalEntity oneDimensionalEntity = gson.fromJson(jsonStr,
					OneDimensionalEntity.class);
			// A response whose code is not the string "200", or that has no data, becomes null, so
			// onPostExecute leaves the list as it is.
			if (!oneDimensionalEntity.getCode().equals("200")
					|| oneDimensionalEntity.getData() == null) {
				return null;
			}
			return oneDimensionalEntity;
		}

		@Override
		protected void onPostExecute(OneDimensionalEntity result) {
			super.onPostExecute(result);
			if (result != null) {
				choosePersonAdapter.setData(treatMan);
				choosePersonAdapter.setData2(result.getData());
				// Setting the adapter again makes the list redraw with both the person and the
				// code data.
				person_deail_listview.setAdapter(choosePersonAdapter);
			}

		}

	}

	class DelectPerson extends AsyncTask<Map<String, String>, Void, Void> {

		
		@Override
		protected Void doInBackground(Map<String, String>... params) {
			String jsonStr = new HttpPostUtil().submitPostData(
					ChoosePersonDeailActivity.this, params[0],
					HomeApplications.getApplication().encode,
					HomeApplications.users_patient_delete+"/"+treatMan.get_id());
			LogTools.e("删除的返回消息"+jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Patient patient = HomeApplications.getApplication().getPatient();
			// The first entry in the patient's person list becomes the current treatman. If that
			// list is empty, get(0) throws.
			HomeApplications.getApplication().setTreatman(patient.getPatients().get(0));
			Intent intent = new Intent(ChoosePersonDeailActivity.this,
					GuaHaoChoosePersonActivity.class);
			intent.putExtra("result", false);
			ChoosePersonDeailActivity.this.setResult(RESULT_CANCELED, intent);
			ChoosePersonDeailActivity.this.finish();
		}

	}
}
