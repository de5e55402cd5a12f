/*
 * Builds the ticket detail screen. onCreate sets the activity layout, and initView inflates the
 * shared back-button title bar, adds it into the content layout and looks up the title bar's views
 * by id; initDate and dealDate then run in that order.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

public class TicketDetailActivity extends Activity{
    private PercentLinearLayout contentLayout;

    private View titleView;

    private PercentLinearLayout titlebar_contentLayout;
    private TextView titlebar_titleContentText;
    private TextView titlebar_symboltext;
    private ImageView titlebar_back;

    private View bodyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        initView();

        initDate();

        dealDate();

    }

    private void initView() {
        //获取对应的布局标号
        contentLayout = findViewById(R.id.perLinLayout_ticket_detail_contentLayout);
        //赋值并且添加对应的标题栏
        titleView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);

        contentLayout.addView(titleView);//实现标题栏的添加显示
        //转换对应的标题栏中的布局
        titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        // These lookups search the activity's whole view hierarchy, so they find the title bar's
        // views only because titleView was added to contentLayout just above; run before that
        // addView, they would return null.
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
        titlebar_back = findViewById(R.id.titlebar_back);

    }

    private void initDate() {

    }

    private void dealDate() {

    }
}
