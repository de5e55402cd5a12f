/*
 * Lets the user choose a recharge amount, either from a preset grid or by typing one, and then pay
 * it. Both the RechargeAdapter grid and the custom-amount field write into mPerShowMoneyTxt.
 * Typing also clears the grid highlight through setCurPos(-1), so only one source looks chosen at
 * a time. The pay button reads that text back as the fee and passes it to PayManager.alipay with
 * the user and patient ids. Pay success or failure from the callback closes the screen. The
 * current balance arrives as an intent extra under SURPLUS_MONEY.
 */
package com.galvovex.ihospital_patient_pingdingshan.coffers.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.coffers.adapter.RechargeAdapter;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.pay.PayManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人充值
 */
public class RechargeActivity extends FragmentActivity {

    private TextView mPerShowMoneyTxt;
    private TextView mSurplusMoneyTxt;
    private EditText mDIYRechargeEdtxt;

    private Button mRechargeBtn;

    private GridView mRechargeTypeGv;

    private RechargeAdapter mAdapter;


    //标题栏
    private LinearLayout mBackLy;
    private TextView mTitleTxt;
    private TextView mRightTxt;

    /**
     * Built during field initialisation with this activity as its context, before onCreate runs.
     * Success and failure both finish the screen, while a service failure or a
     * wait-for-confirmation result leaves it open with no change, because those bodies are empty.
     */
    private PayManager mPayMgr = new PayManager(this, new PayManager.PayCallback() {
        @Override
        public void onServiceFailed(String errInfo) {

        }

        @Override
        public void onPaySuccess() {
            RechargeActivity.this.finish();
        }

        @Override
        public void onPayWaitSure() {

        }

        @Override
        public void onPayFailed() {
            RechargeActivity.this.finish();
        }
    });

    /**
     * Intent extra key for the balance text. SurplusMoneyActivity puts its shown balance here with
     * "元" stripped, for example "120.5元" arrives as "120.5".
     */
    public static final String SURPLUS_MONEY = "surplus_money";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
        initData();
    }

    private void initView() {
        // The title bar is wired first, inside initView, so its views exist before the rest are
        // looked up.
        initTitle();
        mPerShowMoneyTxt = findViewById(R.id.per_show_rechage_txt);
        mSurplusMoneyTxt = findViewById(R.id.surplus_money_txt);
        mRechargeTypeGv = findViewById(R.id.recharge_type_gv);
        mDIYRechargeEdtxt = findViewById(R.id.diy_money_txt);
        mRechargeBtn = findViewById(R.id.goto_pay_btn);

        // The adapter starts with position 0 (10元) highlighted, but this code does not set
        // mPerShowMoneyTxt for it. The listener only fires when a different tile is tapped, so
        // tapping the already highlighted 10元 does not update the amount.
        mAdapter = new RechargeAdapter(this);
        mRechargeTypeGv.setAdapter(mAdapter);
        mAdapter.setItemChooseListener(new RechargeAdapter.OnItemChoosedListener() {
            @Override
            public void onItemChoosed(String item) {
                mPerShowMoneyTxt.setText(item);
            }
        });

        mRechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount text always ends in "元", and split keeps what comes before it. "50元"
                // sends fee "50", a typed "35" shows as "35元" and sends "35", and a cleared
                // amount, just "元", sends "".
                String choosedMoneyStr = mPerShowMoneyTxt.getText().toString().split("元", -1)[0];
                // Reads the logged-in patient and the current treatment person from the
                // application. Both are assumed non-null when the button is pressed.
                String userId = HomeApplications.getApplication().getPatient().getUserId();
                String patientId = HomeApplications.getApplication().getTreatman().getPatientId();
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", userId);
                params.put("patientId", patientId);
                params.put("payWay", "1");
                params.put("fee", choosedMoneyStr);
                mPayMgr.alipay(params);
            }
        });

        mDIYRechargeEdtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so deleting all text shows just "元". setCurPos(-1) matches
                // no tile, which removes the highlight, and any preset tapped afterwards counts as
                // a change and fires the listener again.
                mPerShowMoneyTxt.setText(s + "元");
                mAdapter.setCurPos(-1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A missing or empty extra shows the balance as "0".
     */
    private void initData() {
        String surplusMoney = getIntent().getStringExtra(SURPLUS_MONEY);
        if (!TextUtils.isEmpty(surplusMoney)) {
            mSurplusMoneyTxt.setText(surplusMoney);
        } else {
            mSurplusMoneyTxt.setText("0");
        }
    }

    private void initTitle() {
        mBackLy = findViewById(R.id.titlebar_back_ly);
        mTitleTxt = findViewById(R.id.titlebar_titleContentText);
        mRightTxt = findViewById(R.id.titlebar_symboltext);

        mBackLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RechargeActivity.this.finish();
            }
        });
        mTitleTxt.setText("充值");
        mRightTxt.setVisibility(View.GONE);
    }

}
