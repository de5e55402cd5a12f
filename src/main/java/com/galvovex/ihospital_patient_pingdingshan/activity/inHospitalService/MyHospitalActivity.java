/*
 * Activity that only inflates the my-hospital layout in onCreate; it holds no state and loads no
 * data.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.inHospitalService;

import android.app.Activity;
import android.os.Bundle;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class MyHospitalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hospital);
    }


}
