/*
 * Shows the patient's account balance and bill history, and leads on to recharging. onCreate wires
 * the title bar and views, then requestSurplusRecord posts the patient id on a background
 * AsyncTask. The task parses the JSON reply with Gson into SurplusRecordBean. On code "200",
 * setViewShow puts the balance, with "元" appended, into mMoneyTxt and hands the bills to
 * SurplusMoneyAdapter. The add-money button passes the shown balance, minus "元", to
 * RechargeActivity.
 */
package com.galvovex.ihospital_patient_pingdingshan.coffers.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.coffers.adapter.SurplusMoneyAdapter;
import com.galvovex.ihospital_patient_pingdingshan.coffers.bean.SurplusRecordBean;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 余额及收支记录
 */
public class SurplusMoneyActivity extends FragmentActivity {

    private ListView mHistoryLv;
    private Button mAddMoneyBtn;

    private SurplusMoneyAdapter mAdapter;

    private TextView mMoneyTxt;

    private ImageView mIcomImg;

    //标题栏
    private LinearLayout mBackLy;
    private TextView mTitleTxt;
    private TextView mRightTxt;

    private AlphaLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surplus_money);
        initTitle();
        initView();
        initData();
    }

    private void initView() {
        mLoadingDialog = new AlphaLoadingDialog(this);
        mIcomImg = findViewById(R.id.icon_img);
        mMoneyTxt = findViewById(R.id.surplus_money_txt);
        mAddMoneyBtn = findViewById(R.id.add_money_txt);
        mHistoryLv = findViewById(R.id.surplus_money_history_lv);
        mAdapter = new SurplusMoneyAdapter(this);
        mHistoryLv.setAdapter(mAdapter);
        mAddMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurplusMoneyActivity.this, RechargeActivity.class);
                // The extra is whatever mMoneyTxt shows at tap time. Until a successful reply
                // arrives, this code has not written a balance there.
                intent.putExtra(RechargeActivity.SURPLUS_MONEY, mMoneyTxt.getText().toString().replace("元", ""));
                startActivity(intent);
                // This screen is closed after opening recharge, so back from recharge does not
                // return here.
                SurplusMoneyActivity.this.finish();
            }
        });
    }

    private void initData() {
        requestSurplusRecord();
    }

    private void requestSurplusRecord() {
        Map<String, String> params = new HashMap<String, String>();
        // Read on the main thread before the task starts; the map is the task's only input.
        String patientId = HomeApplications.getApplication().getTreatman().getPatientId();
        params.put("patientId", patientId);
        new SurlpusRecordListTask().execute(params);
    }

    /**
     * Each part is guarded on its own: the balance is set only when both data and patient are
     * present. The bills are passed even when null, and SurplusMoneyAdapter ignores a null or
     * empty list and keeps its earlier rows.
     */
    private void setViewShow(SurplusRecordBean retInfo) {
        if (retInfo.getData() != null && retInfo.getData().getPatient() != null) {
            mMoneyTxt.setText(retInfo.getData().getPatient().getAccBalance() + "元");
        }
        if (retInfo.getData() != null) {
            mAdapter.setDatas(retInfo.getData().getBills());
        }
    }


    private void initTitle() {
        mBackLy = findViewById(R.id.titlebar_back_ly);
        mTitleTxt = findViewById(R.id.titlebar_titleContentText);
        mRightTxt = findViewById(R.id.titlebar_symboltext);

        mBackLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SurplusMoneyActivity.this.finish();
            }
        });
        mTitleTxt.setText("余额");
        mRightTxt.setVisibility(View.GONE);
    }

    /**
     * doInBackground does the HTTP post and the parsing off the main thread. onPostExecute runs on
     * the main thread, where it can touch this activity's views.
     */
    class SurlpusRecordListTask extends AsyncTask<Map<String, String>, Void, SurplusRecordBean> {

        @Override
        protected SurplusRecordBean doInBackground(Map<String, String>... params) {
            String retJson = new HttpPostUtil().submitPostData(SurplusMoneyActivity.this, params[0], HomeApplications.getApplication().encode,
                    HomeApplications.requestSurplusRecord);
            // When the reply is empty, a fresh bean is returned instead of parsing. onPostExecute
            // therefore still gets an object and takes the failure path unless that bean's code is
            // "200".
            SurplusRecordBean sBean = new SurplusRecordBean();
            if (!TextUtils.isEmpty(retJson)) {
                Gson gson = new Gson();
                sBean = gson.fromJson(retJson, SurplusRecordBean.class);
            }
            return sBean;
        }

        @Override
        protected void onPostExecute(SurplusRecordBean surplusRecordBean) {
            super.onPostExecute(surplusRecordBean);
            // Only the exact string "200" counts as success. Any other code shows the
            // network-failure toast and leaves the views as they were.
            if (TextUtils.equals(surplusRecordBean.getCode(), "200")) {
                setViewShow(surplusRecordBean);
            } else {
                Toast.makeText(SurplusMoneyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
