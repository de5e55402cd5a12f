/*
 * Shows the page at HomeApplications.hospital_introduce in a WebView under a back-button title
 * bar, and titles it by the "type" int extra that callers set to CONNECT_US or HOSIPITAL.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;

public class HospitalIntroductionActivity extends Activity {
    private LinearLayout mBackLy;
    private TextView mTitleTxt, mRightTxt;
    private WebView webView;

    public static final int CONNECT_US = 0;

    public static final int HOSIPITAL = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_introduction);

        initView();
    }

    private void initView() {
        initTitle();
        webView = findViewById(R.id.webView);
        // The same URL loads for both types; only the title text differs.
        webView.loadUrl(HomeApplications.hospital_introduce);
    }

    private void initTitle() {
        // A missing extra falls back to CONNECT_US; any value other than the two constants leaves
        // the layout's own title text.
        int code = getIntent().getIntExtra("type", CONNECT_US);
        mBackLy = findViewById(R.id.titlebar_back_ly);
        mTitleTxt = findViewById(R.id.titlebar_titleContentText);
        mRightTxt = findViewById(R.id.titlebar_symboltext);

        mBackLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (code == CONNECT_US) {
            mTitleTxt.setText("联系我们");
        } else if (code == HOSIPITAL) {
            mTitleTxt.setText("医院介绍");
        }

        // GONE removes the right-hand title text and its space entirely.
        mRightTxt.setVisibility(View.GONE);
    }
}
