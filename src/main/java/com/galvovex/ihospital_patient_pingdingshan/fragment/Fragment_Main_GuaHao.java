/*
 * Fragment that loads the current user's department list, tags each department with the upper-case
 * first letter of its pinyin name, sorts the list and shows it with a letter side bar that jumps
 * to the matching section. onActivityCreated builds the views and wires listeners. Then, if the
 * network is up, it may show a guide dialog depending on a stored preference and starts an
 * AsyncTask. That task posts the user id, parses the JSON with Gson and fills the adapter on the
 * UI thread. A loading dialog opens first and is cancelled when loading ends or the network is
 * down, and a search box opens SearchActivity.
 */
package com.galvovex.ihospital_patient_pingdingshan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.Common.CharacterParserUtile;
import com.galvovex.ihospital_patient_pingdingshan.Common.PinyinComparator;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.SearchActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.DeptAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.httptools.IsConnect;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.DeptListByHospitalBean;
import com.galvovex.ihospital_patient_pingdingshan.widget.SideBar;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Main_GuaHao extends Fragment implements MainActivity.InTreatmentCallBack,MainActivity.RefreshResume{
    private Activity activity;
    private View fragmentView;
    private ListView lvDeptList;
    /**
     * Holds the sorted departments and maps a side bar letter to a list position.
     */
    private DeptAdapter adapter;
    private Handler handler=new Handler();
    private LinearLayout titlebar_contentLayout;
    private ImageView titlebar_back;
    private TextView titlebar_titleContentText;
    private TextView titlebar_symboltext;
    private TextView tvDialog;// 右侧边栏显示的所按下的是哪个科室的首字母
    private RegistrationInformationDialog dialog;// 引导窗口
    // 根据拼音来排列ListView中的科室名称的比较类
    private PinyinComparator pinyinComparator;
    // 汉语转拼音的类
    private CharacterParserUtile characterParser;
    // 侧边栏
    private SideBar indexBar;
    /**
     * Loading overlay shown as soon as the views are built and cancelled when the list request
     * finishes or no network is found.
     */
    private AlphaLoadingDialog alphaDialog;
    private TextView tv_searchView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView=inflater.inflate(R.layout.fragment_home_guahao,null);
        return fragmentView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView creates the adapter, side bar and loading dialog that initData
        // and the network branches below use.
        initView();
        initData();
        dealView();
        activity=getActivity();
        // Without a network the request is never sent, so the loading dialog opened in initView is
        // cancelled here instead.
        if (IsConnect.isNetworkConnected(getActivity())){
            loadDialog();
            getDeptList();
        }else {
            ToastBreak.showToast("服务器故障，请检查网络.", getActivity());
            alphaDialog.cancelLoadingDialog();
        }

    }

    private void getDeptList() {
        Map<String,String> paramsMap=new HashMap<String, String>();
        // The user id comes from the patient held by the application object, so that patient must
        // already be set.
        paramsMap.put("userId",HomeApplications.getApplication().getPatient().getUserId());
        // The request runs off the UI thread, and its result arrives in
        // DownDeptList.onPostExecute.
        new DownDeptList().execute(paramsMap);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The side bar is given the floating letter view on each resume so it can show the letter
        // being touched.
        indexBar.setTextView(tvDialog);
    }

    public void initData() {
        characterParser = CharacterParserUtile.getInstance();
        pinyinComparator = new PinyinComparator();
        indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; when the adapter reports
                // -1 the list position is left unchanged.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvDeptList.setSelection(position);
                }
            }
        });

    }

    // 为科室列表设置拼音首字母
    private void parseDeptSortedLetters(List<DeptListByHospitalBean.DataBean> deptList) {

        for (DeptListByHospitalBean.DataBean dept : deptList){
            // getSelling must return a non-empty string, since substring(0, 1) throws on an empty
            // one.
            String pinyin = characterParser.getSelling(dept.getDeptName());
            String Sortstring = pinyin.substring(0, 1).toUpperCase();

            // For example, a pinyin starting with "n" gives "N", while a first character outside
            // A-Z after upper-casing, such as a digit, gives "#".
            if (Sortstring.matches("[A-Z]")) {
                dept.setSortLetters(Sortstring.toUpperCase());
            } else {
                dept.setSortLetters("#");
            }
        }
    }

    @Override
    public void reFresh() {
        // Only the guide dialog is checked again here; the department list is not requested again.
        if (IsConnect.isNetworkConnected(getActivity())){
            loadDialog();
        }else {
            ToastBreak.showToast("服务器故障，请检查网络.", getActivity());
            alphaDialog.cancelLoadingDialog();
        }
    }

    @Override
    public void refreshResume(int code) {
        // The code argument is not read; only a lost network triggers the warning and closes the
        // loading dialog.
        if (!IsConnect.isNetworkConnected(getActivity())){
            ToastBreak.showToast("服务器故障，请检查网络.", getActivity());
            alphaDialog.cancelLoadingDialog();
        }
    }

    private void loadDialog() {
        // The last argument is the preference key that the dialog and the check below use to
        // decide whether it appears.
        dialog = new RegistrationInformationDialog(getContext(), getString(R.string.guahao_title_content), getString(R.string.guahao_title), "registered");
        // The dialog is shown only when takeSharedPreferences returns true, and each log line
        // calls it again.
        if(dialog.takeSharedPreferences(getContext(), "registered")){
            LogTools.e("是否显示" + dialog.takeSharedPreferences(getContext(), "registered"));
            dialog.show();

        }else {
            LogTools.e("是否显示" + dialog.takeSharedPreferences(getContext(), "registered"));
        }
    }


    private void initView() {
        alphaDialog = new AlphaLoadingDialog(getContext());
        // The loading dialog appears at once, sized from values held by the application class,
        // before any network check.
        alphaDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        tvDialog = fragmentView.findViewById(R.id.textViewDialog);
        indexBar = fragmentView.findViewById(R.id.sideBar);
        lvDeptList = fragmentView.findViewById(R.id.listView);
        // The adapter starts empty and is filled by setDatas once the download finishes.
        adapter = new DeptAdapter(getActivity(), 0);
        lvDeptList.setAdapter(adapter);
    }
    private void dealView() {
        // 搜索框: 科室或医生
        tv_searchView = fragmentView.findViewById(R.id.frg_home_guahao_searchView);
        tv_searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching for departments or doctors happens in SearchActivity; this fragment
                // only passes the extra flag set to 0.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("flag", 0));
            }
        });
    }

    // 异步线程获取科室列表
    class DownDeptList extends AsyncTask<Map<String, String>,Void, DeptListByHospitalBean> {
        /**
         * Runs on a background thread and calls getActivity from there, so the fragment needs to
         * stay attached while the request is in flight.
         */
        @Override
        protected DeptListByHospitalBean doInBackground(Map<String, String>... params) {
            HttpPostUtil util=new HttpPostUtil();
            // Posts the parameter map to the department-list address held by the application
            // class, using its encode setting.
            String json = util.submitPostData(getActivity(), params[0], HomeApplications.getApplication().encode, HomeApplications.departmentList);
            System.out.println("科室列表的json"+json);
            Gson gson=new Gson();
            // No response or an empty one makes Gson return null, which onPostExecute treats as a
            // failure.
            return gson.fromJson(json,DeptListByHospitalBean.class);
        }

        @Override
        protected void onPostExecute(DeptListByHospitalBean deptListByHospitalBean) {
            super.onPostExecute(deptListByHospitalBean);
            // The code is compared as the string "200"; any other value, or no result, is logged as
            // a failure.
            if (deptListByHospitalBean!=null&&deptListByHospitalBean.getCode().equals("200")){
                // A null or empty list leaves the adapter unchanged and only closes the loading
                // dialog.
                List<DeptListByHospitalBean.DataBean> deptList = deptListByHospitalBean.getData();
                if (deptList!=null&&deptList.size()>0){
                    // Each department gets its sort letter before the list is sorted and handed to
                    // the adapter.
                    parseDeptSortedLetters(deptList);
                    // 根据a-z进行排序源数据
                    Collections.sort(deptList, pinyinComparator);
                    adapter.setDatas(deptList);
                    alphaDialog.cancelLoadingDialog();
                }else{
                    alphaDialog.cancelLoadingDialog();
                }
            }else{
                // Logs the whole result, which is null when no response was parsed.
                LogTools.e("失败了"+deptListByHospitalBean);
                alphaDialog.cancelLoadingDialog();
            }
        }
    }

}
