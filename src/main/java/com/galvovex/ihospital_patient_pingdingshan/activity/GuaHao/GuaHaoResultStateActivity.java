/*
 * Loads and displays the details of one reservation as soon as it opens. initData takes the user
 * id and the reservation id from HomeApplications and starts GuahaoInfo. GuahaoInfo posts the uid
 * to the reservation_detail endpoint with the reservation id as the last path segment and parses
 * the reply with Gson. onPostExecute fills the views only when the reply has data. The back button
 * finishes the screen, and the title symbol opens DemandsNoteActivity with flag "0". The
 * registration type shown comes from the "haobie" intent extra, not from the server.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteActivity;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.PrepaymentEntity;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GuaHaoResultStateActivity extends Activity {

    private View titleView,bodyView;
    private PercentLinearLayout bodylayout;
    private ImageView titlebar_back;
    private TextView titlebar_titleContentText,titlebar_symboltext;
    private PercentLinearLayout titlebar_contentLayout;
    private ImageView img_signal;
    private TextView tv_registration_success,tv_document_number,tv_appointment_date,tv_departments,tv_physicians_name,
            tv_numeral,tv_address,tv_content_doctor_notes,tv_appointment;
    private TextView tv_haobie;
    /**
     * This field is set in initData before the task starts; doInBackground reads it later, on
     * another thread, to build the URL.
     */
    private String reservation_id;
    private Map<String, String> stateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_result_state);
        initView();
        initData();
        dealView();

    }

    /**
     * The body lookups work only after bodyView has been added to titlebar_contentLayout, which in
     * turn must be found after titleView is attached.
     */
    private void initView() {
        bodylayout = findViewById(R.id.perLinLayout_guahao_result_state_bodylayout);
        titleView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);
        bodyView = LayoutInflater.from(this).inflate(R.layout.componentview_guahao_payment_success, null);
        bodylayout.addView(titleView);
        titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        titlebar_back= findViewById(R.id.titlebar_back);
        titlebar_titleContentText= findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext=findViewById(R.id.titlebar_symboltext);
        titlebar_contentLayout.addView(bodyView);
        tv_registration_success= findViewById(R.id.tv_registration_success);
        tv_document_number= findViewById(R.id.tv_document_number);
        tv_appointment_date= findViewById(R.id.tv_appointment_date);
        tv_address= findViewById(R.id.tv_address);
        tv_departments= findViewById(R.id.tv_departments);
        tv_physicians_name= findViewById(R.id.tv_physicians_name);
        tv_numeral= findViewById(R.id.tv_numeral);
        tv_appointment= findViewById(R.id.tv_appointment);
        tv_content_doctor_notes= findViewById(R.id.tv_content_doctor_notes);
        tv_haobie= findViewById(R.id.tv_haobie);

    }

    /**
     * The request starts before dealView runs, but onPostExecute is posted to the main thread, so
     * it runs only after onCreate has finished wiring the views.
     */
    private void initData() {
        String uid = HomeApplications.getApplication().getPatient().getUserId();
        reservation_id=HomeApplications.getApplication().getReservation_id();
        stateInfo=new HashMap<>();
        // Only uid goes in the body; the reservation id is carried in the URL instead.
        stateInfo.put("uid", uid);
        LogTools.e("uid"+uid);
        LogTools.e("reservation_id"+reservation_id);
        new GuahaoInfo().execute(stateInfo);
    }

    private void dealView() {
        titlebar_titleContentText.setText("预约挂号");
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar_symboltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notes screen with flag "0" as a string extra.
                startActivity(new Intent(GuaHaoResultStateActivity.this, DemandsNoteActivity.class).putExtra("flag", "0"));
            }
        });
    }

    class GuahaoInfo extends AsyncTask<Map<String, String>, Void, PrepaymentEntity> {
        @Override
        protected PrepaymentEntity doInBackground(Map<String, String>... params) {
            String jsonStr = new HttpPostUtil().submitPostData(GuaHaoResultStateActivity.this,
                    params[0],HomeApplications.getApplication().encode,HomeApplications.reservation_detail+"/"+reservation_id);
            LogTools.e("缴费成功 －－－ jsonStr ＝＝＝＝"+jsonStr);
            Gson gson = new Gson();
            // Gson returns null for a null or empty body, so a missing reply also ends up as a
            // null result here.
            PrepaymentEntity prepaymentEntity = gson.fromJson(jsonStr, PrepaymentEntity.class);
            // No reply, or a reply without data, becomes a null result, so onPostExecute leaves
            // every view as it was.
            if(prepaymentEntity!=null&&prepaymentEntity.getData()==null){
                prepaymentEntity=null;
            }
            return prepaymentEntity;

        }

        @Override
        protected void onPostExecute(PrepaymentEntity prepaymentEntity) {
            super.onPostExecute(prepaymentEntity);
            // The data check repeats what doInBackground already ensured, so any result that
            // reaches this point always has data.
            if (prepaymentEntity!=null&&prepaymentEntity.getData()!=null) {
                String name = prepaymentEntity.getData().getPatient_name();
                String documentNumber = prepaymentEntity.getData().getSearchCode();
                // The date text and the visiting time are joined with two spaces, for example "D
                // T".
                String appointment_date = prepaymentEntity.getData().getVisitsDate_text()+"  "+prepaymentEntity.getData().getVisitingTime();
                String departments = prepaymentEntity.getData().getDeptName();
                String physicians_name = prepaymentEntity.getData().getDoctorName();
                String numeral = prepaymentEntity.getData().getSequenceNumber();
                String address = prepaymentEntity.getData().getPlaceOfVisit();
                String instructions_treatment =prepaymentEntity.getData().getRule();
                // The patient name is prefixed to the success sentence, so a name N shows as
                // "N,您已成功预约挂号".
                tv_registration_success.setText(name+",您已成功预约挂号");
                tv_document_number.setText(documentNumber);
                tv_appointment_date.setText(appointment_date);
                tv_departments.setText(departments);
                // Here the server marks a missing doctor with "-1" and the generic title is shown
                // instead; the information screen checks for an empty name instead.
                if("-1".equals(physicians_name)){
                    tv_physicians_name.setText("主治医师");
                }else{
                    tv_physicians_name.setText(physicians_name);
                }
                tv_numeral.setText(numeral);
                tv_address.setText(address);
                // Shows null text when the starting intent carried no "haobie" extra.
                tv_haobie.setText(getIntent().getStringExtra("haobie"));
                tv_content_doctor_notes.setText(instructions_treatment);
            }
        }

    }
}
