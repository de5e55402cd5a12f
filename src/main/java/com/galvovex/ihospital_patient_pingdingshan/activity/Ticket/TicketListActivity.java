/*
 * Lists the patient's registration records as a paged, pull-to-refresh list, and each row opens
 * QrCodeActivity for that record's search code. onCreate builds the title bar and list, shows a
 * loading dialog and starts a DownGuaHaoRecord task with the uid and page parameters. The
 * XListView callbacks onRefresh and onLoadMore reset or advance page, set loadFlag and start the
 * task again. onPostExecute reads loadFlag to decide whether to replace itemList and the adapter
 * or append to them, and updates count from the response. These fields are shared state between
 * the callbacks and the task results, all on the main thread.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Ticket;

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
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.QrCodeActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_Main_Ticket;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealReservationList;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_item;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.galvovex.ihospital_patient_pingdingshan.widget.xListView.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListActivity extends Activity implements XListView.IXListViewListener {
    private PercentLinearLayout contentLayout;

    private View titleView;

    private PercentLinearLayout titlebar_contentLayout;
    private TextView titlebar_titleContentText;
    private TextView titlebar_symboltext;
    private ImageView titlebar_back;

    private View bodyView;
    private ListView listview;
    private XListView xListView;
    private ListViewAdapter_Main_Ticket adapter;
    private List<ReservationList_item> itemList;
    private AlphaLoadingDialog dialog;

    private Map<String, String> paramsMap_reservation;
    private String uid;
    /**
     * One-based page number, sent as the "page" parameter and compared against count in
     * onLoadMore.
     */
    private int page = 1;
    /**
     * Holds the page_info count from the latest successful response, and onLoadMore treats it as
     * the last page it may request. It is 0 until the first response arrives, so a pull-up before
     * then shows the last-page toast and sends no request.
     */
    private int count = 0;
    /**
     * 0 means the next result replaces the list (first load or refresh), and 1 means it is
     * appended (load more).
     */
    private int loadFlag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        initView();

        initDate();

        dealView();

        setReservationListParamsMap();//为获取挂号记录页面提交的参数进行封装

        new DownGuaHaoRecord().execute(paramsMap_reservation);//提交参数并获得相应的挂号记录
    }

    private void initView() {
        //获取对应的布局标号
        contentLayout = findViewById(R.id.perLinLayout_main_ticket_contentLayout);
        //赋值并且添加对应的标题栏
        titleView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);

        contentLayout.addView(titleView);//实现标题栏的添加显示
        //转换对应的标题栏中的布局
        titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
        titlebar_back = findViewById(R.id.titlebar_back);
        //实现对应的展示
        bodyView = LayoutInflater.from(this).inflate(R.layout.componentview_main_tiket, null);
        // The list body sits inside the title bar's content layout, so the XListView lookup below
        // succeeds only after this addView.
        titlebar_contentLayout.addView(bodyView);

        xListView = findViewById(R.id.lv_component_main_ticket);
        xListView.setXListViewListener(this);
        // Both gestures call back into this activity through onRefresh and onLoadMore.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);

    }

    private void initDate() {
        dialog = new AlphaLoadingDialog(this);
        // The dialog opened here is cancelled in onPostExecute on both the success and the failure
        // path.
        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        paramsMap_reservation = new HashMap<>();
    }

    private void dealView() {
        //标题栏符号文字不可见
        titlebar_symboltext.setVisibility(View.INVISIBLE);
        //中间显示标题
        titlebar_titleContentText.setText("电子票号");
        //处理返回点击事件
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TicketListActivity.this.finish();
            }
        });
    }

    //为获取挂号记录页面提交的参数进行封装
    private void setReservationListParamsMap() {

        // The uid is read from the application's current patient each time, and a new map is built
        // so each task is sent the page value current at that moment.
        uid = HomeApplications.getApplication().getPatient().getUserId();

        paramsMap_reservation = new HashMap<String, String>();
        paramsMap_reservation.put("uid", uid);
        paramsMap_reservation.put("page", page + "");
    }
    //以异步方式提交挂号记录的参数值，并将返回值处理成挂号记录ReservationList
    class DownGuaHaoRecord extends AsyncTask<Map<String, String>, Void, ReservationList> {
        @Override
        protected ReservationList doInBackground(Map<String, String>... params) {
            //异步方式提交挂号记录的参数值，并获得返回的json字符串
            String jsonStr = new HttpPostUtil().submitPostData(TicketListActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.reservationlist);
            //处理json字符串，并获得ReservationList样式
            ReservationList reservationList = new DealReservationList().dealReservationList(jsonStr);
            if(reservationList==null){
                return null;
            }
            return reservationList;
        }

        @Override
        protected void onPostExecute(final ReservationList reservationList) {
            super.onPostExecute(reservationList);
            if(reservationList!=null){

                if(loadFlag==0){
                    // The page_info count is turned into a string and parsed as an int, so a value
                    // that is not an integer string makes parseInt throw here.
                    count = Integer.parseInt(reservationList.getPage_info().getCount().toString());
                    itemList = reservationList.getItems();

                    // A refresh builds a new adapter over the fresh itemList, so rows from earlier
                    // pages are dropped.
                    adapter = new ListViewAdapter_Main_Ticket(TicketListActivity.this,itemList);
                    xListView.setAdapter(adapter);
                    xListView.stopRefresh();
                }else if(loadFlag==1){
                    count = Integer.parseInt(reservationList.getPage_info().getCount().toString());
                    // Load-more appends to the same list the adapter already holds, so
                    // notifyDataSetChanged is enough to show the new rows.
                    itemList.addAll(reservationList.getItems());
                    adapter.notifyDataSetChanged();
                    xListView.stopLoadMore();
                }
                //给每一个item设置点击事件
                xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(TicketListActivity.this, QrCodeActivity.class);
                        // The code subtracts one from position to index itemList, so the first
                        // data row is expected at position 1, which maps to index 0.
                        intent.putExtra("guahaoNumber",itemList.get(position - 1).getSearchCode());
                        intent.putExtra("flag",1);
                        startActivity(intent);
                    }
                });
            }else{
                // A failed request stops the pull, and a failed load-more asks for the same page again.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                if(loadFlag==1){
                    page--;
                }
            }
            //取消加载框
            dialog.cancelLoadingDialog();
        }
    }

    @Override
    public void onRefresh() {
        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
        // A refresh always restarts from page 1 and marks the result to replace the list.
        page = 1;
        loadFlag=0;
        setReservationListParamsMap();

        new DownGuaHaoRecord().execute(paramsMap_reservation);
    }

    @Override
    public void onLoadMore() {
        // Page is advanced before the check. With count 3 and page 3, a pull-up makes page 4 > 3,
        // so the toast is shown, the footer stops and no request is sent. onRefresh resets page to 1.
        page++;
        // loadFlag is set to 1 even when no request is sent, and the next onRefresh sets it back
        // to 0.
        loadFlag =1;
        if(page>count){
            Toast.makeText(this,"当前已是最后一条数据！",Toast.LENGTH_SHORT).show();
            xListView.stopLoadMore();
        }else {
            dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
            setReservationListParamsMap();
            new DownGuaHaoRecord().execute(paramsMap_reservation);
        }
    }
}
