/*
 * Shows the outcome of cancelling a registration booking. onCreate builds the screen in a fixed
 * order: initView inflates a back-button title bar into the root layout and puts the cancel-result
 * body inside that bar's content area. initData then reads the booking item, a result code and a
 * message from the launching Intent, dealView sets the title and back action, and dealResult fills
 * the body. A result of 1 shows the cancelled booking's details, while -1 and 0 hide the detail
 * block and show a failure sentence built from the record id and the message. The booking item is
 * read in all three of these cases.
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

public class GuaHaoCancelResultActivity extends Activity {
    private View titleView;
    private View bodyView;
    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titlebar_contentLayout;
    private ImageView titlebar_back;
    private TextView titlebar_titleContentText;
    private TextView titlebar_symboltext;
    /**
     * -1 also stands for a missing "resultSignal" extra, because initData reads it with -1 as the
     * default.
     */
    private int resultSignal = -1;//值初始化为-1

    private PercentLinearLayout perLinLayout_component_guahao_result_cancel_signal;
    private ImageView img_component_guahao_result_cancel_signal;
    private TextView tv_component_guahao_result_cancel_signal;
    private TextView tv_component_guahao_result_cancel_result;
    private PercentLinearLayout perLinLayout_component_guahao_result_cancel_contentLayout;

    private TextView tv_component_guahao_result_cancle_success_ordernum;
    private TextView tv_component_guahao_result_cancle_success_date;
    private TextView tv_component_guahao_result_cancle_success_dept;
    private TextView tv_component_guahao_result_cancle_success_docname;
    private TextView tv_component_guahao_result_cancle_success_number;
    private TextView tv_component_guahao_result_cancle_success_predictTime;
    private TextView tv_component_guahao_result_cancle_success_fee;

    private ReservationModel.DataBean.ItemsBean reservationList_item;

    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_cancel_result);
        initView();
        initData();
        dealView();
        dealResult();
    }

    private void initView() {
        contentLayout= findViewById(R.id.perLinLayout_guahao_cancel_result_contentLayout);
        // Inflated with a null parent and attached by addView on the next line, so the lookups
        // that follow search this title view directly.
        titleView= LayoutInflater.from(GuaHaoCancelResultActivity.this).inflate(R.layout.componentview_main_titlebar_back, null);
        contentLayout.addView(titleView);
        titlebar_contentLayout= titleView.findViewById(R.id.titlebar_contentLayout);
        titlebar_back= titleView.findViewById(R.id.titlebar_back);
        titlebar_titleContentText= titleView.findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext= titleView.findViewById(R.id.titlebar_symboltext);
        // The body is placed inside the title bar's own content area rather than the root, and
        // every body view is then looked up through bodyView.
        bodyView=LayoutInflater.from(GuaHaoCancelResultActivity.this).inflate(R.layout.componentview_guahao_result_cancel_success, null);
        titlebar_contentLayout.addView(bodyView);

        perLinLayout_component_guahao_result_cancel_signal=bodyView.findViewById(R.id.perLinLayout_component_guahao_result_cancel_signal);
        perLinLayout_component_guahao_result_cancel_contentLayout= bodyView.findViewById(R.id.perLinLayout_component_guahao_result_cancel_contentLayout);
        img_component_guahao_result_cancel_signal= bodyView.findViewById(R.id.img_component_guahao_result_cancel_signal);
        tv_component_guahao_result_cancel_signal= bodyView.findViewById(R.id.tv_component_guahao_result_cancel_signal);
        tv_component_guahao_result_cancel_result= bodyView.findViewById(R.id.tv_component_guahao_result_cancel_result);
        tv_component_guahao_result_cancle_success_ordernum= bodyView.findViewById(R.id.tv_component_guahao_result_cancle_success_ordernum);
        tv_component_guahao_result_cancle_success_date= bodyView.findViewById(R.id.tv_component_guahao_result_cancle_success_date);
        tv_component_guahao_result_cancle_success_dept= bodyView.findViewById(R.id.tv_component_guahao_result_cancle_success_dept);
        tv_component_guahao_result_cancle_success_docname= bodyView.findViewById(R.id.tv_component_guahao_result_cancle_success_docname);
        tv_component_guahao_result_cancle_success_number= bodyView.findViewById(R.id.tv_component_guahao_result_cancle_success_number);
        tv_component_guahao_result_cancle_success_predictTime= bodyView.findViewById(R.id.tv_component_guahao_result_cancle_success_predictTime);
        tv_component_guahao_result_cancle_success_fee= bodyView.findViewById(R.id.tv_component_guahao_result_cancle_success_fee);
    }

    private void initData() {
        // Read under the key "ReservationList_item"; if the extra is absent this is null, and
        // dealResult then throws when it reads the record id.
        reservationList_item = (ReservationModel.DataBean.ItemsBean) getIntent().getSerializableExtra("ReservationList_item");
        resultSignal = getIntent().getIntExtra("resultSignal", -1);
        // May be null, in which case string concatenation in dealResult writes the word null into
        // the failure text.
        msg = getIntent().getStringExtra("msg");
    }
    /**
     * 处理界面
     */
    private void dealView() {
        titlebar_titleContentText.setText("预约挂号");
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 处理结果
     */
    private void dealResult() {
        // Values other than -1, 0 and 1 match no case, so the body keeps the text it has in its
        // layout.
        switch (resultSignal) {
            // Uses the same failure layout as case 0 but leaves the signal text colour unchanged.
            case -1:
                //可能是未返回消息
                perLinLayout_component_guahao_result_cancel_contentLayout.setVisibility(View.GONE);
                // The order-number view is reused for the failure sentence: the record id, a fixed
                // hint to contact the hospital, then msg. For example, id 42 and msg "timeout"
                // give 您的单号42取消失败，请联系医院。timeout。
                tv_component_guahao_result_cancle_success_ordernum.setText("您的单号"+reservationList_item.getRecordId()+"取消失败，请联系医院。"+msg+"。");
                perLinLayout_component_guahao_result_cancel_signal.setBackgroundResource(R.color.gray_back_light);
                img_component_guahao_result_cancel_signal.setImageResource(R.mipmap.fail);
                tv_component_guahao_result_cancel_signal.setText("取消预约失败");
                //改变tv_component_guahao_result_cancel_result的文本
                tv_component_guahao_result_cancel_result.setText("取消失败");

                break;
            case 0:
                System.out.println("取消预约失败－－－－－－－－－－－－Activity");
                perLinLayout_component_guahao_result_cancel_contentLayout.setVisibility(View.GONE);
                tv_component_guahao_result_cancle_success_ordernum.setText("您的单号"+reservationList_item.getRecordId()+"取消失败，请联系医院。"+msg+"。");
                perLinLayout_component_guahao_result_cancel_signal.setBackgroundResource(R.color.gray_back_light);
                img_component_guahao_result_cancel_signal.setImageResource(R.mipmap.fail);
                tv_component_guahao_result_cancel_signal.setText("取消预约失败");
                tv_component_guahao_result_cancel_signal.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
                //改变tv_component_guahao_result_cancel_result的文本
                tv_component_guahao_result_cancel_result.setText("取消失败");
                break;
            // On success the detail block stays visible, and the number and fee views are not set
            // here, so they keep their layout text.
            case 1:
                tv_component_guahao_result_cancle_success_ordernum.setText("您的单号"+reservationList_item.getRecordId()+"已取消，在线支付的费用将返回原付款账户。");
                tv_component_guahao_result_cancle_success_date.setText(reservationList_item.getCreateTime());
                tv_component_guahao_result_cancle_success_dept.setText(reservationList_item.getDeptName());
                tv_component_guahao_result_cancle_success_docname.setText(reservationList_item.getDoctorName());
                // The predicted-time view is filled with the booking's request date.
                tv_component_guahao_result_cancle_success_predictTime.setText(reservationList_item.getRequestDate());
                break;
        }
    }

}
