/*
 * Collects the patient id, order type and trade id into one parameter map in onCreate. It then
 * hands the map to PayManager with the wechat or alipay trade endpoint, depending on the button
 * tapped. PayManager reports back through the callback. Success opens the payment result screen
 * and closes this one. Failure shows a notice and keeps the screen open for another try. The
 * service-failed and wait-sure outcomes change nothing.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.PaymentModeResultStateActivity;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.pay.PayManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择支付方式(微信或支付宝):在服务器创建交易，再把交易交给支付服务。
 * orderType为"outpatient"(带trade_id，逗号分隔)或"reservation"。
 */
public class PaymentModeActivity extends Activity {

    private TextView tvState;
    /**
     * Filled once in onCreate and reused unchanged by both pay buttons, so both endpoints receive
     * the same uid, orderType and trade_id.
     */
    private Map<String, String> tradeParams = new HashMap<String, String>();

    /**
     * Built at field initialisation, before onCreate runs, with this activity as context. Its
     * callbacks touch tvState, which is set only in onCreate.
     */
    private PayManager payManager = new PayManager(this, new PayManager.PayCallback() {
        @Override
        public void onServiceFailed(String errInfo) {
        }

        @Override
        public void onPaySuccess() {
            startActivity(new Intent(PaymentModeActivity.this, PaymentModeResultStateActivity.class));
            finish();
        }

        @Override
        public void onPayWaitSure() {
        }

        @Override
        public void onPayFailed() {
            tvState.setText("支付未完成，账单仍为未缴费");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        tvState = findViewById(R.id.payment_mode_state);
        tradeParams.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        tradeParams.put("orderType", getIntent().getStringExtra("orderType"));
        // getStringExtra gives null when the extra is absent, so an order without trade_id stores
        // null here.
        tradeParams.put("trade_id", getIntent().getStringExtra("trade_id"));

        findViewById(R.id.payment_mode_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.payment_mode_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payManager.pay(HomeApplications.users_create_trade_wechat, tradeParams);
            }
        });
        findViewById(R.id.payment_mode_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payManager.pay(HomeApplications.users_create_trade_alipay, tradeParams);
            }
        });
    }
}
