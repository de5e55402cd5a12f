/*
 * A registration search screen. The user picks department or doctor search in a spinner, types a
 * keyword and presses the keyboard's search action, which starts one of two AsyncTasks that post
 * to the server through the shared paramsMap, parse the JSON "data" array with Gson and fill the
 * single ListView. Department search downloads the whole department tree and filters it locally
 * through searchTool into two parallel lists. Doctor search sends the keyword to the server. What
 * a tapped department opens depends on the "flag" intent extra read in initData.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.DocInforActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.DepartmentDeailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.ExpertListActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_Search_dept;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_Search_doctor;
import com.galvovex.ihospital_patient_pingdingshan.adapter.SearchSpinnerAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.DeptAll_deptDetail;
import com.galvovex.ihospital_patient_pingdingshan.model.DeptAll_deptTypeDetail;
import com.galvovex.ihospital_patient_pingdingshan.model.SearchDoctors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂号搜索界面
 */
public class SearchActivity extends Activity {
    /**
     * Shared by both result kinds: each search clears it, then installs its own adapter and
     * item-click listener.
     */
    private ListView listview;
    private EditText et_search;
    private AlphaLoadingDialog alphaLoadingDialog;
    private ImageView titlebar_back;
    private TextView titlebar_titleContentText, titlebar_symboltext;

    /**
     * uid, dept_id, dept_sn and deptName are only filled inside the department click handler just
     * before starting the next screen; currentSearchName holds the spinner label with its spaces
     * removed ("科室" or "医生") and decides which task the search action starts.
     */
    private String uid, dept_sn, dept_id, deptName, currentSearchName;
    /**
     * One map reused by every request; each doInBackground clears it and puts its own keys before
     * posting.
     */
    private Map<String, String> paramsMap;
    private List<DeptAll_deptDetail> deptAll_deptDetailList;
    private List<SearchDoctors> doctorAll_doctorDetailList;
    /**
     * Parallel to deptAll_deptDetailList: searchTool appends to both together, so index i here is
     * the type id of the department at index i there.
     */
    private List<String> deptTypeIdList;   //科室对应的科室类型id
    private List<DeptAll_deptTypeDetail> deptAllList;
    /**
     * DEPT, EXPERT and DEPTINTRODUCE are compared with flag; dealView uses DEPTINTRODUCE, while
     * the click switch in setListView uses the literal values 0, 1 and 2.
     */
    private int DEPT = 0;
    private int EXPERT = 1;
    private int DEPTINTRODUCE = 2;
    /**
     * Read from the intent extra "flag", defaulting to -1; with -1 both search modes are offered,
     * but a department tap matches no case in setListView and starts nothing.
     */
    private int flag = -1;

    private ListViewAdapter_GuaHao_Search_dept adapter;
    private ListViewAdapter_GuaHao_Search_doctor doctor_adapter;
    private Spinner spinner_search;
    private TextView searchArrow;
    /**
     * Labels padded with spaces for display; onItemSelected strips the spaces to recover the plain
     * name.
     */
    private ArrayList<String> search_name_arr = null;


    /**
     * initView must run first so the views exist, and initData must read flag before dealView
     * builds the spinner entries from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
        dealView();
    }

    private void initView() {
        titlebar_back = findViewById(R.id.titlebar_back);
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
        et_search = findViewById(R.id.frg_home_guahao_searchView);
        listview = findViewById(R.id.lv_activity_search_dept);
        alphaLoadingDialog = new AlphaLoadingDialog(this);
        spinner_search = findViewById(R.id.search_spinner);
        searchArrow = findViewById(R.id.search_arrow);
    }

    private void initData() {
        paramsMap = new HashMap<String, String>();
        flag = getIntent().getIntExtra("flag", -1);
        deptAll_deptDetailList = new ArrayList<DeptAll_deptDetail>();
        deptTypeIdList = new ArrayList<String>();
        doctorAll_doctorDetailList = new ArrayList<SearchDoctors>();

    }

    private void dealView() {

        // Both entries are offered unless flag is DEPTINTRODUCE (2), where only department search
        // exists; either way the screen starts in department mode.
        search_name_arr = new ArrayList<>();
        if (flag == DEPTINTRODUCE) {
            search_name_arr.add("科        室");
            currentSearchName = "科室";
        } else {
            search_name_arr.add("科        室");
            search_name_arr.add("医        生");
            currentSearchName = "科室";
        }

        SearchSpinnerAdapter spinnerAdapter = new SearchSpinnerAdapter(this,search_name_arr);
        // This ArrayAdapter is built and configured but the spinner is given spinnerAdapter
        // instead.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.item_list_simple, search_name_arr);
        aa.setDropDownViewResource(R.layout.item_list_simple);
        spinner_search.setAdapter(spinnerAdapter);
        spinner_search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Expects the selected row's tag to be the SearchSpinnerAdapter.ViewHolder; its
                // label "科        室" becomes "科室" after removing spaces, matching the switch cases
                // used by the search action.
                SearchSpinnerAdapter.ViewHolder viewHolder = (SearchSpinnerAdapter.ViewHolder) view.getTag();
                viewHolder.tv_title.setTextColor(Color.parseColor("#00BAFF"));
                currentSearchName = viewHolder.tv_title.getText().toString().replace(" ", "");
                // Old results and text are cleared on every mode change so a department list is
                // never shown under doctor mode or the reverse.
                listview.setAdapter(null);
                et_search.setText("");
                et_search.setHint("搜索:请输入" + currentSearchName + "关键字");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so the
                // EditText keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏输入法软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    //点击搜索按钮，做相关操作
                    alphaLoadingDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                    listview.setAdapter(null);

                    // The mode chooses the request; a value other than the two labels starts no
                    // task.
                    switch (currentSearchName) {
                        case "科室":
                            // The department request carries no keyword; the keyword is applied
                            // afterwards in searchTool.
                            new DownDeptAllList().execute(paramsMap);
                            break;
                        case "医生":
                            new DownDoctorAllList().execute(paramsMap);
                            break;
                    }
                    return true;
                }
                return false;
            }
        });

        // Tapping the arrow opens the spinner's dropdown as if the spinner itself were tapped.
        searchArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_search.performClick();
            }
        });
    }

    /**
     * Rebuilds the department results from scratch: walks every department of every type, skips
     * "健康管理中心" and entries with a null name, and keeps names containing the keyword. Example:
     * keyword "内" keeps "心内科" and "神经内科", appending each department and its type's id, so both
     * lists grow in step. An empty keyword matches every remaining name, since contains("") is
     * true.
     */
    private void searchTool(List<DeptAll_deptTypeDetail> deptTypeList,
                            String keyword) {
        deptAll_deptDetailList.clear();
        deptTypeIdList.clear();
        for (int i = 0; i < deptTypeList.size(); i++) {
            for (int j = 0; j < deptTypeList.get(i).getDept().size(); j++) {
                if (!"健康管理中心".equals(deptTypeList.get(i).getDept().get(j)
                        .getDeptName())) {
                    if (deptTypeList.get(i).getDept().get(j).getDeptName() != null) {
                        if (deptTypeList.get(i).getDept().get(j).getDeptName()
                                .contains(keyword)) {
                            deptAll_deptDetailList.add(deptTypeList.get(i)
                                    .getDept().get(j));
                            String deptType_id = deptTypeList.get(i).getDeptType_id();
                            deptTypeIdList.add(deptType_id);
                        }
                    }

                }
            }
        }
    }

    /**
     * An empty list shows the "no result" toast and clears the view; otherwise the list is shown
     * and each row opens DocInforActivity for that doctor.
     */
    private void setDocList(List<SearchDoctors> searchDoctorsList) {
        if (searchDoctorsList.size() == 0) {
            new ToastTool().initShortToast(this, "没有搜索到该关键字！");
            listview.setAdapter(null);
        } else {
            doctor_adapter = new ListViewAdapter_GuaHao_Search_doctor(searchDoctorsList, this);
            listview.setAdapter(doctor_adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                    Intent intent_DocInform = new Intent(SearchActivity.this, DocInforActivity.class);
                    // position indexes the same list that backs doctor_adapter, so the row and the
                    // extras refer to the same doctor; the department id travels under the key
                    // "dept_sn".
                    intent_DocInform.putExtra("dept_sn", searchDoctorsList.get(position).getDepartmentId());
                    intent_DocInform.putExtra("doctorSn", searchDoctorsList.get(position).getDoctorCode());
                    intent_DocInform.putExtra("docName", searchDoctorsList.get(position).getDoctorName());
                    startActivity(intent_DocInform);
                }

            });
        }
    }


    /**
     * The keyword is captured when the task object is created on the main thread at search time,
     * so later edits to the field do not change this request.
     */
    class DownDoctorAllList extends AsyncTask<Map<String, String>, Void, String> {
        String keyword = et_search.getText().toString();

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Clearing first removes keys left by an earlier request before "uid" and "keyword"
            // are posted to the doctors endpoint.
            params[0].clear();
            params[0].put("uid", HomeApplications.getApplication().getPatient().getUserId());
            params[0].put("keyword", keyword);
            String jsonStr = new HttpPostUtil().submitPostData(SearchActivity.this,
                    params[0], HomeApplications.getApplication().encode,
                    HomeApplications.doctors);
            LogTools.e(" 搜索－－ 所有医生列表=" + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null response shows no message; only the loading dialog is dismissed below.
            if (result != null) {
                try {
                    JSONObject joExternal = new JSONObject(result);
                    // Success only when "code" equals the string "200"; any other code shows the
                    // server's "msg".
                    if (joExternal.get("code").equals("200")) {
                        JSONArray jaData = joExternal.getJSONArray("data");
                        Type type = new TypeToken<List<SearchDoctors>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Gson returns a new list that replaces the field; that same instance is
                        // handed to setDocList.
                        doctorAll_doctorDetailList = gson.fromJson(jaData.toString(), type);
                        if (doctorAll_doctorDetailList != null && doctorAll_doctorDetailList.size() > 0) {
                            /* 设置医生列表 */
                            setDocList(doctorAll_doctorDetailList);
                        } else {
                            new ToastTool().initShortToast(SearchActivity.this, "没有搜索到该关键字！");
                        }
                    } else {
                        new ToastTool().initShortToast(SearchActivity.this,
                                joExternal.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new ToastTool().initShortToast(SearchActivity.this, "服务器故障，请检查网络.");
                }
            }
            alphaLoadingDialog.cancelLoadingDialog();
        }
    }

    /**
     * Downloads the full department list for the user; matching by keyword happens on the main
     * thread after the response arrives.
     */
    class DownDeptAllList extends AsyncTask<Map<String, String>, Void, String> {

        @Override
        protected String doInBackground(Map<String, String>... params) {
            params[0].clear();
            params[0].put("uid", HomeApplications.getApplication().getPatient()
                    .getUserId());
            String jsonStr = new HttpPostUtil().submitPostData(SearchActivity.this,
                    params[0], HomeApplications.getApplication().encode,
                    HomeApplications.departmentAll);
            LogTools.e(" 搜索－－ 所有科室列表=" + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject joExternal = new JSONObject(result);
                    if (joExternal.get("code").equals("200")) {
                        JSONArray jaData = joExternal.getJSONArray("data");
                        Type type = new TypeToken<List<DeptAll_deptTypeDetail>>() {
                        }.getType();
                        Gson gson = new Gson();
                        deptAllList = gson.fromJson(jaData.toString(), type);
                        // A null or empty type list shows nothing, leaving the view already
                        // cleared by the search action.
                        if (deptAllList != null && deptAllList.size() > 0) {
                            /* 设置科室列表 */
                            searchTool(deptAllList, et_search.getText().toString());
                            setListView(deptAll_deptDetailList, deptTypeIdList);
                        }
                    } else {
                        new ToastTool().initShortToast(SearchActivity.this,
                                joExternal.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new ToastTool().initShortToast(SearchActivity.this, "服务器故障，请检查网络.");
                }
            }
            alphaLoadingDialog.cancelLoadingDialog();
        }

    }

    /**
     * 设置listview
     */
    private void setListView(List<DeptAll_deptDetail> deptDetailList, List<String> deptTypeIdList) {
        if (deptDetailList.size() == 0) {
            new ToastTool().initShortToast(this, "没有搜索到该关键字！");
            listview.setAdapter(null);
        } else {
            adapter = new ListViewAdapter_GuaHao_Search_dept(deptAll_deptDetailList, this);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Marks the tapped row as selected in the adapter before leaving the screen.
                    adapter.changeSelected(position);
                    Intent intent_dept;
                    // Flag 0 opens the department's doctor list and stores its type id in the
                    // application; flag 1 opens the expert list with dept_sn sent as both
                    // "dept_sn" and "deptcode"; flag 2 opens the department introduction with only
                    // dept_sn and name.
                    switch (flag) {
                        case 0:
                            intent_dept = new Intent(SearchActivity.this,
                                    DeptDoctorListActivity.class);
                            intent_dept.putExtra("uid", HomeApplications.getApplication()
                                    .getPatient().getUserId());
                            intent_dept.putExtra("dept_id", deptAll_deptDetailList
                                    .get(position).getDept_id());
                            intent_dept.putExtra("dept_sn", deptAll_deptDetailList
                                    .get(position).getDeptSn());
                            intent_dept.putExtra("deptName", deptAll_deptDetailList
                                    .get(position).getDeptName());
                            // Valid because deptTypeIdList is index-aligned with
                            // deptAll_deptDetailList, so position picks the tapped department's
                            // own type id.
                            HomeApplications.getApplication().setDeptType_id(deptTypeIdList.get(position));
                            startActivity(intent_dept);
                            break;
                        case 1:
                            uid = HomeApplications.getApplication().getPatient().getUserId();
                            dept_id = deptAll_deptDetailList.get(position).getDept_id();
                            dept_sn = deptAll_deptDetailList.get(position).getDeptSn();
                            deptName = deptAll_deptDetailList.get(position).getDeptName();

                            intent_dept = new Intent(SearchActivity.this, ExpertListActivity.class);
                            intent_dept.putExtra("uid", uid);
                            intent_dept.putExtra("dept_id", dept_id);
                            intent_dept.putExtra("dept_sn", dept_sn);
                            intent_dept.putExtra("deptName", deptName);
                            intent_dept.putExtra("deptcode", dept_sn);
                            startActivity(intent_dept);
                            break;
                        case 2:
                            dept_sn = deptAll_deptDetailList.get(position).getDeptSn();
                            deptName = deptAll_deptDetailList.get(position).getDeptName();
                            Intent intent = new Intent(SearchActivity.this, DepartmentDeailActivity.class);
                            intent.putExtra("dept_sn", dept_sn);
                            intent.putExtra("deptName", deptName);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
    }


}
