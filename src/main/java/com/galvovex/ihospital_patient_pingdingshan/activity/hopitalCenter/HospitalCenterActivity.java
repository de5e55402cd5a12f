/*
 * Hospital hub screen: it inflates a shared back-button title bar, places a grid of entry buttons
 * inside it and wires each button. News opens HospitalNewsActivity. Contact and hospital
 * introduction both open HospitalIntroductionActivity, with a type extra that picks the page
 * title. The remaining entries only show a short toast. dealView resets the content area to the
 * body and sets the title. onKeyDown uses viewFlag to decide whether Back restores the body or
 * leaves the Activity.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MyLocationData;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

/**医院中心 Activity*/

public class HospitalCenterActivity extends Activity {

    private PercentLinearLayout contentLayout;

    private View titleView;
    private View bodyView;
    private View introductionView;
    private View contactView;
    private View addressView;

    private ImageView titlebar_back;
    private TextView titlebar_titleContentText;//tittle上名字
    private TextView  titlebar_symboltext;//tittle上符号￥
    private PercentLinearLayout titlebar_contentLayout;

    private TextView tv_component_hospital_introduction;//医院介绍
    private TextView tv_component_hospital_contact;//联系我们
    private TextView tv_component_hospital_mapNevigation;//地图导航
    private TextView tv_departments_introduction;//科室介绍
    private TextView tv_component_experts;//专家介绍
    private TextView hospital_news;//医院新闻
    private TextView tv_component_hospital_stopVisiting;
    private TextView tv_guide_btn;

    /**
     * Read by onKeyDown: 1 makes Back call dealView instead of leaving, and 0 or any other value
     * falls through to the Activity's own handling.
     */
    private int viewFlag=0;//0：初始页面－bodyView; 1: 介绍
    private LocationClient mLocClient;
    private MyLocationData mLocData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_center);

        initView();
        initData();
        dealView();
    }

    private void initView(){

        // The outer container receives the title bar; titlebar_contentLayout can only be found
        // after titleView has been added, because that layout lives inside the title bar.
        contentLayout=findViewById(R.id.perLinLayout_hospitalcenter_contentLayout);
        titleView= LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
        // Inflated here but attached only by dealView, so its child views are looked up through
        // bodyView rather than the Activity.
        bodyView=LayoutInflater.from(this).inflate(R.layout.componentview_hospital_center,null);
        contentLayout.addView(titleView);
        titlebar_contentLayout=findViewById(R.id.titlebar_contentLayout);

        titlebar_back=findViewById(R.id.titlebar_back);
        titlebar_titleContentText=findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext=findViewById(R.id.titlebar_symboltext);

        tv_component_hospital_contact=bodyView.findViewById(R.id.tv_component_hospital_contact);
        tv_component_hospital_introduction=bodyView.findViewById(R.id.tv_component_hospital_introduction);
        tv_component_hospital_mapNevigation=bodyView.findViewById(R.id.tv_component_hospital_mapNevigation);
        hospital_news=bodyView.findViewById(R.id.hospital_news);
        tv_departments_introduction=bodyView.findViewById(R.id.tv_departments_introduction);
        tv_component_experts=bodyView.findViewById(R.id.tv_component_experts);

        tv_guide_btn=bodyView.findViewById(R.id.tv_guide_btn);
        tv_component_hospital_stopVisiting=bodyView.findViewById(R.id.tv_component_hospital_stopVisiting);

        //医院新闻
        hospital_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HospitalCenterActivity.this,HospitalNewsActivity.class));
            }
        });
        //地图导航
        tv_component_hospital_mapNevigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a short toast and opens nothing; the department, expert, stop-visiting and
                // guide buttons below do the same.
                Toast.makeText(HospitalCenterActivity.this,"开发中...",Toast.LENGTH_SHORT).show();
            }
        });
        //科室介绍
        tv_departments_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HospitalCenterActivity.this,"开发中...",Toast.LENGTH_SHORT).show();
            }
        });
        //联系我们
        tv_component_hospital_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalCenterActivity.this, HospitalIntroductionActivity.class);
                // The type extra is read by HospitalIntroductionActivity.initTitle to choose the
                // title, and CONNECT_US is also its default.
                intent.putExtra("type", HospitalIntroductionActivity.CONNECT_US);
                startActivity(intent);
            }
        });
        //医院介绍
        tv_component_hospital_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalCenterActivity.this, HospitalIntroductionActivity.class);
                intent.putExtra("type", HospitalIntroductionActivity.HOSIPITAL);
                startActivity(intent);
            }
        });
        //专家介绍
        tv_component_experts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(HospitalCenterActivity.this,"开发中...",Toast.LENGTH_SHORT).show();
            }
        });
        //停诊信息
        tv_component_hospital_stopVisiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(HospitalCenterActivity.this,"开发中...",Toast.LENGTH_SHORT).show();
            }
        });
        tv_guide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(HospitalCenterActivity.this,"开发中...",Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void initData(){

    }
    /**
     * Resets viewFlag to 0 and puts bodyView back as the only child, so later calls neither stack
     * copies nor re-add a view that still has a parent.
     */
    private void dealView(){
        viewFlag=0;
        titlebar_contentLayout.removeAllViews();
        titlebar_contentLayout.addView(bodyView);
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        titlebar_titleContentText.setText("医院中心");
        // INVISIBLE hides the symbol but keeps its space in the title bar, unlike GONE.
        titlebar_symboltext.setVisibility(View.INVISIBLE);

    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Only the first Back event is handled here; repeated events from a held key go straight
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switch (viewFlag){
                case 1:
                    // Consumes Back by restoring the body view instead of closing the screen.
                    dealView();
                    flag=true;
                    break;
                case 0:
                    flag = super.onKeyDown(keyCode, event);
                    break;
                default:
                    flag = super.onKeyDown(keyCode, event);
                    break;
            }
        }else{
            flag= super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
