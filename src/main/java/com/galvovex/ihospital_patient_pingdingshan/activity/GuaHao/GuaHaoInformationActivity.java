/*
 * Shows the details of one doctor schedule slot, lets the user change the patient and pick online
 * payment, and submits the registration. onCreate must call initView, initData and dealView in
 * that order, because dealView reads the slot that initData loads and uses the views that initView
 * finds. A submit builds userId, patientId and SchemaID from the application-wide patient, the
 * treat-man and the slot. It then runs GuaHao, which posts either to the guahao or the yuyue
 * endpoint depending on paySignal and turns the reply into a YuyueModel. onPostExecute then opens
 * GuaHaoResultActivity with the chosen paySignal, shows a balance dialog, or opens the result
 * screen with -1 and the server message.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.coffers.activity.SurplusMoneyActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.DoctorWorkTime;
import com.galvovex.ihospital_patient_pingdingshan.model.TreatMan;
import com.galvovex.ihospital_patient_pingdingshan.model.YuyueModel;
import com.galvovex.ihospital_patient_pingdingshan.widget.DiaologView;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuaHaoInformationActivity extends FragmentActivity implements GuaHaoChoosePersonActivity.ChooseTreatMan {
    private View titleView, bodyView;
    private PercentLinearLayout contentLayout;
    private ImageView titlebar_back;
    private TextView titlebar_titleContentText, titlebar_symboltext;
    private PercentLinearLayout titlebar_contentLayout;
    private PercentRelativeLayout changePerson;


    private TextView tv_component_guahao_information_orderDate;
    private TextView tv_component_guahao_information_department;
    private TextView tv_component_guahao_information_person;
    private TextView tv_component_guahao_information_docNameAndPosition;
    private TextView tv_component_guahao_information_num;
    private TextView tv_component_guahao_information_orderTime;
    private TextView tv_component_guahao_information_money;


    private TextView tv_component_guahao_information_prepayment;
    private TextView tv_component_guahao_information_online;
    private TextView tv_component_guahao_information_commit;

    private YuyueModel guaHaoInfor;

    private Map<String, String> paramsMap_guahao;
    private String deptType_id;
    private String dept_id;
    private String uid;
    private String patient_id;

    /**
     * 1 is the default and is also set by the online button. Only 0 selects the yuyue endpoint. A
     * failed submit passes -1 to the result screen instead.
     */
    private int paySignal = 1;
    private DoctorWorkTime.DataBean currentDocWorkTime_workInfor;

    private String msg=null;

    private AlphaLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_information);
        // Joins the shared guahao activity list; the back button later removes the entry at index
        // 1 of that same list.
        SysActivityTool.getInstance().addToGuahaoList(this);
        initView();
        initData();
        dealView();

    }

    /**
     * findViewById searches only views already attached to the window, so the title-bar lookups
     * must come after titleView is added, and the body lookups after bodyView is added to
     * titlebar_contentLayout.
     */
    private void initView() {
        contentLayout = findViewById(R.id.perLinLayout_Guahao_information_contentLayout);
        titleView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);
        bodyView = LayoutInflater.from(this).inflate(R.layout.componentview_guahao_information, null);
        contentLayout.addView(titleView);

        titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        titlebar_back = findViewById(R.id.titlebar_back);
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
        titlebar_contentLayout.addView(bodyView);

        // Every view from here on lives in bodyView, so these lookups only succeed because
        // bodyView was attached just above.
        changePerson= findViewById(R.id.perReLayout_component_guahao_information_changePerson);
        tv_component_guahao_information_orderDate = findViewById(R.id.tv_component_guahao_information_orderDate);
        tv_component_guahao_information_department = findViewById(R.id.tv_component_guahao_information_department);
        tv_component_guahao_information_docNameAndPosition = findViewById(R.id.tv_component_guahao_information_docNameAndPosition);
        tv_component_guahao_information_num = findViewById(R.id.tv_component_guahao_information_num);
        tv_component_guahao_information_orderTime = findViewById(R.id.tv_component_guahao_information_orderTime);
        tv_component_guahao_information_money = findViewById(R.id.tv_component_guahao_information_money);
        tv_component_guahao_information_person = findViewById(R.id.tv_component_guahao_information_person);
        tv_component_guahao_information_commit = findViewById(R.id.tv_component_guahao_information_commit);
        tv_component_guahao_information_prepayment = findViewById(R.id.tv_component_guahao_information_prepayment);
        tv_component_guahao_information_online = findViewById(R.id.tv_component_guahao_information_payonline);
        tv_component_guahao_information_haobie = findViewById(R.id.tv_component_guahao_information_haobie);
    }

    private TextView tv_component_guahao_information_haobie;
    private String schedule_id;

    private void initData() {
        // The slot arrives as a serializable DoctorWorkTime.DataBean under "docWorkTime_info";
        // without that extra this is null and the first read in dealView throws.
        currentDocWorkTime_workInfor = (DoctorWorkTime.DataBean) getIntent().getSerializableExtra("docWorkTime_info");
        // One map is reused for every submit; each click overwrites the same three keys, so a
        // repeated submit sends the latest patient.
        this.paramsMap_guahao = new HashMap<>();
        loadingDialog=new AlphaLoadingDialog(this);
    }

    private void dealView() {
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes index 1 from the shared list before finishing; this throws if the list
                // holds fewer than two entries.
                SysActivityTool.getInstance().getGuahaoActivityList().remove(1);
                finish();
            }
        });
        titlebar_titleContentText.setText("预约挂号");

        tv_component_guahao_information_orderDate.setText(currentDocWorkTime_workInfor.getRequestDateText());

        tv_component_guahao_information_department.setText(currentDocWorkTime_workInfor.getDeptName());
        // An empty doctor name is replaced by 主治医师, so an empty name with level L shows "主治医师  L".
        // A null name is not caught and shows as "null".
        tv_component_guahao_information_docNameAndPosition.setText((("".equals(currentDocWorkTime_workInfor.getDoctorName())) ? "主治医师" : currentDocWorkTime_workInfor.getDoctorName()) + "  " + currentDocWorkTime_workInfor.getReglevelName());
        // The fee is appended to ¥ as it comes, so a fee of "12.00" shows as "¥12.00".
        tv_component_guahao_information_money.setText("¥" + currentDocWorkTime_workInfor.getRegFee());


        LogTools.e("  TreatMan" + HomeApplications.getApplication().getTreatman().toString());
        // The patient shown comes from HomeApplications rather than from the intent, so a
        // treat-man must already be set there.
        tv_component_guahao_information_person.setText(HomeApplications.getApplication().getTreatman().getName());

        //预约挂号号别
        tv_component_guahao_information_haobie.setText(currentDocWorkTime_workInfor.getReglevelName());
        // Request code 0 is not checked; onActivityResult refreshes the name for any result.
        changePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuaHaoInformationActivity.this, GuaHaoChoosePersonActivity.class);
                GuaHaoInformationActivity.this.startActivityForResult(intent, 0);
            }
        });

        tv_component_guahao_information_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the task starts and is cancelled in onPostExecute on
                // every outcome, including the error paths.
                loadingDialog.showLoadingDialog(HomeApplications.dialogWidth,HomeApplications.dialogHeight);
                // These values are read at click time, so a patient chosen after the screen opened
                // is the one that gets sent.
                uid = HomeApplications.getApplication().getPatient().getUserId();
                deptType_id = HomeApplications.getApplication().getDeptType_id();
                patient_id = HomeApplications.getApplication().getTreatman().getPatientId();
                paramsMap_guahao.put("userId", HomeApplications.getApplication().getPatient().getUserId());

                paramsMap_guahao.put("patientId", HomeApplications.getApplication().getTreatman().getPatientId());
                paramsMap_guahao.put("SchemaID", currentDocWorkTime_workInfor.getSchemaID());

                // Each click creates a new task because an AsyncTask instance can execute only
                // once.
                new GuaHao().execute(paramsMap_guahao);
            }
        });

        tv_component_guahao_information_prepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prepayment button only shows a toast and leaves paySignal and the button
                // styles unchanged.
                Toast.makeText(GuaHaoInformationActivity.this, "待开发", Toast.LENGTH_SHORT).show();
            }
        });
        tv_component_guahao_information_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles both buttons to mark online payment as selected, then sets paySignal to
                // 1, which makes GuaHao post to the guahao endpoint.
                tv_component_guahao_information_prepayment.setBackgroundResource(R.drawable.shape3_1);
                tv_component_guahao_information_prepayment.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
                tv_component_guahao_information_online.setBackgroundResource(R.drawable.shape3);
                tv_component_guahao_information_online.setTextColor(getResources().getColor(R.color.white));
                paySignal = 1;
            }
        });
    }


    /**
     * Returns true only when the message contains 余额不足; it then shows a dialog whose right button
     * opens the top-up screen, and the caller skips the result screen. Both non-200 paths in
     * doInBackground set msg, so getMsg is not null here.
     */
    boolean moneyNotEnough(YuyueModel guaHaoInfor) {
        boolean result = false;

        if (guaHaoInfor.getMsg().contains("余额不足")) {
            final DiaologView diaologView = new DiaologView(this);
            diaologView.initDialog("您的卡内余额不足，请前去充值", new DiaologView.OnDialogClickCallback() {
                @Override
                public void onLeftClicked() {
                    diaologView.dismiss();
                }

                @Override
                public void onRightClicked() {
                    diaologView.dismiss();
                    Intent intent = new Intent(GuaHaoInformationActivity.this, SurplusMoneyActivity.class);
                    startActivity(intent);
                }
            });
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rereads the name from the application for every request and result code, so cancelling
        // the chooser also refreshes the label.
        tv_component_guahao_information_person.setText(HomeApplications.getApplication().getTreatman().getName());
    }

    @Override
    public void chooseTreatMan(TreatMan treatMan) {
        // Callback from GuaHaoChoosePersonActivity; it shows the given treat-man directly, without
        // reading the application state.
        tv_component_guahao_information_person.setText(treatMan.getName());
    }


    /**
     * doInBackground runs off the main thread and also stores its result in the activity's
     * guaHaoInfor field; onPostExecute runs on the main thread with the same object.
     */
    class GuaHao extends AsyncTask<Map<String, String>, Void, YuyueModel> {
        @Override
        protected YuyueModel doInBackground(Map<String, String>... params) {
            // paySignal 0 posts to yuyue, and any other value posts to guahao.
            String jsonStr = new HttpPostUtil().submitPostData(GuaHaoInformationActivity.this,
                    params[0],
                    HomeApplications.getApplication().encode,
                    (paySignal == 0 ? HomeApplications.yuyue : HomeApplications.guahao)
            );

            JSONObject jo = null;

            try {
                // No response is read as an empty one, which is not JSON either.
                jo = new JSONObject(jsonStr != null ? jsonStr : "");
                // For code "200" the full body is parsed. Otherwise a fresh model keeps only msg.
                // A reply that is not JSON or lacks code or msg fails with a message of its own.
                if (jo.getString("code").equals("200")) {
                    Gson gson = new Gson();
                    // Gson parses the raw string again instead of jo, so every field of YuyueModel
                    // is filled, including code.
                    guaHaoInfor = gson.fromJson(jsonStr, YuyueModel.class);
                } else {
                    guaHaoInfor = new YuyueModel();
                    guaHaoInfor.setMsg(jo.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                guaHaoInfor = new YuyueModel();
                guaHaoInfor.setMsg("服务器故障，请检查网络.");
            }

            return guaHaoInfor;
        }

        @Override
        protected void onPostExecute(YuyueModel guaHaoInfor) {
            super.onPostExecute(guaHaoInfor);
            loadingDialog.cancelLoadingDialog();
            System.out.println("挂号提交结果：" + guaHaoInfor.toString());

            // Models built on the error paths are given only a msg here, so the null check sends
            // them to the failure branch.
            if (guaHaoInfor.getCode() != null && guaHaoInfor.getCode().equals("200")) {
                Intent intent = new Intent(GuaHaoInformationActivity.this, GuaHaoResultActivity.class);
                // The chosen payment value is forwarded, so with the default of 1 the result
                // screen receives 1.
                intent.putExtra("paySignal", paySignal);
                LogTools.e("挂号详情界面的paySignal--" + paySignal);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("GuaHaoInfor", guaHaoInfor);
                intent.putExtras(mbundle);
                startActivity(intent);

            } else if (!moneyNotEnough(guaHaoInfor)) {
                // -1 is passed on as the failure signal; paySignal keeps the chosen payment for a
                // later submit.
                Intent intent = new Intent(GuaHaoInformationActivity.this, GuaHaoResultActivity.class);
                intent.putExtra("paySignal", -1);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("GuaHaoInfor", guaHaoInfor);
                intent.putExtras(mbundle);
                intent.putExtra("msg", guaHaoInfor.getMsg());
                startActivity(intent);
            }
        }
    }


}
