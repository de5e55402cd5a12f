package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.PaymentModeResultStateActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import paystub.PayService;

/**
 * 选择支付方式(微信或支付宝):在服务器创建交易，再把交易交给支付服务。
 * orderType为"outpatient"(带trade_id，逗号分隔)或"reservation"。
 */
public class PaymentModeActivity extends Activity {

    private TextView tvState;
    private AlphaLoadingDialog dialog;
    private Map<String, String> tradeParams = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        dialog = new AlphaLoadingDialog(this);
        tvState = (TextView) findViewById(R.id.payment_mode_state);
        tradeParams.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        tradeParams.put("orderType", getIntent().getStringExtra("orderType"));
        tradeParams.put("trade_id", getIntent().getStringExtra("trade_id"));

        ((ImageView) findViewById(R.id.payment_mode_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.payment_mode_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTrade(HomeApplications.users_create_trade_wechat);
            }
        });
        findViewById(R.id.payment_mode_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTrade(HomeApplications.users_create_trade_alipay);
            }
        });
    }

    private void createTrade(String url) {
        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        new CreateTrade().execute(url);
    }

    /**
     * 结果:null表示交易没有创建成功，否则为支付服务的回答(是否已支付)
     */
    class CreateTrade extends AsyncTask<String, Void, Boolean> {
        private String errInfo = "服务器异常，请检查网络";

        @Override
        protected Boolean doInBackground(String... params) {
            String jsonStr = new HttpPostUtil().submitPostData(PaymentModeActivity.this, tradeParams, HomeApplications.getApplication().encode, params[0]);
            if (jsonStr == null) {
                return null;
            }
            try {
                JSONObject jo = new JSONObject(jsonStr);
                if (!"200".equals(jo.getString("code"))) {
                    errInfo = jo.optString("msg", errInfo);
                    return null;
                }
                return PayService.pay(jo.getJSONObject("data").toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean paid) {
            super.onPostExecute(paid);
            dialog.cancelLoadingDialog();
            if (paid == null) {
                Toast.makeText(PaymentModeActivity.this, errInfo, Toast.LENGTH_SHORT).show();
            } else if (paid) {
                startActivity(new Intent(PaymentModeActivity.this, PaymentModeResultStateActivity.class));
                finish();
            } else {
                tvState.setText("支付未完成，账单仍为未缴费");
                Toast.makeText(PaymentModeActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
