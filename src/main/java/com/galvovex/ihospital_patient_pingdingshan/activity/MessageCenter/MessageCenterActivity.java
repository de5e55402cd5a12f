/*
 * Shows the signed-in patient's messages in a pull-to-refresh list, fetched page by page over HTTP
 * POST. A refresh or a load-more sets the page and the replace-or-append flag on the UI thread,
 * then starts a DownMessageCenter task. That task reads both values in the background to build the
 * URL and the new list. onPostExecute binds that list as messageList, rebuilds the adapter, stops
 * the pull indicators and, after a load-more, scrolls to the new rows. Tapping a row marks it read
 * and opens MessageDetailActivity with its content, id and title.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.MessageCenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.List_AceMesCenter_News;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealMessage;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageGuaHaoData;
import com.galvovex.ihospital_patient_pingdingshan.widget.xListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends FragmentActivity implements
		XListView.IXListViewListener {

	private List_AceMesCenter_News adapter;
	private List<Object> messageList;
	private XListView xListView;
	private ImageView ivBack;
	/**
	 * Page number sent in the URL query. It starts at 1, rises with each load-more and drops back
	 * when that load fails or returns no items.
	 */
	private int page = 1;
	/**
	 * False means the next result replaces the list and true means it is appended. Both the
	 * background task and onPostExecute read it.
	 */
	private boolean state = false;
	/**
	 * List position to scroll to once a load-more has been bound.
	 */
	private int item = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		initView();
		initData();
	}

	private void initView() {
		xListView = findViewById(R.id.lv_actMesCenter_news);
		ivBack=findViewById(R.id.iv_actMesCenter_back);
	}

	private void initData() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Must exist before the first task starts, because doInBackground copies it.
		messageList = new ArrayList<Object>();
		// 从网上获取到信息列表
		new DownMessageCenter().execute(getEleMap());
	}

	/**
	 * 初始化adapter
	 */
	private void initListView() {
		// 新建一个Adapter
		adapter = new List_AceMesCenter_News(messageList, this);
		// Runs after every successful load, so each time a new adapter is built and the selector,
		// listener and pull settings are applied again.
		xListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		xListView.setXListViewListener(this);
		xListView.setDivider(null);
		xListView.setDrawSelectorOnTop(false);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		// 设置Adapter显示的数据
		xListView.setAdapter(adapter);
	}

	/**
	 * 获取EleMap
	 */
	private Map<String, String> getEleMap() {
		Map<String, String> eleMap = new HashMap<String, String>();

		// Only the patient id goes in the POST body; the page number travels in the URL.
		eleMap.put("uid", HomeApplications.getApplication().getPatient().getUserId());
		return eleMap;
	}

	@Override
	public void onRefresh() {
		// 如果是刷新状态价值就为false
		state = false;
		// Starts over from the first page, so the refreshed list holds only page 1.
		page = 1;
		new DownMessageCenter().execute(getEleMap());
	}

	@Override
	public void onLoadMore() {
		// 如果是加载更多的状态就为true
		state = true;
		// 记录当前最后一条数据的位置
		item = messageList.size();
		// 从网上获取信息
		page++;
		// Example: with 10 messages shown from page 1, item becomes 10 and page 2 is requested.
		new DownMessageCenter().execute(getEleMap());
	}

	class DownMessageCenter extends
			AsyncTask<Map<String, String>, Void, List<Object>> {

		@Override
		protected List<Object> doInBackground(Map<String, String>... params) {
			// Works on a copy: the adapter shows messageList until onPostExecute binds the result.
			List<Object> list = new ArrayList<Object>(messageList);
			String result = new HttpPostUtil().submitPostData(
					MessageCenterActivity.this,
					params[0],
					HomeApplications.getApplication().encode,
					HomeApplications.getApplication().message_list + "?page="
							+ page);
			System.out.println("消息中心的JSon");
			System.out.println(result);
			
			if (state) {
				//如果该数据请求下来为空就直接返回结果
				if (result == null) {
					// A failed load-more undoes the increment, so the next one asks for the same page.
					page--;
					return null;
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray materialArr = jsonObject.getJSONObject("data")
								.getJSONArray("items");
						//判断数据的长度是不是<=0 如果是则提示已经最后一条数据
						if (materialArr.length() > 0) {
							list.addAll(new DealMessage()
									.dealJson(result));
							// Continuing the example, item goes from 10 to 11. List positions run
							// one ahead of messageList indexes, as position - 1 in the click
							// handler shows, so row 11 is the first new message.
							item++;
						} else {
							// The toast and the page rollback run on the UI thread. The unchanged
							// copy is still returned, so onPostExecute rebinds the same messages.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToastBreak.showToast("已经是最后一条数据",
											MessageCenterActivity.this);
									page--;
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply without the page's items (a refusal) undoes it as well.
						page--;
					}

				}
			} else {
				//如果刷新就将结果放入list中
				// A failed refresh (no reply, or code not 200) returns null and keeps the list shown.
				List<Object> items = new DealMessage().dealJson(result);
				if (items == null) {
					return null;
				}
				//清空所有的数据
				list.clear();
				list.addAll(items);
			}
			
			// After a load-more this holds the old and new messages; after a refresh it holds only
			// the fresh ones.
			return list;
		}

		@Override
		protected void onPostExecute(final List<Object> s) {
			super.onPostExecute(s);

			// Null comes from a failed request, and an empty list means nothing was loaded; both stop
			// the pull and show the network error toast.
			if (s != null&&s.size()>0) {
				//将messageList绑定
				messageList = s;
				initListView();
				xListView.stopRefresh();
				xListView.stopLoadMore();
				if (state) {
					// Without this the rebuilt adapter would show the list from the top instead of
					// at the new rows.
					xListView.setSelection(item);
				}

				// Set again on every load. It captures this result s, which is the same list as
				// messageList at that moment.
				xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("当前消息的内容=="
								+ messageList
										.get(position - 1));

						((MessageGuaHaoData) messageList.get(position - 1))
								.setIsRead("true");

						Intent intent = new Intent(MessageCenterActivity.this,
								MessageDetailActivity.class);
						intent.putExtra("MessageContent", ((MessageGuaHaoData) s.get(position - 1)).getMessageContent());
						intent.putExtra("message_id", ((MessageGuaHaoData) s.get(position - 1)).getMessage_id());
						intent.putExtra("title", ((MessageGuaHaoData) s.get(position - 1)).getTitle());
						startActivity(intent);
						// Lets the adapter redraw with the read flag set above.
						adapter.notifyDataSetChanged();
					}
				});
			}else{
				// Both indicators are stopped here whichever pull started the task.
				xListView.stopRefresh();
				xListView.stopLoadMore();
				new ToastTool().initShortToast(MessageCenterActivity.this, "服务器故障，请检查网络.");
			}
		}

	}
}
