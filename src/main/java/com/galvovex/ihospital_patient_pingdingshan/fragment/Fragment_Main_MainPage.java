/*
 * Builds the patient home page: a separately inflated content block is added to the fragment
 * layout, click handlers open other screens or show an in-development toast, and two AsyncTasks
 * POST for the newest reservation and for the message list while a loading dialog shows.
 * onActivityCreated must run initView, dealView and initData in that order, because the handlers
 * and both task callbacks use the views, redPointList, messageTexts and alphaDialog set there.
 * Each task's onPostExecute runs on the UI thread. The reservation task fills the last-visit card
 * or shows its placeholder. The message task fills up to four message rows and pushes the unread
 * count to MainActivity's badge. reFresh repeats the whole load.
 */
package com.galvovex.ihospital_patient_pingdingshan.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.MessageCenter.MessageDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoRecordActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.MyFavouritesActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenterActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.HospitalCenterActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.httptools.IsConnect;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealMessage;
import com.galvovex.ihospital_patient_pingdingshan.method.ViewAnimController_positionNonBack;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageGuaHaoData;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationModel;
import com.galvovex.ihospital_patient_pingdingshan.widget.MarqueeTextView;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both MainActivity callbacks, but only reFresh does real work, by rerunning initData.
 */
public class Fragment_Main_MainPage extends Fragment implements MainActivity.InTreatmentCallBack, MainActivity.RefreshResume{
    private View fragmentView;
    private ImageView openPersonalCenter;
    private PercentRelativeLayout msgCenterLayout;
    private ImageView openHospitalCenter;
    private boolean firstTimeInto = true;
    private PercentLinearLayout[] nevigationlayouts;
    private PercentRelativeLayout perLinLayout_fragment_mainpage_lasttreat;
    private boolean isVisibleToUser = false;
    private PercentLinearLayout perLinLayout_main_title_hospital,contentLayout,perLinLayout_frg_main_block_msgcenter;
    private PercentLinearLayout perLinLayout_main_title_personal;
    private PercentLinearLayout perLinLayout_main_lasttreat_havedata,linear_homeMainBlock_nevigation1;
    private TextView tv_main_lasttreat_nothavedata,tv_frg_main_block_lasttime_deptname,tv_frg_main_block_lasttime_docname,tv_frg_main_block_lasttime_symptom,tv_frg_main_block_lasttime_treattime;
    private ImageView img_fragmentHomeMainBlock_mesCenter_0,img_fragmentHomeMainBlock_mesCenter_1,img_fragmentHomeMainBlock_mesCenter_2,img_fragmentHomeMainBlock_mesCenter_3, img_frg_main_block_lasttime_docIcon;
    private Patient patient;
    private TextView tv_main_lasttreat_noMessage;
    private List<ImageView> redPointList;
    /**
     * Holds the last message reply; row click listeners read it at click time, so after a reload
     * they see the newest list rather than the one present when they were attached.
     */
    private List<Object> messageList;
    private AlphaLoadingDialog alphaDialog;
    /**
     * Each flag is set true when its reply arrives; the message callback closes the dialog only if
     * the last-visit flag is also set.
     */
    private boolean messageCenterState=false;
    private boolean lastTimeTreatment=false;
    private PercentLinearLayout frg_main_mainpage_layout;
    /**
     * Kept so onDestroy can cancel the requests in flight; a refresh overwrites them with the
     * newest pair.
     */
    private AsyncTask<?, ?, ?> lastTimeTask, messageTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not taken from container.
        fragmentView = inflater.inflate(R.layout.fragment_main_mainpage, null);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstTimeInto = false;
        // The order matters: dealView attaches listeners to views found by initView, and initData
        // starts tasks whose callbacks write to those views.
        initView();//初始化视图
        dealView();//处理视图
        initData();//初始化数据并绑定数据
    }

    /**
     * Four marquee rows; row i pairs with redPointList entry i, and both are filled from message
     * i.
     */
    private MarqueeTextView[] messageTexts;

    private void initView() {
        contentLayout= (PercentLinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_main_block,null);
        frg_main_mainpage_layout= fragmentView.findViewById(R.id.frg_main_mainpage_layout);
        // The block is added before the lookups below, so ids inside it are also found through
        // fragmentView.findViewById.
        frg_main_mainpage_layout.addView(contentLayout);
        openPersonalCenter= fragmentView.findViewById(R.id.imageView_main_title_personalCenter);
        msgCenterLayout= fragmentView.findViewById(R.id.frg_home_main_block_msgCenterLayout);
        openHospitalCenter= fragmentView.findViewById(R.id.img_main_hospital_center);
        perLinLayout_frg_main_block_msgcenter= fragmentView.findViewById(R.id.perLinLayout_frg_main_block_msgcenter);

        img_fragmentHomeMainBlock_mesCenter_0= fragmentView.findViewById(R.id.img_fragmentHomeMainBlock_mesCenter_0);
        img_fragmentHomeMainBlock_mesCenter_1= fragmentView.findViewById(R.id.img_fragmentHomeMainBlock_mesCenter_1);
        img_fragmentHomeMainBlock_mesCenter_2= fragmentView.findViewById(R.id.img_fragmentHomeMainBlock_mesCenter_2);
        img_fragmentHomeMainBlock_mesCenter_3= fragmentView.findViewById(R.id.img_fragmentHomeMainBlock_mesCenter_3);

        tv_frg_main_block_lasttime_deptname=fragmentView.findViewById(R.id.tv_frg_main_block_lasttime_deptname);
        tv_frg_main_block_lasttime_docname=fragmentView.findViewById(R.id.tv_frg_main_block_lasttime_docname);
        tv_frg_main_block_lasttime_treattime=fragmentView.findViewById(R.id.tv_frg_main_block_lasttime_visitTime);

        perLinLayout_main_title_hospital= fragmentView.findViewById(R.id.perLinLayout_main_title_hospital);
        perLinLayout_main_title_personal= fragmentView.findViewById(R.id.perLinLayout_main_title_personal);

        tv_main_lasttreat_noMessage= fragmentView.findViewById(R.id.tv_main_lasttreat_noMessage);

        messageTexts=new MarqueeTextView[4];
        messageTexts[0]= fragmentView.findViewById(R.id.tv_fragmentHomeMainBlock_mesCenter_0);
        messageTexts[1]= fragmentView.findViewById(R.id.tv_fragmentHomeMainBlock_mesCenter_1);
        messageTexts[2]= fragmentView.findViewById(R.id.tv_fragmentHomeMainBlock_mesCenter_2);
        messageTexts[3]= fragmentView.findViewById(R.id.tv_fragmentHomeMainBlock_mesCenter_3);

        nevigationlayouts=new PercentLinearLayout[5];
        nevigationlayouts[0]= fragmentView.findViewById(R.id.linear_homeMainBlock_nevigation0);
        nevigationlayouts[1]= fragmentView.findViewById(R.id.linear_homeMainBlock_nevigation1);
        nevigationlayouts[2]= fragmentView.findViewById(R.id.linear_homeMainBlock_nevigation2);
        nevigationlayouts[3]= fragmentView.findViewById(R.id.linear_homeMainBlock_nevigation3);

        // These four views are looked up in the added block only.
        perLinLayout_fragment_mainpage_lasttreat= contentLayout.findViewById(R.id.perLinLayout_fragment_mainpage_lasttreat);
        perLinLayout_main_lasttreat_havedata= contentLayout.findViewById(R.id.perLinLayout_main_lasttreat_havedata);
        tv_main_lasttreat_nothavedata= contentLayout.findViewById(R.id.tv_main_lasttreat_nothavedata);
        img_frg_main_block_lasttime_docIcon=contentLayout.findViewById(R.id.img_frg_main_block_lasttime_docIcon);
    }

    private void dealView() {
        openPersonalCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
            }
        });
        msgCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"开发中...",Toast.LENGTH_SHORT).show();
            }
        });
        openHospitalCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HospitalCenterActivity.class);
                startActivity(intent);
            }
        });

        // Only the second navigation entry opens a screen; entries 0, 2 and 3 show the same
        // in-development toast.
        nevigationlayouts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"开发中...",Toast.LENGTH_SHORT).show();
            }
        });

        nevigationlayouts[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites opens only when a network connection exists; otherwise a toast asks
                // the user to check the network.
                if(IsConnect.isNetworkConnected(getActivity())){
                    Intent intent = new Intent(getContext(), MyFavouritesActivity.class);
                    startActivity(intent);
                }else{
                    // Clicks already run on the UI thread, so runOnUiThread executes the toast at
                    // once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),"服务器故障，请检查网络.",Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });

        nevigationlayouts[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"开发中...",Toast.LENGTH_SHORT).show();
            }
        });

        nevigationlayouts[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"开发中...",Toast.LENGTH_SHORT).show();
            }
        });

        // Tapping the last-visit card opens GuaHaoRecordActivity whether or not the card shows
        // data.
        perLinLayout_fragment_mainpage_lasttreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), GuaHaoRecordActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        // Reused across refreshes; clearing first keeps exactly four entries, indexed like
        // messageTexts.
        if(redPointList==null){
            redPointList=new ArrayList<>();
        }else{
            redPointList.clear();
        }
        redPointList.add(img_fragmentHomeMainBlock_mesCenter_0);
        redPointList.add(img_fragmentHomeMainBlock_mesCenter_1);
        redPointList.add(img_fragmentHomeMainBlock_mesCenter_2);
        redPointList.add(img_fragmentHomeMainBlock_mesCenter_3);
        // The patient is cached here, but both request maps read the user id from the application
        // again.
        patient= HomeApplications.getApplication().getPatient();
        alphaDialog=new AlphaLoadingDialog(getContext());
        // Asks for page 1 with limit 1, so the card needs only the first entry of the reply.
        Map<String,String> lasttime_map=new HashMap<>();
        lasttime_map.put("userId", HomeApplications.getApplication().getPatient().getUserId());
        lasttime_map.put("page","1");
        lasttime_map.put("limit","1");
        // Both tasks start before the dialog shows, yet their onPostExecute runs later on this
        // same UI thread, so the dialog is visible before either reply can close it.
        lastTimeTask = new DownLastTimeVisiting().execute(lasttime_map);
        messageTask = new DownMessageCenter().execute(getEleMap());
        alphaDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        // Resets both panels to their placeholders, so data from an earlier load is hidden until
        // the new replies arrive.
        extraWork();
    }

    private void extraWork() {
        openAnimation();
        perLinLayout_frg_main_block_msgcenter.setVisibility(View.GONE);
        tv_main_lasttreat_noMessage.setVisibility(View.VISIBLE);
        tv_main_lasttreat_nothavedata.setVisibility(View.VISIBLE);
        perLinLayout_main_lasttreat_havedata.setVisibility(View.GONE);
    }

    private void openAnimation() {
        // Slides the hospital title in from the left and the personal title from the right; this
        // runs here and again when the last-visit reply arrives.
        new ViewAnimController_positionNonBack().initAnimations(getContext(), R.anim.slide_from_left_frg, perLinLayout_main_title_hospital);
        new ViewAnimController_positionNonBack().initAnimations(getContext(), R.anim.slide_from_right_frg, perLinLayout_main_title_personal);
    }

    private Map<String, String> getEleMap() {
        Map<String, String> eleMap = new HashMap<>();
        // The message service takes the id under "uid", while the reservation request uses
        // "userId".
        eleMap.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        return eleMap;
    }

    @Override
    public void reFresh() {
        // Starts a fresh pair of requests and a new loading dialog; the previous task handles are
        // replaced, not cancelled.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A reply after this would reach a fragment without its activity.
        if (lastTimeTask != null) lastTimeTask.cancel(true);
        if (messageTask != null) messageTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void refreshResume(int index) {
        // Only logs; no reload happens on this callback.
        LogTools.e("  这是MainPage中的refreshResume============");
    }

    /**
     * Fetches the reservation list and parses it with Gson. A null, empty or non-JSON response
     * string gives a null model.
     */
    class DownLastTimeVisiting extends AsyncTask<Map<String, String>, Void, ReservationModel> {
        @Override
        protected ReservationModel doInBackground(Map<String, String>... params) {
            ReservationModel lastTimeVisiting = null;
            HttpPostUtil util = new HttpPostUtil();
            String backJson = null;
            backJson = util.submitPostData(getContext(), params[0], HomeApplications.getApplication().encode, HomeApplications.reservationlist);
            Gson gson = new Gson();
            try {
                lastTimeVisiting = gson.fromJson(backJson, ReservationModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return lastTimeVisiting;
        }

        @Override
        protected void onPostExecute(ReservationModel lastTimeVisiting) {
            super.onPostExecute(lastTimeVisiting);
            // The dialog closes as soon as this reply arrives, whatever the state of the message
            // request.
            alphaDialog.cancelLoadingDialog();
            lastTimeTreatment=true;
            // The card is filled only when the model, its data and a non-empty item list all
            // exist; for items [A, B] it shows A's department, doctor and request date, while no
            // reply or zero items shows the placeholder.
            if(lastTimeVisiting!=null&&lastTimeVisiting.getData() !=null&&lastTimeVisiting.getData().getItems().size()>0){
                perLinLayout_main_lasttreat_havedata.setVisibility(View.VISIBLE);
                tv_main_lasttreat_nothavedata.setVisibility(View.GONE);
                tv_frg_main_block_lasttime_deptname.setText(lastTimeVisiting.getData().getItems().get(0).getDeptName());
                tv_frg_main_block_lasttime_docname.setText(lastTimeVisiting.getData().getItems().get(0).getDoctorName());
                tv_frg_main_block_lasttime_treattime.setText(lastTimeVisiting.getData().getItems().get(0).getRequestDate());
            }else{
                tv_main_lasttreat_nothavedata.setVisibility(View.VISIBLE);
                perLinLayout_main_lasttreat_havedata.setVisibility(View.GONE);
            }
            // Replays the title slide-in once the card content is settled.
            openAnimation();

        }
    }

    class DownMessageCenter extends AsyncTask<Map<String, String>, Void, List<Object>> {

        @Override
        protected List<Object> doInBackground(Map<String, String>... params) {
            HttpPostUtil util = new HttpPostUtil();
            // Posts the user id map to the message-list address; the raw JSON and the parsed list
            // are printed to standard output.
            String json = util.submitPostData(getActivity(), params[0], HomeApplications.getApplication().encode, HomeApplications.message_list);
            System.out.println("消息中心的JSon");
            System.out.println(json);
            // DealMessage turns the JSON into a list; a null result reaches onPostExecute
            // unchanged and is shown like an empty list.
            List<Object> messageList = new DealMessage().dealJson(json);
            System.out.println(" messageList ======" + messageList);
            if (messageList == null)
                return null;
            else
                return messageList;
        }

        @Override
        protected void onPostExecute(List<Object> objects) {
            super.onPostExecute(objects);
            // Set just before the check, so the dialog closes here only if the last-visit reply
            // came first.
            messageCenterState=true;
            // Counts unread messages over the whole list, not only the four shown rows.
            int num = 0;
            if(messageCenterState&&lastTimeTreatment){
                alphaDialog.cancelLoadingDialog();
            }
            messageList = objects;
            System.out.println(objects);
            if (messageList != null) {
                if (messageList.size() > 0) {
                    for (int i = 0; i < messageList.size(); i++) {
                        // Only the first four messages fill rows; with two messages, rows 2 and 3
                        // keep their earlier text, dot and listener.
                        if (i < 4) {
                            // Each item is cast to MessageGuaHaoData, so the parsed list must hold
                            // only that type; the read flag is a string, and only exactly "false"
                            // shows the red dot and counts as unread.
                            if (((MessageGuaHaoData) messageList.get(i)).getIsRead().equals("false")) {
                                redPointList.get(i).setVisibility(View.VISIBLE);
                            } else {
                                redPointList.get(i).setVisibility(View.INVISIBLE);
                            }
                            messageTexts[i].setText(((MessageGuaHaoData)messageList.get(i)).getMessageContent());
                            // currentnum freezes i for the listener, which passes that entry's
                            // content, message_id and title to MessageDetailActivity.
                            final int currentnum=i;
                            messageTexts[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getActivity(), MessageDetailActivity.class);
                                    intent.putExtra("MessageContent",((MessageGuaHaoData)messageList.get(currentnum)).getMessageContent());
                                    intent.putExtra("message_id",((MessageGuaHaoData)messageList.get(currentnum)).getMessage_id());
                                    intent.putExtra("title",((MessageGuaHaoData)messageList.get(currentnum)).getTitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if (((MessageGuaHaoData) messageList.get(i)).getIsRead().equals("false")) {
                            num++;
                        }

                    }

                    // Example: six messages with items 1, 4 and 5 unread put a dot on row 1 only
                    // and set the badge to 3; zero unread removes the badge.
                    if(num==0){
                        ((MainActivity)getActivity()).deleteBageView();
                    }else{
                        ((MainActivity)getActivity()).setBageView(num);
                    }

                    LogTools.e(" 当前未读消息条目===" + num);
                    perLinLayout_frg_main_block_msgcenter.setVisibility(View.VISIBLE);
                    tv_main_lasttreat_noMessage.setVisibility(View.GONE);
                } else {
                    // An empty list hides the message block and shows the no-message text, the
                    // same as a null reply.
                    perLinLayout_frg_main_block_msgcenter.setVisibility(View.GONE);
                    tv_main_lasttreat_noMessage.setVisibility(View.VISIBLE);
                }
            } else {
                perLinLayout_frg_main_block_msgcenter.setVisibility(View.GONE);
                tv_main_lasttreat_noMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
