/*
 * Shows one visit's payment-slip items, either paid or unpaid depending on the boolean "state"
 * intent extra, and lets the user select unpaid items and go on to payment. onCreate reads the
 * intent in initData, which also starts RequestNoteTwo, and then builds the views in initView; the
 * task's result is delivered on the main thread after onCreate returns, so the adapter already
 * exists when it is filled. The adapter reports each selection change through
 * demandsNoteSelectCallBack, which updates orderType, isAll and the total shown. Tapping pay first
 * runs RequestMedicare, and only a patient whose type is not "1" reaches allGoPayment, which opens
 * PaymentModeActivity.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.PaymentModeActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.DemandsNoteTwoAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteTwoEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.MedicareEntity;
import com.galvovex.ihospital_patient_pingdingshan.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DemandsNoteTwoActivity extends Activity {

    private ImageView title_note_two_back;
    private ListView demands_note_two_list;
    private TextView bottom_payment_btn, all_money;
    private TextView titleName;
    private AlphaLoadingDialog loadDialog;
    private LinearLayout bottomBar;
    private DemandsNoteTwoAdapter adapter;
    private DemandsNoteEntity.Datas datas;
    /**
     * Request parameters for the slip list: uid, payStauts and VisitsNumber, filled in initData.
     */
    private Map<String, String> param = new HashMap<>();
    /**
     * True means the paid list and false the unpaid list. It is read in initData before initView
     * uses it for the title, the bottom bar and the adapter mode.
     */
    private boolean nowState;
    /**
     * The selected payment type from the adapter callback; it stays null until the first
     * selection, and allGoPayment refuses to continue while it is empty.
     */
    private String orderType = null;
    /**
     * Mirrors the select-all state. Taps toggle it, and the adapter callback overwrites it, so the
     * next tap always flips whatever the adapter last reported.
     */
    private boolean isAll;
    /**
     * Reused for every medicare check; each call overwrites the single PatientID entry.
     */
    private Map<String, String> isMedicare = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demands_note_two);
        initData();
        initView();
    }

    private void initView() {
        loadDialog = new AlphaLoadingDialog(this);
        titleName = findViewById(R.id.title_note_two_name);
        titleName.setText(nowState ? "已缴费" : "未缴费");
        demands_note_two_list = findViewById(R.id.demands_note_two_list);
        bottomBar = findViewById(R.id.bottom_payment_bar);
        // The paid list hides the bottom bar, so select-all and pay are only reachable on the
        // unpaid list.
        bottomBar.setVisibility(nowState ? View.GONE : View.VISIBLE);
        adapter = new DemandsNoteTwoAdapter(this, nowState);
        title_note_two_back = findViewById(R.id.title_note_two_back);
        bottom_payment_btn = findViewById(R.id.bottom_payment_btn);
        all_money = findViewById(R.id.all_money);
        // The total starts at zero and changes only when the adapter callback fires.
        all_money.setText("\u00a50.00 元");
        title_note_two_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 全选状态
        all_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the adapter reported b=true, so isAll is true; this tap makes it false,
                // shows the unselected icon and calls unAllSelect.
                isAll = !isAll;
                setSelectAllBg(isAll);
                if (isAll) {
                    adapter.allSelect();
                } else {
                    adapter.unAllSelect();
                }
            }
        });

        // 跳转到支付方式
        bottom_payment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until RequestMedicare.onPostExecute cancels it.
                loadDialog.showLoadingDialog(HomeApplications.dialogWidth,HomeApplications.dialogHeight);
                medicare();
            }
        });
    }

    //全选状态的背景改变
    private void setSelectAllBg(boolean b) {
        Drawable drawable = getResources().getDrawable(b ? R.mipmap.select_all_sel : R.mipmap.select_all_nor);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        all_money.setCompoundDrawablePadding(10);
        all_money.setCompoundDrawables(drawable, null, null, null);
    }

    private void allGoPayment() {
        // The trade id is read from the adapter at tap time, so it reflects the selection made so
        // far.
        String trade_id = adapter.tradeId;
        if (TextUtils.isEmpty(orderType)) {
            Toast.makeText(this,"亲，总要选个缴费内容吧",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty type and an empty trade id give the same toast, and no intent is started in
        // either case.
        if (TextUtils.isEmpty(trade_id)) {
            Toast.makeText(this,"亲，总要选个缴费内容吧",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PaymentModeActivity.class);
        // 支付项
        intent.putExtra("orderType", orderType);
        LogTools.e("orderType:" + orderType);
        // 订单号
        intent.putExtra("trade_id", trade_id);
        LogTools.e("trade_id:" + trade_id);
        startActivity(intent);
        // Finishing here removes this list from the back stack once payment mode has opened.
        finish();
    }

    // 判断是不是医保用户
    private void medicare() {
        // The ID of the application's current patient is sent as PatientID.
        String number = HomeApplications.getApplication().getPatient().getPatient_id();
        isMedicare.put("PatientID", number);
        LogTools.e("当前就诊人的ID" + number);
        new RequestMedicare().execute(isMedicare);
    }

    class RequestMedicare extends AsyncTask<Map<String, String>, Void, MedicareEntity> {

        @Override
        protected MedicareEntity doInBackground(Map<String, String>... params) {
            String strJson = new HttpPostUtil().submitPostData(DemandsNoteTwoActivity.this,params[0], HomeApplications.getApplication().encode,
                    HomeApplications.users_is_medicareUser);
            LogTools.e("当前是不是医保用户返回的数据" + strJson);
            Gson gson = new Gson();
            MedicareEntity entity = gson.fromJson(strJson, MedicareEntity.class);
            if (strJson != null) {
                // 成功
                if (entity == null || !entity.getCode().equals("200") || entity.getData() == null) {
                    entity = null;
                }
            }

            return entity;
        }

        @Override
        protected void onPostExecute(MedicareEntity entity) {
            super.onPostExecute(entity);
            // The dialog closes whatever the outcome. If the result is null, nothing else happens
            // and no message is shown.
            loadDialog.cancelLoadingDialog();
            if (entity != null && entity.getData() != null) {
                String PatientType = entity.getData().getPatientType();
                // A PatientType of "1" blocks online payment with a toast. An empty or any other
                // type continues to allGoPayment.
                if (!TextUtils.isEmpty(PatientType) && PatientType.equals("1")) {
                    Toast.makeText(DemandsNoteTwoActivity.this, "医保用户暂不支持在线缴费，请选择到院缴费!", Toast.LENGTH_SHORT).show();
                } else {
                    allGoPayment();
                }
            }
        }
    }

    private void initData() {
        // The "data" extra is required, because the log line below dereferences it straight away.
        datas = (DemandsNoteEntity.Datas) getIntent().getSerializableExtra("data");
        LogTools.e("二级数据" + datas.getTotal_price());
        nowState = getIntent().getBooleanExtra("state", false);//false 未缴费   true已缴费
        // 用户ID
        String uid = HomeApplications.getApplication().getPatient().getUserId();
        param.put("uid", uid);
        // The boolean is sent as the string "true" or "false".
        param.put("payStauts", nowState + "");
        param.put("VisitsNumber", datas.getVisitsNumber());
        new RequestNoteTwo().execute(param);
    }

    class RequestNoteTwo extends AsyncTask<Map<String, String>, Void, DemandsNoteTwoEntity> {

        @Override
        protected DemandsNoteTwoEntity doInBackground(Map<String, String>... params) {
            String jsonstr = new HttpPostUtil().submitPostData(DemandsNoteTwoActivity.this,params[0], HomeApplications.getApplication().encode,
                    HomeApplications.users_trade_trade_ticket_list);
            LogTools.e("缴费单二级页面的数据" + jsonstr);
            Gson gson = new Gson();
            DemandsNoteTwoEntity entity = gson.fromJson(jsonstr, DemandsNoteTwoEntity.class);
            if (entity != null) {
                // 判断code是否为200,成功
                if (!entity.getCode().equals("200") || entity.getData() == null) {
                    entity = null;
                }
            }
            return entity;
        }

        @Override
        protected void onPostExecute(DemandsNoteTwoEntity entity) {
            super.onPostExecute(entity);
            if (entity != null) {
                if (entity.getData() != null) {
                    // The adapter receives both the response and the parent slip passed in through
                    // the intent.
                    adapter.setData(entity, datas);
                    demands_note_two_list.setAdapter(adapter);
                    // The callback is registered after the adapter is attached to the list, so
                    // selection changes from then on update this screen.
                    adapter.setDemandsNoteSelectCallBack(demandsNoteSelectCallBack);
                } else {
                    // The same empty-list toast is shown when the data is missing and when the
                    // request failed.
                    Toast.makeText(DemandsNoteTwoActivity.this, "未缴费列表空空如也", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DemandsNoteTwoActivity.this, "未缴费列表空空如也", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 缴费单的回调接口，获取选中的类型和钱
     */
    private DemandsNoteTwoAdapter.IDemandsNoteSelectCallBack demandsNoteSelectCallBack = new DemandsNoteTwoAdapter.IDemandsNoteSelectCallBack() {
        @Override
        public void onDemandsNoteSelected(String type, double totalMoney,boolean b) {
            orderType = type;
            isAll = b;
            all_money.setText("￥" + StringUtils.formatMoney(totalMoney) + "元");
            setSelectAllBg(b);
        }
    };
}
