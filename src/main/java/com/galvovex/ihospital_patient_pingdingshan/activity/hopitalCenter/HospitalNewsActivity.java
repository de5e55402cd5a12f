/*
 * Shows a list of hospital news items fetched from the server. onCreate inflates the layout, then
 * initView binds the views, builds the adapter and shows a loading dialog, and initData starts
 * DownNewsList. The task posts the request in the background and appends each element of the
 * response's "data" array to listItem. onPostExecute then hides the dialog and hands listItem to
 * the adapter, which is attached to the ListView.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.HospitalNewsAdpater;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalNewsActivity extends Activity {

    private ListView hospital_news_list;
    private HospitalNewsAdpater newsAdpater;
    /**
     * Filled on the background thread and read in onPostExecute; the task only appends and never
     * clears, so each run adds to whatever is already here.
     */
    private List<JSONObject> listItem  = new ArrayList<>();
    private ImageView news_title_back;
    private Map<String ,String> newsprams;
    private AlphaLoadingDialog alphaDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_news);
        // initView must run first because the task's completion uses alphaDialog, newsAdpater and
        // hospital_news_list, which are only assigned there.
        initView();
        initData();
    }



    private void initView() {
        hospital_news_list = findViewById(R.id.hospital_news_list) ;
        news_title_back = findViewById(R.id.news_title_back);
        // The adapter is built now but only set on the ListView once the news has arrived, so the
        // list stays blank while loading.
        newsAdpater = new HospitalNewsAdpater(this,hospital_news_list) ;
        news_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alphaDialog = new AlphaLoadingDialog(this);
        // The dialog stays up until onPostExecute cancels it, which happens on every path through
        // the task, including an empty response or a JSON error.
        alphaDialog.showLoadingDialog(HomeApplications.dialogWidth,HomeApplications.dialogHeight);
    }

    private void initData() {
        // Started with no arguments, so params in doInBackground is empty and the request itself
        // carries no parameter map.
        new DownNewsList().execute();
    }

    class DownNewsList extends AsyncTask<Map<String,String>,Void,String>{
        @SafeVarargs
        @Override
        protected final String doInBackground(Map<String, String>... params) {
            // Posts with a null parameter map, the application's encode value and the address held
            // in HomeApplications.hospital_new_news.
            String result = new HttpPostUtil().submitPostData(HospitalNewsActivity.this,null,HomeApplications.getApplication().encode,
                    HomeApplications.hospital_new_news) ;
            System.out.println("新闻列表的数组"+result);
            // An empty or null response adds nothing; onPostExecute ignores the returned string,
            // so the list is simply shown empty.
            if(TextUtils.isEmpty(result)){
               return "" ;
            }else {
                try {
                    // A malformed body or a missing "data" key lands in the catch below, leaving
                    // listItem as it was.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("data");
                    if(array != null){
                        for(int i = 0 ;i<array.length();i++) {
                            // Each element is cast to JSONObject and kept in the server's order.
                            listItem.add((JSONObject) array.get(i));
                        }
                    }else {
                        Toast.makeText(HospitalNewsActivity.this,"没有新闻内容", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The result string is not checked here, so the adapter is always set, whether or not
            // any news was parsed.
            alphaDialog.cancelLoadingDialog();
            newsAdpater.setData(listItem);
            hospital_news_list.setAdapter(newsAdpater);

        }
    }


}
