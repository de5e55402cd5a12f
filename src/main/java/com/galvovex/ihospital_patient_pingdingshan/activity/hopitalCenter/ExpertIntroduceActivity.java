/*
 * Shows a two-list screen for choosing a department: department types on one side, the departments
 * of the selected type on the other, with a tap on a department opening ExpertListActivity.
 * onCreate builds the views, shows the loading dialog and starts two AsyncTasks: one fetches the
 * registration notice dialog, the other fetches the department types. When the types arrive, the
 * first one is loaded into the department list automatically. A later tap on a type runs the same
 * department request again. deptList is written by the background task and read by the department
 * click handler, and every type load also records its id through HomeApplications.setDeptType_id.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.SearchActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_DeptList;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_DeptTypeList;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpGetUtil;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealDepartment;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealDepartmentType;
import com.galvovex.ihospital_patient_pingdingshan.model.Department;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentType;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentType_item;
import com.galvovex.ihospital_patient_pingdingshan.model.DialogEntity;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertIntroduceActivity extends Activity {

    private PercentLinearLayout contentLayout;
    private View titleView;
    private ImageView titlebar_back;
    private TextView titlebar_titleContentText;
    private PercentLinearLayout titlebar_contentLayout;
    private View bodyView;
    private TextView tv_searchView;//搜索
    private TextView titlebar_symboltext;//挂号须知

    private ListView deptTypeListView;//科室类型列表
    private ListView deptListView;//科室Listview
    /**
     * Request body for the department-type request; filled once by setDeptTypeParamsMap before
     * that task starts.
     */
    private Map<String,String> deptTypeParamsMap;
    /**
     * Request body for the department-list request; setDeptParamsMap replaces it with a new map on
     * each call, so a task already running keeps the map it was given.
     */
    private Map<String,String> deptParamsMap;
    /**
     * uid, dept_id, dept_sn and deptName are filled only when a department row is tapped, just
     * before they are sent to ExpertListActivity.
     */
    private String uid="";
    private String dept_id="";//科室id
    private String dept_sn="";//编号
    private String deptName="";//科室名字

    /**
     * Parsed departments from the most recent department load; the row click handler indexes into
     * it by position.
     */
    private ArrayList<Department> deptList;
    /**
     * Written on the background thread by DownDepartmentTypeList; the UI code uses the list passed
     * to onPostExecute instead.
     */
    private List<DepartmentType_item> deptItemList;//科室类型列表的Item

    private AlphaLoadingDialog alphaDialog;//加载对话框
    /**
     * Notice dialog built from the server's notice; it exists only after a successful notice
     * download.
     */
    private RegistrationInformationDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_introduce);

        // initView must run first, because initData and dealView use the views it looks up.
        initView();
        initData();
        dealView();

        //设置发送数据
        setDeptTypeParamsMap();
        //挂号须知http
        new DowloadDialog().execute();
        // With AsyncTask's default serial executor, this request starts only after the notice
        // task's background work has finished.
        new DownDepartmentTypeList().execute(deptTypeParamsMap);

    }
    private void initView(){
        contentLayout=findViewById(R.id.perlinLayout_component_contentLayout);
        titleView= LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
        contentLayout.addView(titleView);
        titlebar_back=findViewById(R.id.titlebar_back);
        titlebar_titleContentText=findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext=findViewById(R.id.titlebar_symboltext);
        titlebar_contentLayout=findViewById(R.id.titlebar_contentLayout);
        bodyView= LayoutInflater.from(this).inflate(R.layout.fragment_home_guahao,null);
        titlebar_contentLayout.addView(bodyView);
        tv_searchView=bodyView.findViewById(R.id.frg_home_guahao_searchView);
        deptTypeListView=bodyView.findViewById(R.id.lv_frg_home_guahao_deptType);
        deptListView=bodyView.findViewById(R.id.lv_frg_home_guahao_dept);
    }
    private void initData(){
        titlebar_titleContentText.setText("专家介绍");
        titlebar_symboltext.setText("¥");//挂号须知
        titlebar_symboltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ExpertIntroduceActivity.this,DemandsNoteActivity.class).putExtra("flag", "0"));
            }
        });
        tv_searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ExpertIntroduceActivity.this,SearchActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Shows the loading dialog before any request starts; it is cancelled when the type list comes
     * back empty or a department list load completes.
     */
    private void dealView(){
        //弹出loading框
        alphaDialog = new AlphaLoadingDialog(ExpertIntroduceActivity.this);
        alphaDialog.showLoadingDialog(HomeApplications.dialogWidth,HomeApplications.dialogHeight);
    }

    //挂号须知内容
    class DowloadDialog extends AsyncTask<Void, Void, DialogEntity> {
        @Override
        protected DialogEntity doInBackground(Void... params) {
            String json =new HttpGetUtil().submitGetData(ExpertIntroduceActivity.this, HomeApplications.users_rule_detail1);
            //解析json
            if (json!=null) {
                Gson mgson = new Gson();
                DialogEntity tdialog = mgson.fromJson(json, DialogEntity.class);
                LogTools.e("挂号须知的内容是"+json);
                if (tdialog.getCode().equals("200")) {
                    return tdialog;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(DialogEntity result) {
            super.onPostExecute(result);
            // The dialog is built only when both the entity and its data are present, and is shown
            // only when takeSharedPreferences reports true for the "registered" key.
            if (result!=null&&result.getData()!=null) {
                dialog = new RegistrationInformationDialog(ExpertIntroduceActivity.this,
                        result.getData().getContent(),
                        result.getData().getTitle(),"registered");
                if (dialog.takeSharedPreferences(ExpertIntroduceActivity.this,"registered")){
                    LogTools.e("是否显示"+dialog.takeSharedPreferences(ExpertIntroduceActivity.this,"registered"));
                    dialog.show();

                }else {
                    LogTools.e("是否显示"+dialog.takeSharedPreferences(ExpertIntroduceActivity.this,"registered"));
                }
            }
        }
    }

    /**
     * Uses the current treatman's _id and always asks for page "1" only; getTreatman() must not be
     * null at this point.
     */
    private void setDeptTypeParamsMap(){
        deptTypeParamsMap=new HashMap<>();
        System.out.println(" TreatMan ==" + HomeApplications.getApplication().getTreatman());
        deptTypeParamsMap.put("_id",HomeApplications.getApplication().getTreatman().get_id());
        deptTypeParamsMap.put("page","1");
    }
    private void setDeptParamsMap(String uid,String deptType_id){
        deptParamsMap=new HashMap<>();
        deptParamsMap.put("uid",uid);
        deptParamsMap.put("deptType_id",deptType_id);
    }
    /**异步任务：下载科室类型数据*/
    class DownDepartmentTypeList extends AsyncTask<Map<String,String>,Void,List<DepartmentType_item>> {
        @Override
        protected List<DepartmentType_item> doInBackground(Map<String, String>... params) {
            // POSTs the map to HomeApplications.department, using the application's encode value.
            String jsonStr=new HttpPostUtil().submitPostData(ExpertIntroduceActivity.this,params[0],
                    HomeApplications.getApplication().encode,HomeApplications.department);
            // No response (null) or the literal text "null" counts as no data, as does a reply the
            // parser rejects.
            if(jsonStr!=null&&!"null".equals(jsonStr)){
                DepartmentType deptType=new DealDepartmentType().dealDeptType(jsonStr);
                // Handles a reply the parser cannot turn into a DepartmentType by returning null,
                // which is the same as having no data.
                deptItemList= deptType==null?null:deptType.getItems();
                System.out.println("科室类型－－－－－"+deptItemList);
                return deptItemList;

            }
            return null;
        }

        @Override
        protected void onPostExecute(final List<DepartmentType_item> departmentTypeItems) {
            super.onPostExecute(departmentTypeItems);

            // Handles a null or empty list by only closing the loading dialog, so neither list is
            // filled and no department request is made.
            if (departmentTypeItems == null || departmentTypeItems.size() <= 0) {
                alphaDialog.cancelLoadingDialog();
                return;
            }
            for(int i=0;i<departmentTypeItems.size();i++){//滤除健康管理中心
                if(departmentTypeItems.get(i).getDeptTypeName().equals("健康管理中心")){
                    departmentTypeItems.remove(i);
                }
            }
            // The adapter and the click listener below share the departmentTypeItems instance, so
            // a clicked position maps to the same item the row shows.
            final ListViewAdapter_GuaHao_DeptTypeList adapter=new ListViewAdapter_GuaHao_DeptTypeList(ExpertIntroduceActivity.this, departmentTypeItems);
            deptTypeListView.setDivider(null);
            deptTypeListView.setSelector(R.drawable.selector_lv_item_gray);
            deptTypeListView.setDrawSelectorOnTop(false);
            deptTypeListView.setAdapter(adapter);

            deptTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    alphaDialog.showLoadingDialog( HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                    HomeApplications.getApplication().setDeptType_id(departmentTypeItems.get(position).getDeptType_id());
                    adapter.changeSelected(position);
                    setDeptParamsMap(HomeApplications.getApplication().getTreatman().get_id(),
                            departmentTypeItems.get(position).getDeptType_id());
                    new DownDepartmentList().execute(deptParamsMap);

                }
            });
            //设置默认数据
            HomeApplications.getApplication().setDeptType_id(departmentTypeItems.get(0).getDeptType_id());
            // Loads the first remaining type without a tap, so the department list fills as soon
            // as the types arrive; that first row is not marked through changeSelected.
            String uid=HomeApplications.getApplication().getTreatman().get_id();
            String deptType_id=departmentTypeItems.get(0).getDeptType_id();
            setDeptParamsMap(uid,deptType_id);
            new DownDepartmentList().execute(deptParamsMap);

        }
    }
    /**异步任务：获取科室列表*/
    class DownDepartmentList extends AsyncTask<Map<String,String>,Void,ArrayList<Department>> {
        @Override
        protected ArrayList<Department> doInBackground(Map<String,String>... params) {
            // Same POST helper as the type request, sent to HomeApplications.departmentList.
            String jsonStr=new HttpPostUtil().submitPostData(ExpertIntroduceActivity.this,params[0],
                    HomeApplications.getApplication().encode,HomeApplications.departmentList);
            System.out.println("科室列表=============="+jsonStr);
            // A null reply or the literal text "null" is treated as no data and returns null.
            if(jsonStr!=null&&!"null".equals(jsonStr)){
                // Stores the parsed list in the deptList field as well, because the row click
                // handler reads that field rather than the adapter.
                deptList = new DealDepartment().dealDepartment(jsonStr);
                return deptList;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Department> result) {
            super.onPostExecute(result);
            // On a null result the previous adapter and click handler stay in place; only the
            // loading dialog is closed.
            if(result!=null){
                final ListViewAdapter_GuaHao_DeptList adapter=new ListViewAdapter_GuaHao_DeptList(ExpertIntroduceActivity.this,result);
                deptListView.setDivider(null);
                deptListView.setSelector(R.drawable.selector_lv_item_gray);
                deptListView.setDrawSelectorOnTop(false);
                deptListView.setAdapter(adapter);

                deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                        adapter.changeSelected(position);
                        // The uid sent on comes from the logged-in patient's getUserId, not the
                        // treatman _id used for the requests.
                        uid=HomeApplications.getApplication().getPatient().getUserId();
                        dept_id=deptList.get(position).getDeptId();
                        dept_sn=deptList.get(position).getDeptSn();
                        deptName=deptList.get(position).getDeptName();
                        Intent intent=new Intent(ExpertIntroduceActivity.this,ExpertListActivity.class);
                        intent.putExtra("uid",uid);
                        intent.putExtra("dept_id",dept_id);
                        intent.putExtra("dept_sn",dept_sn);
                        intent.putExtra("deptName",deptName);
                        // The department number is sent twice, under both "dept_sn" and
                        // "deptcode".
                        intent.putExtra("deptcode",dept_sn);
                        startActivity(intent);

                    }
                });
            }
            // Runs whether or not data arrived, matching the showLoadingDialog call in dealView or
            // in the type click handler.
            alphaDialog.cancelLoadingDialog();
        }
    }



}
