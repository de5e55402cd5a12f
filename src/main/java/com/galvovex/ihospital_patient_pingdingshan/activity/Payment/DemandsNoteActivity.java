/*
 * Shows the payment records of the patient held by the application in a paged pull-to-refresh
 * list, with two tabs (unpaid and paid) and an optional date-range filter. Every request follows
 * the same path: a handler sets page, isSelect and loadMoreOrRefresh, setPaymentParamsMap builds a
 * fresh parameter map, and a DownloadNopayment task posts it and hands the parsed
 * DemandsNoteEntity to onPostExecute on the main thread. onPostExecute either replaces the
 * adapter's data or appends one more page to it, then stops the list's refresh or load-more
 * indicator. onPostExecute reads page, isSelect and loadMoreOrRefresh when the reply arrives, not
 * when the request started.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Payment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.DemandsNoteListOneAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.DoubleDatePickerDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteEntity;
import com.galvovex.ihospital_patient_pingdingshan.widget.xListView.XListView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandsNoteActivity extends Activity {

    private boolean isSelect = false;// false是未缴费，true是已缴费
    /**
     * A new map is made for every request, as an earlier request's task may still be reading the
     * last one.
     */
    private Map<String, String> noPayment;
    private ImageView titlebar_back;
    private boolean hasCondition = false; //true代表有筛选条件
    private ImageView img_search;
    private TextView tv_no_payment;
    /**
     * True until the first reply arrives, and again from a search submit until that search's reply
     * arrives; while it is true, pull-to-refresh and onResume send no request.
     */
    private boolean firstInto = true;
    /**
     * True when the next reply should replace the list (first load, refresh, tab switch, search,
     * resume); false when it should be appended to the list (load-more).
     */
    private boolean loadMoreOrRefresh = true;
    /**
     * Page number sent to the server, starting at 1; onLoadMore raises it before sending, and
     * every other path resets it to 1.
     */
    private int page = 1;
    private int count = 0;
    private TextView tv_already_payment;
    private XListView listView;
    private DemandsNoteListOneAdapter adpater;
    private AlphaLoadingDialog dialog;
    /**
     * Filter range as yyyy-MM-dd text from the search dialog; both stay empty until a search is
     * submitted, so earlier requests send both keys with empty values.
     */
    private String startDateTime = "";
    private String endDateTime = "";
    /**
     * Data of the last replacing reply that had rows; load-more pages are appended to its list.
     */
    private DemandsNoteEntity.Data data;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar = Calendar.getInstance();
    private String uid;
    private TextView titlebarTitleContentText;
    private DoubleDatePickerDialog searchDialog;
    /**
     * Written by the background task and read in onPostExecute to tell an ERROR code apart from
     * other failed replies.
     */
    private boolean isError = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_note);
        initView();
        initData();
        dealView();
        // The task started in initData delivers its result on the main thread only after onCreate
        // returns, so this dialog is shown before onPostExecute cancels it.
        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
    }

    private void initData() {

        searchDialog = new DoubleDatePickerDialog(DemandsNoteActivity.this);

        // "0" opens the unpaid tab and "1" opens the paid tab; with any other flag, or none,
        // initData starts no request.
        String flag = getIntent().getStringExtra("flag");
        LogTools.e("flag的值是" + flag);

        page = 1;
        if (!TextUtils.isEmpty(flag) && flag.equals("0")) {
            isSelect = false;
            setTextColor();
            setTextBackground();
            setPaymentParamsMap(isSelect, String.valueOf(page), startDateTime, endDateTime);
            new DownloadNopayment().execute(noPayment);

        } else if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
            isSelect = true;
            setTextColor();
            setTextBackground();
            setPaymentParamsMap(isSelect, String.valueOf(page), startDateTime, endDateTime);
            new DownloadNopayment().execute(noPayment);
        }
    }

    /******************************************参数组装begin*******************************************/
    private void setPaymentParamsMap
    (boolean payStauts, String page, String startDateTime, String endDateTime) {
        // The user id is read again on every call, so each request carries the patient the
        // application holds at that moment.
        uid = HomeApplications.getApplication().getPatient().getUserId();
        noPayment = new HashMap<String, String>();
        noPayment.put("uid", uid);
        LogTools.e("请求为支付的UID是:   " + uid);
        // The boolean is sent as the text "true" or "false"; true asks for paid records.
        noPayment.put("payStauts", payStauts + "");
        LogTools.e("请求为支付的paystauts:   " + payStauts);
        noPayment.put("page", page);
        noPayment.put("startDateTime", startDateTime);
        noPayment.put("endDateTime", endDateTime);
        Log.e("noPayment", noPayment.toString());
    }
    /******************************************参数组装end*********************************************/

    private void initView() {
        titlebar_back = findViewById(R.id.titlebar_back);
        img_search = findViewById(R.id.img_guahaorecord_search);
        tv_no_payment = findViewById(R.id.tv_no_payment);
        tv_already_payment = findViewById(R.id.tv_already_payment);
        adpater = new DemandsNoteListOneAdapter(DemandsNoteActivity.this);
        dialog = new AlphaLoadingDialog(DemandsNoteActivity.this);
        titlebarTitleContentText = findViewById(R.id.titlebar_titleContentText);
        listView = findViewById(R.id.demandlist_view);
        listView.setDivider(null);
        listView.setDrawSelectorOnTop(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Both callbacks reuse the current tab and date range and change only the page and the
        // replace/append mode.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadMoreOrRefresh = true;
                // While the first load or a search is still waiting for its reply, a
                // pull-to-refresh sends nothing.
                if (!firstInto) {
                    // Load-more is switched back on here because an end-of-data reply switches it
                    // off.
                    listView.setPullLoadEnable(true);
                    page = 1;
                    setPaymentParamsMap
                            (isSelect, String.valueOf(page), startDateTime, endDateTime);
                    new DownloadNopayment().execute(noPayment);
                }
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so after page 2 the request asks for "3",
                // and onPostExecute compares that 3 against the server's page count.
                page += 1;
                loadMoreOrRefresh = false;
                setPaymentParamsMap
                        (isSelect, String.valueOf(page), startDateTime, endDateTime);
                new DownloadNopayment().execute(noPayment);
            }
        });
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        try {
                            page = 1;
                            System.out.println("年" + year + " 月" + monthOfYear + " 日" + dayOfMonth);
                            dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                            startDateTime = "" + year + "-" + monthOfYear + "-" + dayOfMonth;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = sdf.parse(startDateTime);
                            Date currentDate = calendar.getTime();
                            if (!currentDate.before(date)) {//选择的日期不晚于当前时间
                                setPaymentParamsMap(isSelect, String.valueOf(page), startDateTime, endDateTime);
                                new DownloadNopayment().execute(noPayment);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCanceledOnTouchOutside(false);
        datePickerDialog.setTitle("请选择查询的起始日期:");

    }


    /**
     * Styles the tabs for the current isSelect value and wires the back button, both tab buttons
     * and the search dialog's submit button.
     */
    private void dealView() {
        setTextColor();
        setTextBackground();
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemandsNoteActivity.this.finish();
            }
        });
        tv_no_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs reloads page 1 of the unpaid records in replace mode and turns
                // pull-to-refresh and load-more on again, keeping any date range already chosen.
                page = 1;
                isSelect = false;
                loadMoreOrRefresh = true;
                listView.setPullRefreshEnable(true);
                listView.setPullLoadEnable(true);
                setTextColor();
                setTextBackground();
                setPaymentParamsMap(isSelect, String.valueOf(page), startDateTime, endDateTime);
                new DownloadNopayment().execute(noPayment);
                dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
            }
        });
        tv_already_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the unpaid tab handler, but with isSelect true, so the paid records are
                // requested.
                listView.setPullRefreshEnable(true);
                listView.setPullLoadEnable(true);
                page = 1;
                isSelect = true;
                loadMoreOrRefresh = true;
                setTextColor();
                setTextBackground();
                setPaymentParamsMap(isSelect, String.valueOf(page), startDateTime, endDateTime);
                new DownloadNopayment().execute(noPayment);
                dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.show();
            }
        });
        // The intro text is set once here, before the dialog is first shown.
        searchDialog.getTv_intro().setText("检索结果为缴费时间在您选择的开始时间和结束时间范围内的记录。");
        searchDialog.getSubmitBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreOrRefresh = true;
                // The dates are read as the yyyy-MM-dd text the dialog returns; a value that
                // doesn't parse reaches the catch below, and then no request is sent.
                startDateTime = searchDialog.getStartDate();
                endDateTime = searchDialog.getEndDate();
                hasCondition = true;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate = sdf.parse(startDateTime);
                    Date endDate = sdf.parse(endDateTime);
                    //结束日期不能早于开始日期
                    if(endDate.before(startDate)){
                        new ToastTool().initShortToast(DemandsNoteActivity.this, "结束日期不能早于开始日期！");
                    }else {
                        searchDialog.dismiss();
                        page = 1;
                        // Setting firstInto blocks pull-to-refresh and onResume reloads until this
                        // search's reply arrives.
                        firstInto = true;
                        if (dialog != null) {
                            dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                        }
                        // The title shows the chosen range, for example "2020-01-01~2020-01-31"
                        // for a one-month search.
                        titlebarTitleContentText.setText(startDateTime + "~" + endDateTime);
                        setPaymentParamsMap
                                (isSelect, String.valueOf(page), startDateTime, endDateTime);
                        new DownloadNopayment().execute(noPayment);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogTools.e(" onResume == firstInto =="+firstInto);
        // onResume also runs right after onCreate; firstInto is true then, so this avoids a second
        // initial request. Later resumes reload page 1 of the current tab and range, as a refresh
        // does, and replace the list with that response.
        if(!firstInto){
            // Re-enabling load-more and resetting to page 1 makes this reload behave like a
            // pull-to-refresh.
            LogTools.e(" onResume== 刷新 ");
            loadMoreOrRefresh = true;
            listView.setPullLoadEnable(true);
            page = 1;
            setPaymentParamsMap(isSelect, String.valueOf(page), startDateTime, endDateTime);
            dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
            new DownloadNopayment().execute(noPayment);
        }

    }
    /**
     * Posts one parameter map to the trade list endpoint and turns the reply into a
     * DemandsNoteEntity, or null on any failure; the UI work is left to onPostExecute.
     */
    class DownloadNopayment extends AsyncTask<Map<String, String>, Void, DemandsNoteEntity> {

        @Override
        protected DemandsNoteEntity doInBackground(Map<String, String>... params) {
            HttpPostUtil post = new HttpPostUtil();
            // The call blocks this background thread until the server replies; only params[0] is
            // sent, since every caller passes one map.
            String jsonStr = post.submitPostData(DemandsNoteActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.users_trade_trade_list);

            LogTools.e("未缴费的单子列表" + jsonStr);
            // Reset on each run; only a code of "ERROR" sets it. No body, or a body that is not a
            // JSON object with a code, gives null.
            isError = false;
            if (jsonStr == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(jsonStr);
                // getString throws JSONException when there is no "code" key, so such a reply also
                // ends in null.
                String code = json.getString("code");
                if ("ERROR".equals(code)) {//根据返回结果的code码判断是否访问异常
                    isError = true;
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            if (jsonStr != null && !("null").equals(jsonStr)) {
                Gson gson = new Gson();
                DemandsNoteEntity demandsNoteEntity = gson.fromJson(jsonStr, DemandsNoteEntity.class);
                // Only a code of "200" yields an entity; any other code gives null, and
                // onPostExecute then hides the list.
                if (demandsNoteEntity != null && demandsNoteEntity.getCode().equals("200")) {
                    return demandsNoteEntity;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(DemandsNoteEntity demandsNoteEntity) {
            super.onPostExecute(demandsNoteEntity);
            dialog.cancelLoadingDialog();
            // An ERROR code on load-more is treated as the end of the data, so load-more is switched
            // off. On a refresh or tab switch it hides the list, as any failed reply does.
            if(isError && !loadMoreOrRefresh){
                Toast.makeText(DemandsNoteActivity.this,"没有更多记录了",Toast.LENGTH_SHORT).show();
                listView.stopLoadMore();
                listView.setPullLoadEnable(false);
                listView.stopRefresh();
            } else if (demandsNoteEntity != null && demandsNoteEntity.getData() != null) {//防止空指针异常
                if (isSelect) {
                    if (loadMoreOrRefresh) {
                        // A replacing reply with no rows hides the list, and a reply with rows
                        // shows it again; for example, a tab with 0 records is hidden and the
                        // other tab with 5 records is shown.
                        listView.setVisibility(demandsNoteEntity.getData().getDatas().size() != 0 ? View.VISIBLE : View.GONE);
                        if (demandsNoteEntity.getData().getDatas().size() != 0) {
                            // The adapter gets the new Data and the tab state, and is set on the
                            // list again, so the list restarts from the new first page.
                            data = demandsNoteEntity.getData();
                            adpater.setData(data);
                            adpater.setCheckState(isSelect);
                            listView.setAdapter(adpater);
                        } else {
                            // hasCondition is set only by a search submit and never cleared, so
                            // after any search the empty message always uses the filter wording.
                            if (hasCondition) {
                                Toast.makeText(DemandsNoteActivity.this, "没有符合筛选条件的已缴费记录", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DemandsNoteActivity.this, "您当前没有已缴费的记录", Toast.LENGTH_SHORT).show();
                            }

                        }
                        listView.stopRefresh();
                    } else {
                        // Without page_info a load-more reply is dropped and only the footer
                        // indicator is stopped.
                        if (demandsNoteEntity.getData().getPage_info() != null) {
                            // getCount is read as the total number of pages: with a count of "3",
                            // page 3 is appended, while page 4 switches load-more off and shows
                            // the last-record toast.
                            if (page <= Integer.parseInt(demandsNoteEntity.getData().getPage_info().getCount())) {
                                // The rows are appended to the list of the Data last passed to the
                                // adapter, then the adapter is notified so the new rows appear
                                // below the old ones.
                                data.getDatas().addAll(demandsNoteEntity.getData().getDatas());
                                adpater.notifyDataSetChanged();
                                adpater.setCheckState(isSelect);
                                listView.stopLoadMore();
                            } else {
                                listView.setPullLoadEnable(false);
                                Toast.makeText(DemandsNoteActivity.this, "当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
                                listView.stopLoadMore();
                            }
                        }else {
                            listView.stopLoadMore();
                        }

                    }
                } else {
                    if (loadMoreOrRefresh) {
                        listView.setVisibility(demandsNoteEntity.getData().getDatas().size() != 0 ? View.VISIBLE : View.GONE);
                        if (demandsNoteEntity.getData().getDatas().size() != 0) {
                            data = demandsNoteEntity.getData();
                            adpater.setData(data);
                            adpater.setCheckState(isSelect);
                            listView.setAdapter(adpater);
                        } else {
                            if (hasCondition) {
                                Toast.makeText(DemandsNoteActivity.this, "没有符合筛选条件的未缴费记录", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DemandsNoteActivity.this, "您当前没有未缴费的记录", Toast.LENGTH_SHORT).show();
                            }
                        }
                        listView.stopRefresh();
                    } else {
                        // The unpaid tab's load-more, with the same page check as the paid tab.
                        if (demandsNoteEntity.getData().getPage_info() != null) {
                            if (page <= Integer.parseInt(demandsNoteEntity.getData().getPage_info().getCount())) {
                                data.getDatas().addAll(demandsNoteEntity.getData().getDatas());
                                adpater.notifyDataSetChanged();
                                adpater.setCheckState(isSelect);
                                listView.stopLoadMore();
                            } else {
                                listView.setPullLoadEnable(false);
                                Toast.makeText(DemandsNoteActivity.this, "当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
                                listView.stopLoadMore();
                            }
                        }else {
                            listView.stopLoadMore();
                        }

                    }
                }
            }else {
                // A null entity or one without data hides the list, whatever the mode.
                listView.setVisibility(View.GONE);
            }
            // Any reply, failed or not, ends the first-load or search phase, which lets
            // pull-to-refresh and onResume reload from then on.
            firstInto = false;
            dialog.cancelLoadingDialog();
        }
    }

    /**
     * The active tab gets white text and the other tab themeBlue: with isSelect false,
     * tv_no_payment is white.
     */
    private void setTextColor() {
        tv_no_payment.setTextColor(isSelect ? getResources().getColor(R.color.themeBlue) : getResources().getColor(R.color.white));
        tv_already_payment.setTextColor(!isSelect ? getResources().getColor(R.color.themeBlue) : getResources().getColor(R.color.white));
    }

    /**
     * View.setBackground needs API level 16 (JELLY_BEAN), which is why the annotation is here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTextBackground() {
        // The active tab gets its "select" drawable and the other tab its "normal" one, matching
        // the colours set in setTextColor.
        tv_no_payment.setBackground(!isSelect ? getResources().getDrawable(R.drawable.no_payment_select) : getResources().getDrawable(R.drawable.no_payment_normal));
        tv_already_payment.setBackground(!isSelect ? getResources().getDrawable(R.drawable.already_payment_normal) : getResources().getDrawable(R.drawable.already_payment_select));
    }
}
