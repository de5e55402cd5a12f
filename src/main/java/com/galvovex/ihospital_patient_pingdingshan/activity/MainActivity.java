/*
 * Runs the patient app's three-tab home screen, swapping three fragments inside one container and
 * switching the tab icons to match. onCreate builds the views, wires the tab clicks, starts an
 * update check over HTTP, registers a broadcast receiver, then starts and binds LooperService, and
 * finally shows tab 0. The receiver hands queue-tracking models to the bound service and passes
 * queue counts to the in-treatment fragment, so it relies on myLooperService, which is set only
 * once the binding connects. Tab switches and activity resumes tell the chosen fragment to reload
 * through the InTreatmentCallBack and RefreshResume interfaces, which every tab fragment must
 * implement for the assignments to compile.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.UpdataAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.fragment.Fragment_Main_GuaHao;
import com.galvovex.ihospital_patient_pingdingshan.fragment.Fragment_Main_InTreatment;
import com.galvovex.ihospital_patient_pingdingshan.fragment.Fragment_Main_MainPage;
import com.galvovex.ihospital_patient_pingdingshan.helper.ReceiverKey;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.Contexts;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealReservationList;
import com.galvovex.ihospital_patient_pingdingshan.model.AppUpdate;
import com.galvovex.ihospital_patient_pingdingshan.model.LooperModel;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList;
import com.galvovex.ihospital_patient_pingdingshan.service.LooperService;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BadgeRefresh, so the application can push the unread in-treatment message count to
 * this activity, which shows it as a red badge on the third tab.
 */
public class MainActivity extends FragmentActivity implements HomeApplications.BadgeRefresh {

    private ImageView indicator_mainPage, indicator_guaHao, indicator_mainIntreament;
    private PercentRelativeLayout floatBg;
    private RegistrationInformationDialog dialog;
    private Fragment_Main_MainPage frg_main_mainPage;
    private Fragment_Main_GuaHao frg_main_mainGuaHao;
    private Fragment_Main_InTreatment frg_main_mainIntreament;
    private List<Fragment> pageFragmentList;
    /**
     * Index of the shown tab, 0 to 2. Each tab click sets it right after setSelector.
     * onResumeFragments reads it to pick the fragment to refresh. The initial setSelector(0) in
     * onCreate leaves it alone because the default of 0 already matches.
     */
    private int currentSelector = 0;
    /**
     * Marks that back was pressed once in the last 2000 ms. It is static, so its value is shared
     * by every instance of this activity.
     */
    private static boolean isExit = false;
    private String mobel;
    private ImageView player;
    /**
     * Skips the resume refresh on the first onResumeFragments call, when the fragments have just
     * been created and loaded.
     */
    private boolean firstTimeInto = true;
    /**
     * Its only message is the delayed one sent by exit(). When that message arrives the
     * double-back window closes and the next back press starts it again.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * Kept so that onDestroy can unbind exactly the connection made in startService().
     */
    public LooperServiceConnection mConn;
    /**
     * Stays null until onServiceConnected runs. The receiver calls addModel on it, so an
     * ADD_PERSON_LOOPER broadcast that arrives before the bind completes would find it unset.
     */
    public LooperService.MyLooperService myLooperService;
    private ImageView bg_context_btn;
    private RefreshLooperUIReceiver mRefreshLooperUIReceiver;
    /**
     * Reservation id from the most recent ADD_PERSON_LOOPER broadcast. It is sent along with each
     * later queue-count update, and it stays empty until the first such broadcast arrives.
     */
    private String mCurrentOrderId = "";


    /**
     * Called from the application side with the new message count and forwards it to the third
     * tab's badge.
     */
    @Override
    public void badgeRefresh(int num) {
        LogTools.e(" 就诊消息传到MainActivity  = " + num + "条");
        setTreatmentBagde(num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SysActivityTool.getInstance().addToSysList(this);
        // The device model string is read here, before initView uses it to choose the guide image.
        mobel = Build.MODEL;
        initView();
        dealView();
        initData();
        registReceiver();
        startService();
        setSelector(0);
        // Tags the analytics session with the current patient's user id.
        MobclickAgent.onProfileSignIn(HomeApplications.getApplication().getPatient().getUserId());
        // Publishes this instance through Contexts, so code outside the activity can reach it.
        Contexts.setMainActivity(this);
        LogTools.e("当前的手机型号是+" + mobel);
        LogTools.e("当前手机的mac码是" + getMac());
    }

    /**
     * Returns the MAC address reported for the current Wi-Fi connection. It is used only for the
     * log line in onCreate.
     */
    private String getMac() {
        WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


    /**
     * Listens for two actions, queue-model additions and queue-count updates.
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
     */
    public void registReceiver() {
        mRefreshLooperUIReceiver = new RefreshLooperUIReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverKey.ADD_PERSON_LOOPER);
        filter.addAction(ReceiverKey.REFRESH_QUEEN_TREAT_UI);
        registerReceiver(mRefreshLooperUIReceiver, filter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * Starts the service before binding it, so the service stays running after onDestroy unbinds.
     * BIND_AUTO_CREATE creates it if it is not running yet.
     */
    public void startService() {
        Intent intent = new Intent(this, LooperService.class);
        startService(intent);
        mConn = new LooperServiceConnection();
        bindService(intent, mConn, Context.BIND_AUTO_CREATE);
    }


    private void initView() {
        // The "succeed" extra is set by whoever launched this screen after registration. Only then
        // is the real-name notice dialog built, and it is shown only when the dialog's own
        // "verified" preference check allows it.
        boolean succeed = getIntent().getBooleanExtra("succeed", false);
        if (succeed) {
            dialog = new RegistrationInformationDialog(this, "注册成功！特别提示：就诊请携带身份证，医保患者请携带医保卡。", "实名认证须知", "verified");
            if (dialog.takeSharedPreferences(this,"verified")) {
                LogTools.e("是否显示" + dialog.takeSharedPreferences(this,"verified"));
                dialog.show();
            } else {
                LogTools.e("是否显示" + dialog.takeSharedPreferences(this,"verified"));
            }
        }
        indicator_mainPage = findViewById(R.id.perLinLayout_main_indicatorBar_text1);
        indicator_guaHao = findViewById(R.id.perLinLayout_main_indicatorBar_text2);
        indicator_mainIntreament = findViewById(R.id.perLinLayout_main_indicatorBar_text3);
        floatBg = findViewById(R.id.main_float_bg);
        player = findViewById(R.id.text_tips);
        // Huawei models get a different guide image. An empty model string falls through to the
        // default image.
        if (!TextUtils.isEmpty(mobel) && mobel.contains("HUAWEI")) {
            player.setBackgroundResource(R.mipmap.bg_player1);
        } else {
            player.setBackgroundResource(R.mipmap.bg_player6);
        }
        // The guide overlay shows only when the stored "state" is empty, which is the first
        // launch. The next line stores "first" right away, so every later launch hides it.
        floatBg.setVisibility(takeSharedPreferences(this) ? View.VISIBLE : View.GONE);
        saveSharedPreferences(this, "first");
        LogTools.e("是否是第一次进入" + takeSharedPreferences(this));
        // Consuming every touch keeps taps on the overlay from reaching the tabs and pages beneath
        // it until its button closes it.
        floatBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //什么都不做，保证和他底下的布局不相关联
                return true;
            }
        });
        bg_context_btn = findViewById(R.id.bg_context_btn);
        bg_context_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatBg.setVisibility(View.GONE);
            }
        });
        // The screen size is only logged and not used anywhere else.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        LogTools.e("screenWidth:" + screenWidth);
        LogTools.e("screenHeight:" + screenHeight);
    }

    private BadgeView mainPageBadge;

    /**
     * The first call creates the badge, attaches it to the top-right of the main-page tab icon and
     * sets the count. Later calls only update the count on that same badge.
     */
    public void setBageView(int num) {
        if (mainPageBadge == null) {
            mainPageBadge = new BadgeView(this);
            mainPageBadge.setTargetView(indicator_mainPage);
            mainPageBadge.setBadgeCount(num);
            mainPageBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            mainPageBadge.setBackgroundResource(R.drawable.main_table_badage_bg);
        } else {
            mainPageBadge.setBadgeCount(num);
        }
    }

    private BadgeView treatmentBadge;

    /**
     * Works the same way as setBageView, but for the in-treatment tab icon. badgeRefresh calls it
     * with the count pushed from the application.
     */
    public void setTreatmentBagde(int num) {
        LogTools.e(" 就诊消息，操作小红点数目＝" + num);
        if (treatmentBadge == null) {
            treatmentBadge = new BadgeView(this);
            treatmentBadge.setTargetView(indicator_mainIntreament);
            treatmentBadge.setBadgeCount(num);
            treatmentBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            treatmentBadge.setBackgroundResource(R.drawable.main_table_badage_bg);
        } else {
            treatmentBadge.setBadgeCount(num);
        }

    }

    /**
     * Hides the badge instead of removing it, so the next setTreatmentBagde call updates the same
     * object.
     */
    public void deleteTreatmentBadge() {
        if (treatmentBadge != null) {
            treatmentBadge.setVisibility(View.GONE);
        }
    }

    public void deleteBageView() {
        if (mainPageBadge != null) {
            mainPageBadge.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the handle to the "prompt" preferences file that was fetched last. Both helpers below
     * fetch it again before each use.
     */
    private SharedPreferences sp;

    /**
     * Uses commit(), which writes synchronously, so the value is on disk before
     * takeSharedPreferences reads it on the very next lines.
     */
    private void saveSharedPreferences(Context context, String save) {
        sp = context.getSharedPreferences("prompt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("state", save);
        LogTools.e("进入时存的数据" + save);
        editor.commit();
    }

    /**
     * Returns true only when "state" is missing or empty. For example, a fresh install reads ""
     * and gets true, and after saveSharedPreferences(..., "first") it reads "first" and gets
     * false.
     */
    private boolean takeSharedPreferences(Context context) {
        sp = context.getSharedPreferences("prompt", Context.MODE_PRIVATE);
        String state = sp.getString("state", "");
        LogTools.e("获取到的结果是" + state);
        return state.equals("") ? true : false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this.getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this.getApplication());
    }

    /**
     * Both guards are there because the connection and the receiver are created in onCreate.
     * Unbinding does not stop the service, because it was also started with startService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConn != null) {
            unbindService(mConn);
        }
        if (mRefreshLooperUIReceiver != null) {
            unregisterReceiver(mRefreshLooperUIReceiver);
        }
    }


    /**
     * Every tab listener switches the page first and then records the index that onResumeFragments
     * relies on.
     */
    private void dealView() {
        indicator_mainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setSelector(0);
                currentSelector = 0;
            }
        });

        indicator_guaHao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setSelector(1);
                currentSelector = 1;
            }
        });

        indicator_mainIntreament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opening the in-treatment tab resets the application's message count to 0 and
                // hides its badge.
                HomeApplications.getApplication().getContexts().setMessageNum(0);
                deleteTreatmentBadge();
                setSelector(2);
                currentSelector = 2;
            }
        });

    }

    /**
     * The three fragment fields are added as they are at this moment, before setSelector creates
     * any of them.
     */
    private void initData() {
        pageFragmentList = new ArrayList<Fragment>();
        pageFragmentList.add(frg_main_mainPage);
        pageFragmentList.add(frg_main_mainGuaHao);
        pageFragmentList.add(frg_main_mainIntreament);

        Map<String, String> paramsMap_reservation = new HashMap<String, String>();
        setReservationListParamsMap(paramsMap_reservation);
        // Starts the background update check. Its result is handled in
        // DownloadGuide.onPostExecute.
        new DownloadGuide().execute();
    }

    /**
     * Fills the reservation-list request with the patient id, page 1 and an empty start and end
     * time.
     */
    private void setReservationListParamsMap(Map<String, String> paramsMap_reservation) {
        paramsMap_reservation.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        paramsMap_reservation.put("page", "1");
        paramsMap_reservation.put("startDateTime", "");
        paramsMap_reservation.put("endDateTime", "");
    }

    /**
     * Hides every fragment created so far. The first visit to a tab creates and adds its fragment,
     * with no refresh because it is new. Later visits call reFresh on it and show it again. For
     * example, the first tap on tab 1 adds a new GuaHao fragment, and the second tap refreshes it
     * and shows it. The chosen tab icon gets its pressed image and the other two get normal ones.
     * A value outside 0 to 2 only hides every fragment.
     */
    public void setSelector(int selector) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (selector) {
            case 0:
                if (frg_main_mainPage == null) {
                    frg_main_mainPage = new Fragment_Main_MainPage();
                    transaction.add(R.id.perLinLayout_main_body,
                            frg_main_mainPage);
                } else {
                    callBack = frg_main_mainPage;
                    callBack.reFresh();
                    transaction.show(frg_main_mainPage);
                }

                indicator_mainPage
                        .setImageResource(R.mipmap.pkuih_tab_01pressed);
                indicator_guaHao
                        .setImageResource(R.mipmap.pkuih_tab_02normal);
                indicator_mainIntreament
                        .setImageResource(R.mipmap.pkuih_tab_03normal);
                break;
            case 1:

                if (frg_main_mainGuaHao == null) {
                    frg_main_mainGuaHao = new Fragment_Main_GuaHao();
                    transaction.add(R.id.perLinLayout_main_body,
                            frg_main_mainGuaHao);
                } else {
                    callBack = frg_main_mainGuaHao;
                    callBack.reFresh();
                    transaction.show(frg_main_mainGuaHao);
                }
                indicator_mainPage.setImageResource(R.mipmap.pkuih_tab_01normal);
                indicator_guaHao.setImageResource(R.mipmap.pkuih_tab_02pressed);
                indicator_mainIntreament.setImageResource(R.mipmap.pkuih_tab_03normal);
                break;
            case 2:
                if (frg_main_mainIntreament == null) {
                    frg_main_mainIntreament = new Fragment_Main_InTreatment();
                    transaction.add(R.id.perLinLayout_main_body,
                            frg_main_mainIntreament);
                } else {
                    callBack = frg_main_mainIntreament;
                    callBack.reFresh();
                    transaction.show(frg_main_mainIntreament);
                }
                indicator_mainPage
                        .setImageResource(R.mipmap.pkuih_tab_01normal);
                indicator_guaHao
                        .setImageResource(R.mipmap.pkuih_tab_02normal);
                indicator_mainIntreament
                        .setImageResource(R.mipmap.pkuih_tab_03pressed);
                break;
        }
        transaction.commit();
    }

    /**
     * Each check is needed because fragments are created lazily on their first visit, so any of
     * them may still be null.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (frg_main_mainPage != null) {
            transaction.hide(frg_main_mainPage);
        }
        if (frg_main_mainGuaHao != null) {
            transaction.hide(frg_main_mainGuaHao);
        }
        if (frg_main_mainIntreament != null) {
            transaction.hide(frg_main_mainIntreament);
        }

    }

    /**
     * The back key never reaches super, so the default finish on back does not run and exit()
     * decides instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The first press sets the flag, shows a toast and schedules the reset after 2000 ms. A second
     * press inside that window finishes the activity and ends the process. For example, presses at
     * 0 s and 1.5 s exit the app, while presses at 0 s and 2.5 s only show the toast again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Holds the fragment that setSelector most recently refreshed on a tab switch.
     */
    private InTreatmentCallBack callBack;

    /**
     * 切换到已创建的页面时通过此接口刷新
     */
    public interface InTreatmentCallBack {
        void reFresh();
    }


    private RefreshResume callBack_resume;

    /**
     * Activity恢复时通过此接口刷新当前页面
     */
    public interface RefreshResume {
        void refreshResume(int currentPager);
    }


    /**
     * Skips the first call after creation. After that, every resume calls refreshResume with the
     * current index on the fragment of the current tab.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        LogTools.e(" 这是 onResumeFragments=======" + firstTimeInto);


        if (!firstTimeInto) {
            if (currentSelector == 0) {
                callBack_resume = frg_main_mainPage;
                callBack_resume.refreshResume(currentSelector);
            } else if (currentSelector == 1) {
                callBack_resume = frg_main_mainGuaHao;
                callBack_resume.refreshResume(currentSelector);
            } else if (currentSelector == 2) {
                callBack_resume = frg_main_mainIntreament;
                callBack_resume.refreshResume(currentSelector);
            }
        }

        if (firstTimeInto) {
            firstTimeInto = false;
        }
    }


    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     * DownloadGuide compares this value with the server's version.
     */
    public String getAPPVersionCode(Context context) {
        String appversion = "";
        int versionCode = 0;
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appversion = packInfo.versionName;
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appversion;
    }

    /**
     * Sends a POST with no parameters to the update URL and returns the raw JSON, or null when the
     * request gives nothing.
     */
    class DownloadGuide extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            HttpPostUtil httpPostUtil = new HttpPostUtil();
            String json = httpPostUtil.submitPostData(MainActivity.this, null, HomeApplications.getApplication().encode, HomeApplications.app_update_url);
            if (json != null) {
                Log.e("版本更新返回的数据", json);
            }
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog appears only when the response has a "data" object, code "200", and a
            // version string that differs from the local versionName. The comparison is plain
            // string inequality, so "1.0.0" against either "1.0.1" or "0.9" shows it. JSON errors
            // are only printed.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        if (jsonObject.getString("code").equals("200")) {
                            Gson gson = new Gson();
                            AppUpdate appUp = gson.fromJson(data.toString(), AppUpdate.class);
                            if (!getAPPVersionCode(getApplication()).equals(data.getString("version"))) {
                                Log.e("版本信息", "当前版本" + getAPPVersionCode(getApplication()) + "服务器版本" + data.getString("version"));
                                showDialog(appUp);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The update dialog cannot be dismissed with back or by tapping outside it. It is shown before
     * setContentView so that the custom layout replaces the content AlertDialog builds. It is
     * sized to 70% of the screen width and 50% of the height, so a 1080x1920 screen gives 756x960.
     * The change list comes from appUpdate.getUpgrade().
     */
    private void showDialog(AppUpdate appUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog datadialog = builder.create();
        datadialog.setCancelable(false);
        datadialog.show();
        final Window window = datadialog.getWindow();
        window.setContentView(R.layout.updata_dialog_layout);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.7);
        lp.height = (int) (d.heightPixels * 0.5);
        window.setAttributes(lp);
        ListView updata_lv = window.findViewById(R.id.updata_dialog_lv);
        Button updata_later = window.findViewById(R.id.updata_dialog_later_btn);
        Button updata = window.findViewById(R.id.updata_dialog_updata_btn);
        updata_lv.setAdapter(new UpdataAdapter(MainActivity.this, appUpdate.getUpgrade()));
        updata_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datadialog.dismiss();
            }
        });
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog, then hands the download URL to whichever app handles
                // ACTION_VIEW for it.
                datadialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(appUpdate.getDownload_url()));
                startActivity(intent);
            }
        });
    }

    /**
     * 获取预约列表
     */
    class DownReservationList extends AsyncTask<Map<String, String>, Void, ReservationList> {
        @Override
        protected ReservationList doInBackground(Map<String, String>... params) {
            HttpPostUtil httpPostUtil = new HttpPostUtil();
            String json = httpPostUtil.submitPostData(MainActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.getApplication().reservationlist);
            Log.e(" 预约列表 == ", json);
            ReservationList list = new DealReservationList().dealReservationList(json);
            if (list == null) {
                return null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(ReservationList list) {
            super.onPostExecute(list);
        }
    }


    /**
     * Handles two actions. ADD_PERSON_LOOPER builds a LooperModel from the user and reservation
     * ids, remembers the reservation id, and hands the model to the bound service.
     * REFRESH_QUEEN_TREAT_UI passes the queue count and the remembered id to the in-treatment
     * fragment's treatDetails, but only when both exist.
     */
    public class RefreshLooperUIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(ReceiverKey.ADD_PERSON_LOOPER)) {
                    final LooperModel model = new LooperModel();
                    String userId = intent.getStringExtra(ReceiverKey.EXTRA_LOOPER_MODEL_USER_ID);
                    String reservationId = intent.getStringExtra(ReceiverKey.EXTRA_LOOPER_MODEL_RESERVATION_ID);
                    mCurrentOrderId = reservationId;
                    model.userId = userId;
                    model.orderId = reservationId;
                    myLooperService.addModel(model);

                    // The 15000 ms wait runs on its own thread so onReceive returns at once. When
                    // it ends, model.isRunning is set to false on the same object the service was
                    // given.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(15000);
                            model.isRunning = false;

                        }
                    }).start();
                } else if (intent.getAction().equals(ReceiverKey.REFRESH_QUEEN_TREAT_UI)) {
                    String number = intent.getStringExtra(ReceiverKey.EXTRA_QUEEN_TREAT_COUNT);
                    Log.e("------", number);
                    if (frg_main_mainIntreament != null) {
                        if (frg_main_mainIntreament.treatDetails != null) {
                            frg_main_mainIntreament.treatDetails.refreshNumberUI(number, mCurrentOrderId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the binder to LooperService.MyLooperService, so the service must return that type from
     * its bind. On disconnect the old reference is left in myLooperService.
     */
    public class LooperServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myLooperService = (LooperService.MyLooperService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }


}
