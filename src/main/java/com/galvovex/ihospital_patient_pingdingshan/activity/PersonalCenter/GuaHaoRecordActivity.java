/*
 * Shows the signed-in patient's registration records in a paged list with pull-to-refresh and an
 * optional date-range filter chosen in a two-date dialog. Every load follows the same path. First
 * it resets or advances page and loadFlag, then setReservationListParamsMap rewrites the shared
 * request map, and finally DownReservationList posts that map and parses the JSON into a
 * ReservationModel. onPostExecute reads loadFlag to choose between rebuilding the adapter and
 * appending to itemList, and it stores the server's page count in count, which onLoadMore checks
 * before asking for another page. The first load starts in onCreate, and onResume reloads only
 * after a response has cleared firstInto.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_PersonalCenter_ReservationList;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.DoubleDatePickerDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationModel;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.galvovex.ihospital_patient_pingdingshan.widget.xListView.XListView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挂号记录
 */
public class GuaHaoRecordActivity extends FragmentActivity implements ListViewAdapter_PersonalCenter_ReservationList.RefreshListView,
        XListView.IXListViewListener {
    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titlebar_contentLayout;
    private View titleView;
    private View bodyView;
    private XListView xListView;
    private TextView titlebar_titleContentText;
    private ImageView titlebar_back;
    private ImageView titlebar_search;
    private DoubleDatePickerDialog searchDialog;
    private ListViewAdapter_PersonalCenter_ReservationList adapter;
    /**
     * One-based page number sent as "page"; fresh loads reset it to 1 and onLoadMore increments
     * it.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so an early
     * load-more moves page to 2, which is greater than 0, and disables paging.
     */
    private int count = 0;
    /**
     * 0 makes the next response replace the list, 1 makes it append; it is set before each request
     * and read in onPostExecute.
     */
    private int loadFlag = 0;
    /**
     * Set once a valid range is submitted and never cleared here; it only picks which empty-result
     * toast is shown.
     */
    private boolean hasCondition = false;
    /**
     * Holds the yyyy-MM-dd bounds from the search dialog; every request sends the current values,
     * so a filter stays in force for refreshes, onResume reloads and later pages.
     */
    private String startDateTime = "";
    private String endDateTime = "";
    private Map<String, String> paramsMap_reservation;
    private List<ReservationModel.DataBean.ItemsBean> itemList;
    private Calendar calendar = Calendar.getInstance();
    private AlphaLoadingDialog dialog;
    /**
     * Stays true until the first response is handled, so the onResume that follows onCreate does
     * not send a second request.
     */
    private boolean firstInto = true;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_record);
        // Order matters: views must be found and searchDialog created before dealView attaches
        // listeners to them.
        initView();
        initData();
        dealView();
        setReservationListParamsMap(startDateTime, endDateTime);
        new DownReservationList().execute(paramsMap_reservation);
    }

    private void initView() {
        contentLayout = findViewById(R.id.perLinLayout_personalCenter_guahaoRecord_contentLayout);
        // The body is inflated without a parent and added to contentLayout first, because the list
        // lookup below only finds it after addView.
        bodyView = LayoutInflater.from(this).inflate(R.layout.componentview_personalcenter_guahaorecord, null);
        contentLayout.addView(bodyView);
        xListView = findViewById(R.id.lv_component_personalcenter_guahaorecord);
        titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        titlebar_back = findViewById(R.id.titlebar_back);
        titlebar_search = findViewById(R.id.img_guahaorecord_search);

    }

    private void initData() {
        dialog = new AlphaLoadingDialog(this);
        // The loading dialog stays up until onPostExecute cancels it.
        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        searchDialog = new DoubleDatePickerDialog(this);
    }


    private void dealView() {
        titlebar_titleContentText.setText("挂号记录");
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 searchDialog.show();
            }
        });
       searchDialog.getTv_intro().setText("检索结果为就诊时间在您选择的开始时间和结束时间范围内的记录。");
        searchDialog.getSubmitBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields take the picked values before validation, so a rejected or unparsable
                // range is still sent by a later refresh or onResume.
                startDateTime = searchDialog.getStartDate();
                endDateTime = searchDialog.getEndDate();
                LogTools.e("startDateTime" + startDateTime);
                LogTools.e("endDateTime" + endDateTime);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date start = sdf.parse(startDateTime);
                    Date end = sdf.parse(endDateTime);
                    // before() is strict, so equal start and end dates are accepted as a one-day
                    // range. A rejected range leaves the dialog open with no request sent.
                    if (end.before(start)){
                        new ToastTool().initShortToast(GuaHaoRecordActivity.this,"结束日期不能早于开始日期！");
                    }else {
                        hasCondition = true;
                        searchDialog.dismiss();
                        // A new filter always starts from the first page and replaces the list.
                        page = 1;
                        loadFlag = 0;
                        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                        titlebar_titleContentText.setText(startDateTime + "~" + endDateTime);
                        setReservationListParamsMap(startDateTime, endDateTime);
                        new DownReservationList().execute(paramsMap_reservation);
                    }
                } catch (ParseException e) {
                    // On a parse failure, only the stack trace is printed; the dialog stays open
                    // and nothing is requested.
                    e.printStackTrace();
                }

            }
        });

        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setDivider(null);
    }

    /**
     * Required by the adapter's RefreshListView interface; nothing happens here.
     */
    @Override
    public void refreshListView() {

    }

    //预约列表请求参数，包含日期查询条件
    private void setReservationListParamsMap(String startDateTime, String endDateTime) {
        // The user id is read from the application's patient on every call, not cached from
        // onCreate.
        uid = HomeApplications.getApplication().getPatient().getUserId();
        // The same map is reused; each request overwrites its values.
        if (paramsMap_reservation == null) {
            paramsMap_reservation = new HashMap<String, String>();
        }
        paramsMap_reservation.put("userId", uid);
        paramsMap_reservation.put("page", "" + page);
        paramsMap_reservation.put("startDateTime", startDateTime);
        paramsMap_reservation.put("endDateTime", endDateTime);
        // Fixed page size of 10 items.
        paramsMap_reservation.put("limit", "10");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogTools.e(" onResume == firstInto ==" + firstInto);
        // Returning to this screen after the first response reloads page 1 with the current
        // filter.
        if (!firstInto) {
            LogTools.e(" onResume== 刷新 ");
            dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
            loadFlag = 0;
            page = 1;
            setReservationListParamsMap(startDateTime, endDateTime);
            new DownReservationList().execute(paramsMap_reservation);
        }
    }

    @Override
    public void onRefresh() {
        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        page = 1;
        loadFlag = 0;
        setReservationListParamsMap(startDateTime, endDateTime);
        new DownReservationList().execute(paramsMap_reservation);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the check. With count 3 and page 3, page becomes 4 and paging
        // stops; the next fresh load resets page to 1 and re-enables paging.
        page++;
        loadFlag = 1;
        if (page > count) {
            xListView.setPullLoadEnable(false);
            Toast.makeText(GuaHaoRecordActivity.this, "当前已是最后一条数据！", Toast.LENGTH_SHORT)
                    .show();
            xListView.stopLoadMore();
        } else {
            dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
            setReservationListParamsMap(startDateTime, endDateTime);
            new DownReservationList().execute(paramsMap_reservation);
        }
    }

    /**
     * Posts the request map off the main thread and returns the parsed model, or null when the
     * response string is null, because Gson returns null for null input.
     */
    class DownReservationList extends AsyncTask<Map<String, String>, Void, ReservationModel> {

        @Override
        protected ReservationModel doInBackground(Map<String, String>... params) {
            HttpPostUtil util = new HttpPostUtil();
            // Only params[0] is used; the map is the activity's shared instance.
            String jsonStr = util.submitPostData(GuaHaoRecordActivity.this, params[0], HomeApplications.getApplication().encode,
                    HomeApplications.getApplication().reservationlist);
            LogTools.e(" 预约列表 == " + jsonStr);
            return new Gson().fromJson(jsonStr, ReservationModel.class);
        }

        @Override
        protected void onPostExecute(ReservationModel plist) {
            super.onPostExecute(plist);
            // Only code "200" counts as success; a non-null model with any other code takes the
            // failure branch.
            if (plist != null && plist.getCode().equals("200")) {
                if (loadFlag == 0) {
                    if (plist.getData().getItems().size() == 0){
                        if (hasCondition){
                            Toast.makeText(GuaHaoRecordActivity.this, "没有符合筛选条件的挂号记录", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(GuaHaoRecordActivity.this, "您当前没有预约记录", Toast.LENGTH_SHORT).show();
                        }

                    }
                    xListView.setVisibility(plist.getData().getItems().size() == 0 ? View.GONE : View.VISIBLE);
                    // A refresh or a new filter may load more again.
                    xListView.setPullLoadEnable(true);
                    // count is refreshed on every successful load, so onLoadMore compares against
                    // the server's latest page count.
                    count = plist.getData().getPageInfo().getPageCount();
                    // itemList keeps a reference to this response's item list, which later pages
                    // are appended to.
                    itemList = plist.getData().getItems();
                    adapter = new ListViewAdapter_PersonalCenter_ReservationList(GuaHaoRecordActivity.this,plist);
                    xListView.setAdapter(adapter);
                    xListView.stopRefresh();
                } else if (loadFlag == 1) {
                    count = plist.getData().getPageInfo().getPageCount();
                    itemList.addAll(plist.getData().getItems());
                    adapter.notifyDataSetChanged();
                    xListView.stopLoadMore();
                    xListView.stopRefresh();
                }
            }else if (plist!=null&&!plist.getCode().equals("200")){
                Toast.makeText(GuaHaoRecordActivity.this,"查询失败,"+plist.getMsg(),Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (loadFlag == 1) page--;
            }else {
                Toast.makeText(GuaHaoRecordActivity.this, "您当前没有预约记录", Toast.LENGTH_SHORT).show();
                if (loadFlag == 1) page--;
            }
            // Runs on every outcome, so neither the loading dialog nor the list's refresh or
            // load-more indicator stays up after a response.
            dialog.cancelLoadingDialog();
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // Cleared after any outcome, including failure, so every later onResume reloads.
            firstInto=false;
        }
    }
}
