/*
 * Loads a patient satisfaction questionnaire and submits the patient's answers. onCreate reads the
 * logged-in patient's user id, binds the views, creates the adapter and starts DownloadEvaluation.
 * That task fetches the question list and, on code "200" with data, hands it to the adapter and
 * attaches the adapter to the list. The submit button turns adapter.getParam() into JSON and puts
 * it, with the patient id, into the shared ciEvaluation map. SubmitEvaluation then posts that map
 * and finishes the activity on success.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Treat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.EvaluationAdapter;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpGetUtil;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.EvaluationEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.EvaluationResultEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EvaluationActivity extends Activity {
    private ImageView iv_actGuidetitlebar_back;
    private TextView titlebar_symboltext;
    private ListView listView;
    private TextView anonymous_evaluation, opinion;
    /**
     * Starts false and is flipped by setClickBack; it only chooses the icon and is never put into
     * the submitted map.
     */
    private boolean isSelect;
    private String uid;
    /**
     * One map is reused for every submission, so each tap overwrites the same two keys rather than
     * adding new ones.
     */
    private Map<String, String> ciEvaluation = new HashMap<>();
    private TextView evaluation_ci_btn;
    private EvaluationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        uid = HomeApplications.getApplication().getPatient().getUserId();
        intView();
        // Created before the download task starts, because DownloadEvaluation's onPostExecute
        // fills this same instance.
        adapter = new EvaluationAdapter(this);
        new DownloadEvaluation().execute();

    }

    private void setClickBack() {
        // The first tap sets isSelect to true and shows normal01; the second tap shows selected01
        // again, and so on.
        isSelect = !isSelect;
        Drawable normal01 = getResources().getDrawable(R.mipmap.normal01);
        Drawable selected01 = getResources().getDrawable(R.mipmap.selected01);
        // setCompoundDrawables draws drawables at the bounds they already carry, so each drawable
        // needs explicit bounds at its own minimum size.
        normal01.setBounds(0, 0, normal01.getMinimumWidth(), normal01.getMinimumHeight());
        selected01.setBounds(0, 0, selected01.getMinimumWidth(), selected01.getMinimumHeight());
        anonymous_evaluation.setCompoundDrawables(isSelect ? normal01 : selected01, null, null, null);
    }

    private void intView() {
        listView = findViewById(R.id.evaluation_listview);
        iv_actGuidetitlebar_back = findViewById(R.id.iv_actGuidetitlebar_back);
        titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
        anonymous_evaluation = findViewById(R.id.anonymous_evaluation);
        evaluation_ci_btn = findViewById(R.id.evaluation_ci_btn);
        opinion = findViewById(R.id.opinion);

        iv_actGuidetitlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar_symboltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DemandsNoteActivity with the extra "flag" set to "0".
                startActivity(new Intent(EvaluationActivity.this, DemandsNoteActivity.class).putExtra("flag", "0"));
            }
        });
        anonymous_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickBack();
            }
        });
        evaluation_ci_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ciEvaluation.put("patient_id", uid);
                Gson gson = new Gson();
                // The answers are stored as one JSON string under "poll_result", not as separate
                // form fields.
                String param = gson.toJson(adapter.getParam());
                ciEvaluation.put("poll_result", param);
                LogTools.e("提交的数组是" + param);
                new SubmitEvaluation().execute(ciEvaluation);
                // Disabled right after starting the task so repeated taps cannot send the same
                // evaluation twice; onPostExecute enables it again for a retry.
                evaluation_ci_btn.setClickable(false);
            }
        });
    }

    class SubmitEvaluation extends AsyncTask<Map<String, String>, Void, EvaluationResultEntity> {
        @Override
        protected EvaluationResultEntity doInBackground(Map<String, String>... params) {
            HttpPostUtil postUtil = new HttpPostUtil();
            // Posts the map together with the application's encode value to the users_poll_poll
            // address and returns the raw response text.
            String jsonstr = postUtil.submitPostData(EvaluationActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.users_poll_poll);
            LogTools.e("提交评价返回的结果" + jsonstr);
            EvaluationResultEntity result = null;
            if (jsonstr != null) {
                Gson gson = new Gson();
                result = gson.fromJson(jsonstr, EvaluationResultEntity.class);
                // Any response whose code is not "200" becomes null here, so onPostExecute shows
                // the generic network-error toast instead of the server's message.
                if (result == null || !result.getCode().equals("200")) {
                    result = null;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(EvaluationResultEntity result) {
            super.onPostExecute(result);
            // Re-enabled on every outcome, so a failed submission can be sent again.
            evaluation_ci_btn.setClickable(true);
            if (result == null) {
                Toast.makeText(EvaluationActivity.this, "服务器异常，请检查网络", Toast.LENGTH_SHORT).show();
            } else if (result.getCode().equals("200")){
                Toast.makeText(EvaluationActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(EvaluationActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    class DownloadEvaluation extends AsyncTask<Void, Void, EvaluationEntity> {
        @Override
        protected EvaluationEntity doInBackground(Void... params) {
            HttpGetUtil getUtil = new HttpGetUtil();
            String jsonstr = getUtil.submitGetData(EvaluationActivity.this, HomeApplications.users_poll_list);
            LogTools.e("满意度评价的数据" + jsonstr);
            Gson gson = new Gson();
            // The response is parsed without its own null check; the check below turns an empty
            // entity, a non-"200" code or missing data into null.
            EvaluationEntity entity = gson.fromJson(jsonstr, EvaluationEntity.class);
            if (entity == null || !entity.getCode().equals("200") || entity.getData() == null) {
                entity = null;
            }
            return entity;
        }

        @Override
        protected void onPostExecute(EvaluationEntity result) {
            super.onPostExecute(result);
            // On failure nothing is set, so the list stays empty and no message is shown.
            if (result != null && result.getData() != null) {
                adapter.setData(result);
                int iteme_count = result.getData().getItems().size();
                System.out.println("item的数量是：" + iteme_count);
                listView.setAdapter(adapter);
                // Numbers the free-text line after the questions: with 5 items, 5 + 1 is added as
                // integers first and the text becomes "6.更多意见和建议".
                opinion.setText(iteme_count + 1 + ".更多意见和建议");
            }

        }

    }
}
