/*
 * Shows the outcome of a registration. onCreate inflates the shared back title bar and the result
 * panel, then fills them from the launching intent. A failure (paySignal missing or -1, or no
 * registration data) shows the failure icon and the intent's msg and hides the detail link. A
 * success stores the record id on the application, lists the registration, and lets the user open
 * the state screen. Every exit goes through onBackPressed.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.model.GuaHaoInfor;
import com.galvovex.ihospital_patient_pingdingshan.model.YuyueModel;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

import java.io.Serializable;

/**
 * 挂号结果. paySignal -1 为失败并显示 msg; 其他为成功, 可查看预约详情. 离开时关闭整个挂号流程.
 */
public class GuaHaoResultActivity extends Activity {

    private ImageView titlebar_back;
    private TextView titlebar_titleContentText;
    private ImageView img_signal;
    private TextView tv_signal, tv_content, tv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_result);
        initView();
        dealView();
    }

    private void initView() {
        PercentLinearLayout contentLayout = findViewById(R.id.perLinLayout_guahao_result_contentLayout);
        // The title bar views can be looked up only after this inflate adds them. The result panel
        // is then added inside the title bar's content layout, so its views exist only after both
        // steps.
        contentLayout.addView(LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null));
        titlebar_back = findViewById(R.id.titlebar_back);
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        PercentLinearLayout titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        titlebar_contentLayout.addView(LayoutInflater.from(this).inflate(R.layout.componentview_guahao_result, null));
        img_signal = findViewById(R.id.img_guahao_result_signal);
        tv_signal = findViewById(R.id.tv_guahao_result_signal);
        tv_content = findViewById(R.id.tv_guahao_result_content);
        tv_detail = findViewById(R.id.tv_guahao_result_detail);
    }

    private void dealView() {
        titlebar_titleContentText.setText("预约挂号");
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 预约时是 YuyueModel, 再次挂号时是 GuaHaoInfor
        Serializable extra = getIntent().getSerializableExtra("GuaHaoInfor");
        // Any other extra type makes the cast throw ClassCastException. A missing extra gives null
        // and takes the failure branch.
        final GuaHaoInfor infor = extra instanceof YuyueModel ? ((YuyueModel) extra).getData() : (GuaHaoInfor) extra;
        // paySignal defaults to -1, so an intent without it counts as a failure.
        if (getIntent().getIntExtra("paySignal", -1) == -1 || infor == null) {
            img_signal.setImageResource(R.mipmap.fail);
            tv_signal.setText("预约失败");
            tv_content.setText(getIntent().getStringExtra("msg"));
            tv_detail.setVisibility(View.GONE);
            return;
        }
        HomeApplications.getApplication().setReservation_id(infor.getRecordId());
        // A doctor name of "-1" is shown as the generic attending-physician title. ampm "a" means
        // morning and any other value means afternoon, so ampm "p" shows 下午.
        tv_content.setText(infor.getName() + "\n" + infor.getDeptName() + "  " + ("-1".equals(infor.getDoctorName()) ? "主治医师" : infor.getDoctorName())
                + "\n" + infor.getRequestDate() + " " + ("a".equals(infor.getAmpm()) ? "上午" : "下午")
                + "\n" + infor.getReglevelName() + "  ¥" + infor.getRegFee());
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuaHaoResultActivity.this, GuaHaoResultStateActivity.class);
                intent.putExtra("haobie", infor.getReglevelName());
                startActivity(intent);
                // After starting the state screen, leaving runs the same flow-closing path as the
                // back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        SysActivityTool.getInstance().exitGuaHao();
        finish();
    }
}
