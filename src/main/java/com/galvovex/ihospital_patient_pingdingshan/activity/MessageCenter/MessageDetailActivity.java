/*
 * Shows one message's title and body, both passed in by the list screen, under a title bar with a
 * back button. It also posts the message id and the patient id to the message-detail endpoint.
 * onCreate runs the steps in a fixed order: find views, read the intent extras, fill the views,
 * then queue the request. The reply is only checked: code "200" is logged, any other code shows
 * the server's msg as a toast, and the text on screen stays as passed in.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.MessageCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends Activity  {

	
    private PercentLinearLayout contentLayout;
    private View titleView;
	private TextView tv_component_messagecenter_detail;
	private String contentText;
	private View bodyView;
	private TextView titlebar_symboltext;
	private PercentLinearLayout titlebar_contentLayout;
	private TextView titlebar_titleContentText;
	private ImageView titlebar_back;
	private String message_id;
	private RequestQueue mQueue;
	private JsonObjectRequest request;
	private StringRequest stringRequest;
	private JSONObject joRequest;
	private Map<String, String> paramsMap;
	private String title;
	private TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initView();
        initDate();
        dealView();
        getData();
    }
	
    private void initView() {
    	contentLayout = findViewById(R.id.perLinLayout_messageCenter_detail_contentLayout);
        titleView = LayoutInflater.from(MessageDetailActivity.this).inflate(R.layout.componentview_main_titlebar_back,null);
        // The title bar must be added before the lookups below, because findViewById only finds
        // views already attached to this window.
        contentLayout.addView(titleView);
        titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
        titlebar_back = findViewById(R.id.titlebar_back);
    	bodyView = LayoutInflater.from(MessageDetailActivity.this).inflate(R.layout.componentview_messagecenter_detail, null);
        // The body goes inside the title bar's content area, so its text views can be found only
        // after this add.
        titlebar_contentLayout.addView(bodyView);
		tv_component_messagecenter_detail=findViewById(R.id.tv_component_messagecenter_detail);
		tvTitle = findViewById(R.id.tv_component_messagecenter_detail_title);
    }


	/**
	 * An extra the caller did not put comes back null, and a TextView given null shows nothing.
	 */
	private void initDate() {
		paramsMap = new HashMap<>();
		contentText = getIntent().getStringExtra("MessageContent");
		message_id = getIntent().getStringExtra("message_id");
		title = getIntent().getStringExtra("title");
		LogTools.e("message_id===" + message_id);
	}
    
	/**
	 * Relies on initView and initDate having already run, for the views and the extras.
	 */
	private void dealView() {
		tv_component_messagecenter_detail.setText(contentText);
		// INVISIBLE rather than GONE keeps the symbol's space in the title bar layout.
		titlebar_symboltext.setVisibility(View.INVISIBLE);
        titlebar_titleContentText.setText("消息详情");
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
        tvTitle.setText(title);
	}
	private void getData() {
		// A new queue is made each time the screen opens and is stopped in onDestroy.
		mQueue = Volley.newRequestQueue(this);
		String url = HomeApplications.getApplication().message_detail;

		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// 输入Listener后的response String，即为服务器返回的JSON
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.getString("code");
					// code is compared as a string; org.json's getString also turns a numeric 200
					// into "200".
					if (code.equals("200")) {
						LogTools.e("MessageDetail--请求成功!");
					} else {
						// If the reply has no msg key, getString throws and the catch below only
						// prints the stack trace.
						new ToastTool().initShortToast(MessageDetailActivity.this, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Any network or HTTP error lands here and shows a fixed message.
				new ToastTool().initShortToast(
						MessageDetailActivity.this, "获取数据失败！");
			}
		};

		stringRequest = new StringRequest(Request.Method.POST, url, listener,
				errorListener) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Volley builds this when it sends the request, so it reads message_id and the
				// patient id at that moment. It is a local map, separate from the paramsMap field.
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("message_id", message_id);
				paramsMap.put("uid", HomeApplications.getApplication().getPatient().getUserId());
				return paramsMap;
			}
		};
		mQueue.add(stringRequest);
		mQueue.start();
	}

    


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			// Cancelling stops delivery of a pending reply, so no toast appears after the screen
			// has closed.
			mQueue.cancelAll(stringRequest);
			// Ends the queue's threads, which each opening of the screen starts anew.
			mQueue.stop();
		}
	}


}
