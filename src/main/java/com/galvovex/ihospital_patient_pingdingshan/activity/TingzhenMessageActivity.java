/*
 * Loads and lists the patient's stop-visit notices. onCreate shows a loading dialog, looks up its
 * views, builds a request map holding the patient's user id and starts RequestTingZhen. That task
 * posts the map to the server in the background and turns the JSON reply into a
 * TingzhenMessageEntity. Back on the UI thread, it either binds the result to the list through
 * TingzhenAdapter or shows the no-message text.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.TingzhenAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.TingzhenMessageEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TingzhenMessageActivity  extends Activity {

    private ImageView tingzhen_title_back;
    private AlphaLoadingDialog alphaDialog;
    private TextView tvNoMessage;



    private ListView listView;
    private TingzhenAdapter adapter;
	/**
	 * Request parameters; only "uid" is put in before the map is passed as the task's single
	 * argument.
	 */
	private Map<String, String> tingzhen=new HashMap<String, String>();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tingzhen_message);
        // Only shows the loading dialog, so it can run before the views are looked up;
        // onPostExecute is what closes it.
        dealView();
        listView = findViewById(R.id.tingzhen_list);
        tingzhen_title_back=findViewById(R.id.tingzhen_title_back);
        tvNoMessage=findViewById(R.id.no_tingzhen_message);

        tingzhen_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tingzhen.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        // Created before the task starts so onPostExecute can fill it; it is attached to the list
        // only when data arrives.
        adapter=new TingzhenAdapter(this);
        new RequestTingZhen().execute(tingzhen);
    }
	
	
	 /**
     * 处理 界面
     */
    private void dealView() {
    	alphaDialog=new AlphaLoadingDialog(this);
    	alphaDialog.showLoadingDialog(HomeApplications.dialogWidth,HomeApplications.dialogHeight);
	}


    class RequestTingZhen extends AsyncTask<Map<String, String>, Void, TingzhenMessageEntity> {


        @Override
        protected TingzhenMessageEntity doInBackground(Map<String, String>... params) {
          // params[0] is the map passed to execute. It is posted with the application's encoding
          // to the users_reservation_stop_visit address, and the reply comes back as a string.
          String jsonStr = new HttpPostUtil().submitPostData(TingzhenMessageActivity.this, 
        		  params[0],
                  HomeApplications.getApplication().encode, 
                  HomeApplications.users_reservation_stop_visit);
            // A reply equal to the text "null" is treated as no response and yields null without
            // any parsing.
            if (!"null".equals(jsonStr)) {
                Gson gson = new Gson();
                TingzhenMessageEntity tingzhenMessageEntity = gson.fromJson(jsonStr, TingzhenMessageEntity.class);

                // The entity is returned only when the code is "200" and data is present;
                // otherwise the raw JSON is logged, and null tells onPostExecute to show the empty
                // state.
                if (tingzhenMessageEntity.getCode().equals("200") && tingzhenMessageEntity.getData()!=null) {

                   return tingzhenMessageEntity;
                } else {
                	LogTools.e("停诊消息的json"+jsonStr);
                	return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(TingzhenMessageEntity tingzhenMessageEntity) {
            super.onPostExecute(tingzhenMessageEntity);
            // The loading dialog is closed in every outcome, before the result is checked.
            alphaDialog.cancelLoadingDialog();
            if (tingzhenMessageEntity!= null  && tingzhenMessageEntity.getData()!=null) {
            	adapter.setData(tingzhenMessageEntity);
            	// Removes the list's divider lines before the adapter is attached.
            	listView.setDivider(null);
            	listView.setAdapter(adapter);
            	tvNoMessage.setVisibility(View.GONE);
			}else {
				 tvNoMessage.setVisibility(View.VISIBLE);
			}
        }
    }









}
