/*
 * Shows a patient's treatment screen: a block with name, department, date and detail containers
 * that slides down by 60% of the screen height, plus a grid of name-and-date visits. initView must
 * run before initData and dealView, because both use the views it looks up. setTreatManTimeMap
 * posts the user id on an AsyncTask. Its result fills the grid and, through setLatestMessageMap,
 * starts DownLatestMessage for the first visit, whose reply TreatDetails draws into the block.
 * Tapping a grid item clears latestOrCurrent and fetches that visit, so the reply is drawn by the
 * chosen-day methods and the slide toggles. isHistoryShow and transY, shared by the click handler
 * and the tasks, track where the block sits.
 */
package com.galvovex.ihospital_patient_pingdingshan.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Treat.TreatDetails;
import com.galvovex.ihospital_patient_pingdingshan.adapter.GridView_Treat_History;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealReservationList;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealTreatManTime;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealTreatMessage;
import com.galvovex.ihospital_patient_pingdingshan.model.Message_simple;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_item;
import com.galvovex.ihospital_patient_pingdingshan.model.Treat_treatManTime;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment - 主界面- 分诊，就诊
 */
public class Fragment_Main_InTreatment extends Fragment implements MainActivity.InTreatmentCallBack, MainActivity.RefreshResume {


    /**
     * Root view inflated in onCreateView; initView looks up the fragment-level widgets in it,
     * while the block widgets come from treatBlock.
     */
    private View fragmentView;
    private PercentRelativeLayout relativeLayoutMain;
    /**
     * Inflated separately in initView and added to relativeLayoutMain by initData, so name,
     * department, date, arrow and both detail containers live inside it, not in fragmentView.
     */
    private View treatBlock;
    private PercentLinearLayout linear_fragmentTreat_titleShow;//整个标题(包括红色和＜)
    private GridView gridView_treatHistory;
    private PercentLinearLayout linear_component_treat_title_history;//第一个显示就诊
    // ============================主体显示数据
    private PercentLinearLayout linearlayout_component_treat_circle_title;
    private PercentLinearLayout linearlayout_component_treat_details;
    private TextView titlebar_symboltext;//右上地信息咨询药品须知
    //=======================自定义主界面就诊
    private PercentFrameLayout allConetnt;//整个内容 ，控制没有内容显示
    private TextView tvNothing;
    private AlphaLoadingDialog loadingDialog;
    private FragmentManager fragmentManager;
    /**
     * Request body for DownTreatManTimeList; only the uid key is set.
     */
    private Map<String, String> map_treatManTime;
    private ImageView ivArrow;

    //================================
    private Patient patient;
    private TextView tvName;//姓名
    // =======点击历史详情
    public TreatDetails treatDetails;
    private List<ReservationList_item> recordList;
    /**
     * Set from the DownTreatManTimeList result before the grid adapter is built; grid click
     * positions index into this same list.
     */
    private List<Treat_treatManTime> treatPatientTimeList;// 姓名——时间列表集合
    private Map<String, String> map_todayTreatMessage;//(用于获取当天的诊疗信息)
    private TextView tvDept;//科室
    private TextView tvDate;//日期
    /**
     * Reused for every DownLatestMessage request; setLatestMessageMap overwrites its uid, idcard
     * and sendTime keys on each call.
     */
    private Map<String, String> map_latestMessage;// 最新的诊疗信息MAP
    // 二维码和条形码
    private ImageView qrCode;
    private ImageView barCode;
    private View treatDetailsView;// 电子票的自定义view
    //========================

    //=======================
    private boolean isHistoryShow = false;//历史显示
    /**
     * width and height are the default display size in pixels, read in initView; transY is the
     * block's starting translationY, read in dealAnimation before any slide runs.
     */
    private float width, height, transY;//屏幕宽高，修饰属性变量
    /**
     * Chooses which TreatDetails methods draw a DownLatestMessage reply; a grid tap sets it to
     * false.
     */
    private boolean latestOrCurrent = true; // true 最新消息 ； false 当前选中就诊消息


    // 挂号号码(模拟数据)
    private String guaHaoNum = "2011000100010";

    private View historyView;//历史View
    private boolean firstTimeInfo = true;
    private boolean isVisibleToUser = false;

    @Nullable
    @Override//=====================================================================================
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout root's layout params are not applied against a container;
        // the fragment manager attaches the returned view itself.
        fragmentView = inflater.inflate(R.layout.fragment_main_intreatment, null);
        return fragmentView;
    }//=====================================================================================

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows a toast and writes a log line each time the host activity is created; no view
        // lookup happens here.
        Toast.makeText(getContext(), "开发中...", Toast.LENGTH_SHORT).show();
        LogTools.e("第一进入的时候执行刷新");
    }

    //    =================================================
    private void initView() {
        // getWidth and getHeight on the default Display give its size in pixels; height later
        // decides how far the block slides.
        WindowManager wm = getActivity().getWindowManager();
        width = wm.getDefaultDisplay().getWidth() ;
        height = wm.getDefaultDisplay().getHeight();
        System.out.println("宽高---" + width + "::" + height);


        relativeLayoutMain = fragmentView.findViewById(R.id.relative_treatment_main);
        // Inflated without a parent, so it stays detached until initData adds it to
        // relativeLayoutMain.
        treatBlock = LayoutInflater.from(getActivity()).inflate(R.layout.componentview_treat_main_block, null);
        tvName = treatBlock.findViewById(R.id.tv_component_treatMain_name);
        tvNothing = fragmentView.findViewById(R.id.nothing_content);
        allConetnt = fragmentView.findViewById(R.id.all_content);
        tvDept = treatBlock.findViewById(R.id.tv_component_treatMain_dept);
        tvDate = treatBlock.findViewById(R.id.tv_component_treatMain_date);
        linearlayout_component_treat_details = treatBlock.findViewById(R.id.linearlayout_component_treat_details);
        linearlayout_component_treat_circle_title = treatBlock.findViewById(R.id.linearlayout_component_treat_circle_title);
        treatDetailsView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_treat_details_ele_ticket, null);
        qrCode = treatDetailsView.findViewById(R.id.iv_treat_details_qrcode);
        barCode = treatDetailsView.findViewById(R.id.iv_treat_details_barcode);

        gridView_treatHistory = fragmentView.findViewById(R.id.gv_component_treat_history);
        linear_fragmentTreat_titleShow = treatBlock.findViewById(R.id.linear_fragmentTreat_titleShow);
        linear_component_treat_title_history = fragmentView.findViewById(R.id.linear_component_treat_title_history);
        ivArrow = treatBlock.findViewById(R.id.iv_component_treatMain_arrow);
        titlebar_symboltext = fragmentView.findViewById(R.id.titlebar_symboltext);

    }

    //交互之数据部分
    private void initData() {

        // Depends on initView having run, since relativeLayoutMain, treatBlock and tvName are used
        // below.
        map_treatManTime = new HashMap<>();
        map_todayTreatMessage = new HashMap<>();
        map_latestMessage = new HashMap<>();
        patient = HomeApplications.getApplication().getPatient();

        // A view can have only one parent, so running initData a second time would make addView
        // throw IllegalStateException.
        relativeLayoutMain.addView(treatBlock);
        // Initial name from the logged-in patient; replaced by the first visit's username once
        // DownTreatManTimeList returns.
        tvName.setText(patient.getName());//显示名字
        fragmentManager = getChildFragmentManager();
        loadingDialog = new AlphaLoadingDialog(getContext());

        Map<String, String> paramsMap_reservation = new HashMap<>();
        setReservationListParamsMap(paramsMap_reservation);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills a reservation-list request body with the current user's id, page 1 and empty start and
     * end dates; keys already in the map are overwritten.
     */
    private void setReservationListParamsMap(Map<String, String> paramsMap_reservation) {
        String uid = HomeApplications.getApplication().getPatient().getUserId();
        paramsMap_reservation.put("uid", uid);
        paramsMap_reservation.put("page", "1");
        paramsMap_reservation.put("startDateTime", "");
        paramsMap_reservation.put("endDateTime", "");
    }

    //交互之控件部分
    private void dealView() {

        titlebar_symboltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DemandsNoteActivity with the extra flag set to "0".
                Intent intent = new Intent(getActivity(), DemandsNoteActivity.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
        });

        dealAnimation();
    }

    private void dealAnimation() {
        // Must run before the first slide, because it records the resting offset both animations
        // return to; read mid-animation, it would store a shifted value.
        transY = relativeLayoutMain.getTranslationY();
        linear_fragmentTreat_titleShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animDetailBlockSlide();
            }
        });
    }

    private void setLatestMessageMap(String sendTime, String idcard) {
        // Shows the loading dialog only when none is up, so back-to-back requests share one
        // dialog, which DownLatestMessage's onPostExecute closes.
        if (loadingDialog.getDialog() == null || !loadingDialog.getDialog().isShowing()) {
            loadingDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        }
        map_latestMessage.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        map_latestMessage.put("idcard", idcard);
        map_latestMessage.put("sendTime", sendTime);

        // The same map instance goes to the task, which reads it on its worker thread.
        new DownLatestMessage().execute(map_latestMessage);
    }

    private void setTreatManTimeMap() {
        // toString on a String returns the same value; uid is the only key sent.
        map_treatManTime.put("uid", HomeApplications.getApplication().getPatient().getUserId().toString());
        new DownTreatManTimeList().execute(map_treatManTime);
    }

    @Override //=======================刷新=============
    public void reFresh() {
        // Called through MainActivity.InTreatmentCallBack; apart from the log line it leaves
        // isHistoryShow and the views as they are.
        if (isHistoryShow) {
            isHistoryShow = true;
        }
        LogTools.e("show的时候执行刷新");
    }

    @Override
    public void refreshResume(int index) {
        // Called through MainActivity.RefreshResume; index is not read and isHistoryShow keeps its
        // value.
        if (isHistoryShow) {
            isHistoryShow = true;
        }
    }

    private void dealGridView(List<Treat_treatManTime> treatManTimeList) {
        // A new adapter over the list stored in treatPatientTimeList is built on each call, so
        // click positions map one-to-one onto that list.
        final GridView_Treat_History adapter = new GridView_Treat_History(getContext(), treatManTimeList);
        gridView_treatHistory.setSelector(new ColorDrawable(Color.TRANSPARENT)); //取消GridView中Item选中时的背景
        gridView_treatHistory.setAdapter(adapter);
        gridView_treatHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell in the adapter before the request for that visit starts.
                adapter.changeSelected(position);
                setPatientTimeListClickListener(position);
            }
        });
    }

    private void setPatientTimeListClickListener(int position) {
        // The chosen visit's date and name show at once; the detail containers change only when
        // the reply arrives.
        tvDate.setText(treatPatientTimeList.get(position).getSendTime());
        tvName.setText(treatPatientTimeList.get(position).getUsername());
        // Makes the upcoming DownLatestMessage reply use the chosen-day drawing and toggle the
        // slide.
        latestOrCurrent = false;
        setLatestMessageMap(treatPatientTimeList.get(position).getSendTime(), treatPatientTimeList.get(position).getIdcard());
    }

    private void animDetailBlockSlide() {
        if (isHistoryShow) {
            // Sliding back runs from 60% of screen height to the saved transY, e.g. height 1920
            // gives a start of 1920 * 60 / 100 = 1152 px; the arrow turns from 180 to 0 degrees
            // alongside, both over 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(relativeLayoutMain, "translationY", height * 60 / 100, transY);
            animator.setDuration(500);
            animator.start();

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivArrow, "rotation", 180, 0);
            animator2.setDuration(500);
            animator2.start();
        } else {
            // Sliding down runs from transY to 60% of height while the arrow turns from 0 to 180.
            // Both animators start from fixed values rather than the current one, so a tap during
            // a running slide makes the block jump to the start value.
            ObjectAnimator animator = ObjectAnimator.ofFloat(relativeLayoutMain, "translationY", transY, height * 60 / 100);
            animator.setDuration(500);
            animator.start();

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivArrow, "rotation", 0, 180);
            animator2.setDuration(500);
            animator2.start();
        }
        // Flipped right after the animators start, not when they end, so the flag holds the target
        // position at once.
        isHistoryShow = isHistoryShow ? false : true;
    }

    // JSON解析,并填充到GirdView中
    class DownTreatManTimeList extends AsyncTask<Map<String, String>, Void, List<Treat_treatManTime>> {

        @Override
        protected List<Treat_treatManTime> doInBackground(Map<String, String>... params) {

            HttpPostUtil httpPostUtil = new HttpPostUtil();
            // Runs on a worker thread and posts the map to the treatManTimeList URL with the
            // application's encode value; a null reply or a null parse both yield null.
            String json = httpPostUtil.submitPostData(getContext(), params[0], HomeApplications.getApplication().encode, HomeApplications.treatManTimeList);
            System.out.println(" 患者姓名-时间分组列表 JSON ======" + json);
            if (json != null) {
                List<Treat_treatManTime> treatManTimeList = new DealTreatManTime().dealTreatManTime(json);
                if (treatManTimeList != null) {
                    return treatManTimeList;
                } else {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Treat_treatManTime> treatManTimeList) {
            super.onPostExecute(treatManTimeList);
            // Null and empty results are handled alike: the nothing text replaces the content.
            if (treatManTimeList != null && treatManTimeList.size() != 0) {
                tvNothing.setVisibility(View.GONE);
                allConetnt.setVisibility(View.VISIBLE);
                // Stored before dealGridView so the click listener indexes the same list as the
                // adapter.
                treatPatientTimeList = treatManTimeList;
                dealGridView(treatManTimeList);
                // The first entry is shown and loaded by default, with latestOrCurrent left as it
                // is.
                tvDate.setText(treatPatientTimeList.get(0).getSendTime());
                tvName.setText(treatPatientTimeList.get(0).getUsername());
                setLatestMessageMap(treatManTimeList.get(0).getSendTime(), treatManTimeList.get(0).getIdcard());
            } else {
                tvNothing.setVisibility(View.VISIBLE);
                allConetnt.setVisibility(View.GONE);
            }
        }
    }


    // 下载预约列表
    class DownReservationList extends AsyncTask<Map<String, String>, Void, ReservationList> {

        @Override
        protected ReservationList doInBackground(Map<String, String>... params) {

            HttpPostUtil httpPostUtil = new HttpPostUtil();
            // Posts the given parameters to the reservationlist URL and parses the reply into a
            // ReservationList, which may be null.
            String json = httpPostUtil.submitPostData(getActivity(), params[0], HomeApplications.getApplication().encode, HomeApplications.reservationlist);
            Log.e(" 预约列表 == ", json);
            ReservationList recordList = new DealReservationList().dealReservationList(json);
            if (recordList == null) {
                recordList = null;
            }
            return recordList;

        }

        @Override
        protected void onPostExecute(ReservationList reservationList) {
            super.onPostExecute(reservationList);
        }
    }


    // 更新最新诊疗消息
    class DownLatestMessage extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {

            HttpPostUtil httpPostUtil = new HttpPostUtil();
            // Returns the raw reply, possibly null; parsing happens in onPostExecute on the main
            // thread, because DealTreatMessage takes the activity.
            String json = httpPostUtil.submitPostData(getContext(), params[0], HomeApplications.getApplication().encode, HomeApplications.todayTreatmentMsgList);
            Log.e("fff", String.valueOf(json));
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            System.out.println("最后一天的消息 ＝＝ " + json);
            List<Message_simple> message_simpleList = null;
            DealTreatMessage dealLatestTreatMessage = null;
            if (json != null) {
                dealLatestTreatMessage = new DealTreatMessage();
                // Parsing also fills dealLatestTreatMessage.mReservationId, which is read below;
                // the parser is non-null whenever the list is, since both need json to be
                // non-null.
                message_simpleList = dealLatestTreatMessage.dealLatestTreatMessage(json, getActivity());
                System.out.println("最后一天的消息 －－ 解析后 －－ " + message_simpleList);
            }
            if (message_simpleList != null) {
                // Reads element 0, so a parsed list is expected to hold at least one message.
                Log.e("------", message_simpleList.get(0).getUser_id());

                treatDetails = new TreatDetails(getContext());
                // 传递预约ID
                treatDetails.setReservationId(dealLatestTreatMessage.mReservationId);
                //true 处理最新 false处理当前显示
                if (latestOrCurrent) {
                    treatDetails.dealCircleBlock_lastestMsg(message_simpleList, linearlayout_component_treat_circle_title);
                    treatDetails.dealDetailBlock_lastestMsg(message_simpleList, linearlayout_component_treat_details);
                } else {
                    treatDetails.dealCircleBlock_currentChooseDayMsg(message_simpleList, linearlayout_component_treat_circle_title);
                    treatDetails.dealDetailBlock_currentChooseDayMsg(message_simpleList, linearlayout_component_treat_details);
                    // After a grid tap the slide toggles; when the block was down, this brings it
                    // back to transY so the refilled details show.
                    animDetailBlockSlide();
                }
            }
            // Runs whether or not parsing succeeded, closing the dialog opened by
            // setLatestMessageMap.
            loadingDialog.cancelLoadingDialog();
        }
    }

}
