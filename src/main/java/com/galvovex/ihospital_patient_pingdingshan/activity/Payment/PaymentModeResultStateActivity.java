/*
 * Displays the payment-result layout with a single back arrow that finishes the activity.
 * onDestroy adds nothing beyond the superclass call.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class PaymentModeResultStateActivity extends Activity{

    private ImageView payment_mode_result_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode_result_state);
        payment_mode_result_back = findViewById(R.id.payment_mode_result_back);
        // The back arrow is the only handler on this screen, and it just closes the activity.
        payment_mode_result_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
