/*
 * Shows one guidance notice's title and content. onCreate wires the back button and finds the two
 * text views, then initData reads the "id" extra and starts a background GET on the rule-detail
 * URL with that id appended. The reply is parsed with Gson, and any result without code "200"
 * becomes null. onPostExecute fills the text views only when a non-null result carries data, and
 * otherwise leaves the screen as it is.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.guide;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpGetUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.GuideEntity;
import com.google.gson.Gson;

public class GuideDeailActivity extends Activity {

	private ImageView guide_deail_back;
	private TextView guide_title_name;
	private TextView guide_content;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_deail);
		guide_deail_back = findViewById(R.id.guide_deail_back);
		guide_deail_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		guide_title_name = findViewById(R.id.guide_title_name);
		guide_content = findViewById(R.id.guide_content);
		// Must come after the text views are found, because the task it starts writes into them.
		initData();
	}

	private void initData() {
		// If the extra is missing this is null, and string concatenation then appends the text
		// "null" to the request URL.
		id = getIntent().getStringExtra("id");
		new DownloadGuide().execute();
	}

	class DownloadGuide extends AsyncTask<Void, Void, GuideEntity> {

		@Override
		protected GuideEntity doInBackground(Void... params) {
			String jsonStr = new HttpGetUtil().submitGetData(GuideDeailActivity.this, HomeApplications.users_rule_detail_default + id);
			LogTools.e("须知的json" + jsonStr);
			Gson gson = new Gson();
			GuideEntity guideEntity = gson.fromJson(jsonStr, GuideEntity.class);
			// The null check comes first so getCode is never called on a failed parse; a reply
			// whose code is not "200" is treated like no reply.
			if (guideEntity == null || !guideEntity.getCode().equals("200")) {
				guideEntity = null;
			}

			return guideEntity;
		}

		@Override
		protected void onPostExecute(GuideEntity guideEntity) {
			super.onPostExecute(guideEntity);

			// No message is shown on failure; the title and content keep their layout defaults.
			if (guideEntity != null && guideEntity.getData() != null) {
				LogTools.e("这里是跳转");
				guide_title_name.setText(guideEntity.getData().getTitle());
				guide_content.setText(guideEntity.getData().getContent());
			}
		}

	}

}
