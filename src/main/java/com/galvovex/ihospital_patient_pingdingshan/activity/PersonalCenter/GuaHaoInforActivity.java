/*
 * Shows the details of one registration booking picked in the personal center. onCreate runs
 * initView, initData and dealView in that order. initView nests a back-button title bar in the
 * root layout and the detail body inside that bar, then finds the field views. initData takes the
 * booking item passed as the "item" extra, and dealView sets the title, the back action and each
 * field from that item. The item is used without a null check, so the launching Intent must carry
 * it.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationModel;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

/**
 * 个人中心－预约挂号详情
 */
public class GuaHaoInforActivity extends Activity {

    private View titleView;
    private View bodyView;
    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titlebar_contentLayout;
    private ImageView titlebar_back;
    private TextView titlebar_titleContentText;
    private TextView titlebar_symboltext;

    private TextView tv_searchCode;//单号
    private TextView tv_submitDate;//提交日期
    private TextView tv_visitsDate;//就诊日期和时间
    private TextView tv_department;//科室
    private TextView tv_PlaceOfVisit;//就诊地点
    private TextView tv_docNameAndPosition;//医生
    private TextView tv_money;//金额
    private TextView tv_person;//就诊人
    private TextView tv_haobie;//号别

    /**
     * Deserialized from the "item" extra in initData and read directly in dealView.
     */
    private ReservationModel.DataBean.ItemsBean reservationItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_infor);
        initView();
        initData();
        dealView();
    }

    private void initView() {
        contentLayout= findViewById(R.id.perLinLayout_personalCenter_guahaoinfor_contentLayout);
        titleView= LayoutInflater.from(GuaHaoInforActivity.this).inflate(R.layout.componentview_main_titlebar_back, null);
        contentLayout.addView(titleView);
        // These lookups search the whole activity tree, so they only find the title views because
        // titleView was added to contentLayout just above.
        titlebar_back= findViewById(R.id.titlebar_back);
        titlebar_titleContentText= findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext= findViewById(R.id.titlebar_symboltext);
        titlebar_contentLayout= findViewById(R.id.titlebar_contentLayout);
        bodyView=LayoutInflater.from(GuaHaoInforActivity.this).inflate(R.layout.componentview_personalcenter_guahaoinfor, null);
        titlebar_contentLayout.addView(bodyView);
        // These views are found only because bodyView was added to titlebar_contentLayout first;
        // moving these lookups above that addView would make them return null.
        tv_searchCode= findViewById(R.id.tv_component_personalcenter_guahaoinfor_searchCode);
        tv_submitDate= findViewById(R.id.tv_component_personalcenter_guahaoinfor_submitDate);
        tv_visitsDate= findViewById(R.id.tv_component_personalcenter_guahaoinfor_visitsDate);
        tv_department= findViewById(R.id.tv_component_personalcenter_guahaoinfor_department);
        tv_PlaceOfVisit= findViewById(R.id.tv_component_personalcenter_guahaoinfor_PlaceOfVisit);
        tv_docNameAndPosition= findViewById(R.id.tv_component_personalcenter_guahaoinfor_docNameAndPosition);
        tv_money= findViewById(R.id.tv_component_personalcenter_guahaoinfor_money);
        tv_person= findViewById(R.id.tv_component_personalcenter_guahaoinfor_person);
        tv_haobie= findViewById(R.id.tv_component_personalcenter_guahaoinfor_haobie);
    }

    private void initData() {
        reservationItem= (ReservationModel.DataBean.ItemsBean) getIntent().getSerializableExtra("item");
    }

    /**
     * The half-day label comes from "a".equals, so "a" shows 上午 and any other value, null
     * included, shows 下午. The fee is shown as given after a ¥ sign, so a fee of 5.0 shows ¥5.0.
     */
    private void dealView() {
        // INVISIBLE hides the title bar's right-hand text but keeps its space in the layout.
        titlebar_symboltext.setVisibility(View.INVISIBLE);
        titlebar_titleContentText.setText("预约详情");
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置显示数据
        tv_searchCode.setText(reservationItem.getSearchCode());
        tv_submitDate.setText(reservationItem.getCreateTime());
        // Request date and 上午/下午 are joined with two spaces into one line.
        tv_visitsDate.setText(reservationItem.getRequestDate()+"  "+("a".equals(reservationItem.getAmpm()) ? "上午" : "下午"));
        tv_department.setText(reservationItem.getDeptName());
        tv_docNameAndPosition.setText(reservationItem.getDoctorName());
        tv_money.setText("¥"+reservationItem.getRegFee());
        tv_person.setText(reservationItem.getName());
        tv_haobie.setText(reservationItem.getReglevelName());
    }

}
