/*
 * Shows the payment-details screen: onCreate inflates the layout, then wires the shared title bar
 * and looks up the payment list in that order. Both lookups use findViewById, so they only work
 * after setContentView has run. The back area closes the screen, the title reads 费用详情, and the
 * right-hand title text is hidden.
 */
package com.galvovex.ihospital_patient_pingdingshan.coffers.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class PayDetailsActvity extends FragmentActivity{
	
	//标题栏
    private LinearLayout mBackLy;
    private TextView mTitleTxt;
    private TextView mRightTxt;
    
    private ListView mPaymentLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_details_actvity);
        initTitle();
        initViews();
        initDatas();
	}

	private void initViews() {
		mPaymentLv = findViewById(R.id.payment_lv);
	}
	
	private void initDatas() {
	}

	/**
	 * The back area finishes only this activity, so the user returns to whatever screen started
	 * it.
	 */
	private void initTitle() {
        mBackLy = findViewById(R.id.titlebar_back_ly);
        mTitleTxt = findViewById(R.id.titlebar_titleContentText);
        mRightTxt = findViewById(R.id.titlebar_symboltext);
        
		mBackLy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayDetailsActvity.this.finish();
			}
		});
        mTitleTxt.setText("费用详情");
        mRightTxt.setVisibility(View.GONE);
	}
}
