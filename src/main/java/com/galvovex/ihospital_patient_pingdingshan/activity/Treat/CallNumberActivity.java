/*
 * Shows live queue calling for one visit. The patient id, DeptCode, Times and the department and
 * doctor names arrive in the launching intent. onCreate builds the request map, adds the current
 * user's uid, and runs DownCallnumber, which posts the map off the main thread and parses the JSON
 * reply on the main thread. No reply, or an "ERROR" code, shows a toast and closes the screen.
 * Otherwise the "data" object becomes a CallNumber, whose queue entries are split by identifyFlag
 * into a normal list and a VIP list. Each list is sorted by ghSequence and bound to its own grid.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Treat;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.GridViewAdapter_Call_Number;
import com.galvovex.ihospital_patient_pingdingshan.customView.NoScrollGridView;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.CallNumber;
import com.galvovex.ihospital_patient_pingdingshan.model.CallNumber_RealTimeBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallNumberActivity extends Activity {
    private ImageView titlebar_back;
    private NoScrollGridView gv_vip, gv_normal;
    private TextView tv_call_number_peopleTreatFront_vip;
    private TextView tv_call_number_your_state;
    private TextView tv_doctorName, tv_departmentName, tv_placeVisitName;
    private Map<String, String> paramsmap;

    /**
     * Filled by sortList from callNumber and cleared before each fill, so a repeated result does
     * not duplicate entries.
     */
    private List<CallNumber_RealTimeBase> callNumber_normalList;
    private List<CallNumber_RealTimeBase> callNumber_vipList;
    /**
     * PatientID, DeptCode and Times come from the intent extras of the same names and are null if
     * an extra is missing. They go into the request map as they are.
     */
    private String PatientID = null;
    private String DeptCode = null;
    private String Times = null;
    private String deptName;
    private String doctorName;
    private String placeOfVisit;
    private CallNumber callNumber;
    private int treated = 0;
    private boolean isHavePatient = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_number);
        initView();

        initData();

        dealView();

        setParamsMap();

        new DownCallnumber().execute(paramsmap);
    }

    private void initView() {
        titlebar_back = findViewById(R.id.titlebar_back);
        tv_call_number_peopleTreatFront_vip = findViewById(R.id.tv_call_number_peopleTreatFront_vip);
        gv_vip = findViewById(R.id.gridview_callNumber_vip);
        gv_normal = findViewById(R.id.gridview_callNumber_normal);
        tv_call_number_your_state = findViewById(R.id.tv_call_number_your_state);
        tv_doctorName = findViewById(R.id.doctor_name_call_number);
        tv_departmentName = findViewById(R.id.department_call_number);
        tv_placeVisitName = findViewById(R.id.placeVisit_call_number);
    }

    private void initData() {
        //获取传递数据
        PatientID = getIntent().getStringExtra("PatientID");
        DeptCode = getIntent().getStringExtra("DeptCode");
        Times = getIntent().getStringExtra("Times");

        deptName = getIntent().getStringExtra("DeptName");
        doctorName = getIntent().getStringExtra("DoctorName");

        // The lists are created here so sortList can clear them, and sortList runs only after a
        // reply with a non-empty queue.
        callNumber_vipList = new ArrayList<CallNumber_RealTimeBase>();
        callNumber_normalList = new ArrayList<CallNumber_RealTimeBase>();
    }

    private void dealView() {
        tv_doctorName.setText(doctorName);
        tv_departmentName.setText(deptName);

        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallNumberActivity.this.finish();
            }
        });
    }

    private void setParamsMap() {
        paramsmap = new HashMap<String, String>();
        // The uid is taken from the application's current patient, not from the intent.
        paramsmap.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        paramsmap.put("PatientID", PatientID);
        paramsmap.put("DeptCode", DeptCode);
        paramsmap.put("Times", Times);
        LogTools.e("  Times = " + PatientID + "  DeptCode = " + DeptCode + "  Times = " + Times);
        LogTools.e(" uid ===" + HomeApplications.getApplication().getPatient().getUserId());
    }

    /**
     * Splits callNumber's realTimeBase entries by identifyFlag: "N" goes to the normal list, "O"
     * or "V" to the VIP list, and any other flag is left out of both grids. It needs callNumber
     * and its realTimeBase to be set, which onPostExecute checks before calling it.
     */
    private void sortList() {
        callNumber_normalList.clear();
        callNumber_vipList.clear();
        for (int i = 0; i < callNumber.getRealTimeBase().size(); i++) {
            if (callNumber.getRealTimeBase().get(i).getIdentifyFlag().equals("N")) {
                callNumber_normalList.add(callNumber.getRealTimeBase().get(i));
            } else if (callNumber.getRealTimeBase().get(i).getIdentifyFlag().equals("O") || callNumber.getRealTimeBase().get(i).getIdentifyFlag().equals("V")) {
                callNumber_vipList.add(callNumber.getRealTimeBase().get(i));
            }
        }
    }

    private void setGridView() {
        // serialNumber sorts each list in place before its adapter is built, and both adapters
        // receive this activity's PatientID.
        GridViewAdapter_Call_Number adapter_vip = new GridViewAdapter_Call_Number(this, serialNumber(callNumber_vipList), PatientID);
        GridViewAdapter_Call_Number adapter_normal = new GridViewAdapter_Call_Number(this, serialNumber(callNumber_normalList), PatientID);
        gv_vip.setAdapter(adapter_vip);
        gv_normal.setAdapter(adapter_normal);
    }

    /**
     * Sorts the given list in place in ascending ghSequence order and returns that same list. Each
     * ghSequence goes through Integer.parseInt, so a non-numeric value throws. For "12" and "3"
     * the comparator returns 12 - 3 = 9, so "3" comes first, which a string sort would not do.
     */
    private List<CallNumber_RealTimeBase> serialNumber(List<CallNumber_RealTimeBase> callNumber_realTimeBaseList) {
        Collections.sort(callNumber_realTimeBaseList, new Comparator<CallNumber_RealTimeBase>() {
            @Override
            public int compare(CallNumber_RealTimeBase lhs, CallNumber_RealTimeBase rhs) {
                return Integer.parseInt(lhs.getGhSequence()) - Integer.parseInt(rhs.getGhSequence());
            }
        });
        Log.e("ggg", callNumber_realTimeBaseList.toString());
        return callNumber_realTimeBaseList;
    }

    class DownCallnumber extends AsyncTask<Map<String, String>, Void, String> {

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Only fetches the raw reply here; all JSON handling and view updates happen in
            // onPostExecute on the main thread.
            String jsonStr = new HttpPostUtil().submitPostData(CallNumberActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.callNumber);
            LogTools.e(" 实时叫号 ＝＝＝" + jsonStr);
            return jsonStr;//获取到jsonString
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (s != null) {
                    JSONObject jo = new JSONObject(s);
                    String code = jo.getString("code");
                    // Any code other than "ERROR" is treated as success, and the "data" object is
                    // read.
                    if ("ERROR".equals(code)) {
                        ToastBreak.showToast(jo.getString("msg"), CallNumberActivity.this);
                        CallNumberActivity.this.finish();
                    } else {
                        Gson gson = new Gson();
                        // getJSONObject throws JSONException if "data" is missing or is not an
                        // object, and the catch below only prints it.
                        callNumber = gson.fromJson(jo.getJSONObject("data").toString(), CallNumber.class);
                        LogTools.e("叫号＋" + String.valueOf(callNumber));
                        // A missing or empty queue leaves the grids and counters as they were.
                        if (callNumber != null && callNumber.getRealTimeBase() != null && callNumber.getRealTimeBase().size() > 0) {
                            tv_call_number_peopleTreatFront_vip.setText(callNumber.getAlreadyExamine() + "人");
                            // The visit room is taken from the first queue entry, before the
                            // entries are sorted.
                            tv_placeVisitName.setText(callNumber.getRealTimeBase().get(0).getRoom());
                            sortList();
                            setGridView();
                        }
                    }
                } else {
                    ToastBreak.showToast("暂时无法获取实时叫号数据", CallNumberActivity.this);
                    CallNumberActivity.this.finish();
                }
            } catch (JSONException e) {
                // The screen stays open after a JSON error, showing only the names taken from the
                // intent.
                e.printStackTrace();
            }
        }
    }

    private void setState(int flag) {
        switch (flag) {
            case 0:
            case 1:
            case 9:
                tv_call_number_your_state.setText("未到诊");
                break;
            case 2:
            case 5:
            case 6:
                tv_call_number_your_state.setText("已到诊");
                break;
            case 3:
                tv_call_number_your_state.setText("就诊中");
                break;
            case 4:
            case 8:
                tv_call_number_your_state.setText("诊毕");
                break;
        }
    }
}
