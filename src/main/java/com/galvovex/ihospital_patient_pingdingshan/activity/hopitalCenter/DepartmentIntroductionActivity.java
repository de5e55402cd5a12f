/*
 * A two-pane department browser: the left list shows department types, the right list shows the
 * departments of the selected type. onCreate builds the title bar and body from inflated layouts,
 * wires the back, "¥" and search controls, opens the loading dialog, and posts the treat-man's _id
 * with page 1 to fetch the types. DownDepartmentTypeList fills the type list, wires type clicks
 * and loads the first type's departments. Each type click reopens the dialog and runs
 * DownDepartmentList, whose item clicks open DepartmentDeailActivity with the department number
 * and name. Both list tasks close the shared loading dialog when they finish.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter;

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

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.SearchActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_DeptList;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_DeptTypeList;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpGetUtil;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealDepartment;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealDepartmentType;
import com.galvovex.ihospital_patient_pingdingshan.model.Department;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentType;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentType_item;
import com.galvovex.ihospital_patient_pingdingshan.model.DialogEntity;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentIntroductionActivity extends Activity {
	/**
	 * Shared by both list tasks: it is opened in dealView and again on each type click, and closed
	 * at the end of each list task's onPostExecute.
	 */
	private AlphaLoadingDialog alphaDialog;
	/**
	 * Registration-notice dialog built by DowloadDialog from the downloaded title and content.
	 */
	private RegistrationInformationDialog dialog;
	// 屏幕标题栏
	private View titleView, bodyView;
	private ImageView titlebar_back;
	private TextView titlebar_titleContentText, titlebar_symboltext, tv_searchView;
	private PercentLinearLayout titlebar_contentLayout, contentLayout;
	// 科室类型列表
	private ListView deptTypeListView;
	// 科室列表
	private ListView deptListView;
	// 科室类型请求参数
	private Map<String, String> deptTypeParamsMap;
	// 科室列表请求参数
	private Map<String, String> deptParamsMap;
	// 解析出的科室类型
	private List<DepartmentType_item> deptItemList;
	// 解析出的科室信息
	private ArrayList<Department> deptList;
	// 个人数据,用户id
	private String uid = "";
	// 科室分类id
	private String dept_id = "";
	// 科室id
	private String dept_sn = "";
	/**
	 * dept_sn and deptName hold the last clicked department and are passed on as intent extras.
	 */
	private String deptName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_introduction);
		initView();
		// The order matters: views must exist before initData sets listeners on them, the dialog
		// opens before the task that closes it, and the type request map must be built before
		// execute reads it.
		initData();
		dealView();
		setDeptTypeParamsMap();
		new DownDepartmentTypeList().execute(deptTypeParamsMap);

	}

	private void initView() {
		contentLayout = findViewById(R.id.department_component_contentLayout);
		// Inflated with no parent and then added to contentLayout; the activity-level findViewById
		// calls below can find the title widgets only because addView has already put them into
		// the window's hierarchy.
		titleView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);
		contentLayout.addView(titleView);
		titlebar_back = findViewById(R.id.titlebar_back);
		titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
		titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
		titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
		// The body goes inside the title layout's content area, so its widgets are looked up
		// through bodyView rather than through the activity.
		bodyView = LayoutInflater.from(this).inflate(R.layout.fragment_home_guahao, null);
		titlebar_contentLayout.addView(bodyView);
		// 搜索框
		tv_searchView = bodyView.findViewById(R.id.frg_home_guahao_searchView);
		deptTypeListView = bodyView.findViewById(R.id.lv_frg_home_guahao_deptType);
		deptListView = bodyView.findViewById(R.id.lv_frg_home_guahao_dept);
		tv_searchView.setHint("科室搜索");

	}

	private void initData() {
		// 标题栏
		titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlebar_titleContentText.setText("科室介绍");
		// The "¥" symbol doubles as a shortcut to the payment-notes screen, opened with the string
		// flag "0".
		titlebar_symboltext.setText("¥");
		titlebar_symboltext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DepartmentIntroductionActivity.this, DemandsNoteActivity.class).putExtra("flag", "0"));
			}
		});
		// 搜索
		tv_searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itSearch = new Intent(DepartmentIntroductionActivity.this, SearchActivity.class);
				// This flag is put as an int, unlike the string flag used for the payment screen,
				// so the receiver has to read it as an int.
				itSearch.putExtra("flag", 2);
				startActivity(itSearch);
			}
		});
	}

	private void dealView() {
		// 引用自定义的弹窗
		alphaDialog = new AlphaLoadingDialog(this);
		alphaDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
	}

	private void setDeptTypeParamsMap() {
		deptTypeParamsMap = new HashMap<String, String>();
		System.out.println(" TreatMan ==" + HomeApplications.getApplication().getTreatman());
		// The treat-man object held by the application supplies the id; page is fixed at "1", so
		// only the first page of types is requested.
		deptTypeParamsMap.put("_id", HomeApplications.getApplication().getTreatman().get_id());
		deptTypeParamsMap.put("page", "1");
	}

	private void setDeptParamsMap(String uid, String deptType_id) {
		// A new map is made on each call, so a department request that is already running keeps
		// its own map when the field is replaced.
		deptParamsMap = new HashMap<String, String>();
		deptParamsMap.put("uid", uid);
		deptParamsMap.put("deptType_id", deptType_id);
	}

	// 下载挂号须知
	class DowloadDialog extends AsyncTask<Void, Void, DialogEntity> {

		@Override
		protected DialogEntity doInBackground(Void... params) {
			// Fetches the registration notice with a GET; any reply whose code is not "200" is
			// turned into null.
			String jsonStr = new HttpGetUtil().submitGetData(DepartmentIntroductionActivity.this, HomeApplications.users_rule_detail1);
			Gson gson = new Gson();
			DialogEntity dialogEntity = gson.fromJson(jsonStr, DialogEntity.class);
			LogTools.e("挂号须知的内容是" + jsonStr);
			if (!dialogEntity.getCode().equals("200")) {
				dialogEntity = null;
			}

			return dialogEntity;
		}

		@Override
		protected void onPostExecute(DialogEntity dialogEntity) {
			super.onPostExecute(dialogEntity);
			if (dialogEntity.getData() != null) {
				// 创建挂号须知的弹框
				dialog = new RegistrationInformationDialog(DepartmentIntroductionActivity.this, dialogEntity.getData().getContent(), dialogEntity.getData().getTitle(), "registered");
				if (dialog.takeSharedPreferences(DepartmentIntroductionActivity.this, "registered")) {
					LogTools.e("是否显示" + dialog.takeSharedPreferences(DepartmentIntroductionActivity.this, "registered"));
					dialog.show();
				} else {
					LogTools.e("是否显示" + dialog.takeSharedPreferences(DepartmentIntroductionActivity.this, "registered"));
				}

			} else {
				LogTools.toast(DepartmentIntroductionActivity.this, dialogEntity.getMsg());
			}

		}
	}

	class DownDepartmentList extends AsyncTask<Map<String, String>, Void, ArrayList<Department>> {
		@Override
		protected ArrayList<Department> doInBackground(Map<String, String>... params) {
			// The body carries the treat-man id under "uid" and the selected type id, as built by
			// setDeptParamsMap.
			String jsonStr = new HttpPostUtil().submitPostData(DepartmentIntroductionActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.departmentList);
			System.out.println("科室列表==============" + jsonStr);
			ArrayList<Department> list;
			// No reply (null) or the literal text "null" counts as no result; any other body goes to
			// the parser.
			if (jsonStr != null && !"null".equals(jsonStr)) {
				// The returned list is the same object as the deptList field, so the click handler
				// below can look up rows by position in deptList.
				deptList = new DealDepartment().dealDepartment(jsonStr);
				list = deptList;
			} else {

				list = null;
			}
			return list;
		}

		@Override
		protected void onPostExecute(final ArrayList<Department> departments) {
			super.onPostExecute(departments);
			// A null result leaves the previous department list in place, but the dialog is still
			// closed.
			if (departments != null) {
				final ListViewAdapter_GuaHao_DeptList adapter = new ListViewAdapter_GuaHao_DeptList(DepartmentIntroductionActivity.this, departments);
				deptListView.setDivider(null);
				deptListView.setSelector(R.drawable.selector_lv_item_gray);
				deptListView.setDrawSelectorOnTop(false);
				deptListView.setAdapter(adapter);
				deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Marks the row as selected in the adapter before leaving for the detail
						// screen.
						adapter.changeSelected(position);
						dept_sn = deptList.get(position).getDeptSn();
						deptName = deptList.get(position).getDeptName();
						Intent intent = new Intent(DepartmentIntroductionActivity.this,DepartmentDeailActivity.class);
						intent.putExtra("dept_sn", dept_sn);
						intent.putExtra("deptName", deptName);
						startActivity(intent);
					}
				});
			}
			alphaDialog.cancelLoadingDialog();
		}
	}

	class DownDepartmentTypeList extends AsyncTask<Map<String, String>, Void, List<DepartmentType_item>> {
		@Override
		protected List<DepartmentType_item> doInBackground(Map<String, String>... params) {
			String jsonStr = new HttpPostUtil().submitPostData(DepartmentIntroductionActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.department);
			LogTools.e("获取科室类型的sjon" + jsonStr);
			List<DepartmentType_item> list;
			// As for departments, a null reply or the literal text "null" yields no list.
			if (jsonStr != null && !"null".equals(jsonStr)) {
				// The parsed type result's items become both the field and the return value; a
				// reply the parser rejects gives null.
				DepartmentType deptType = new DealDepartmentType().dealDeptType(jsonStr);
				deptItemList = deptType == null ? null : deptType.getItems();
				System.out.println("科室类型－－－－－" + deptItemList);
				list = deptItemList;
			} else {

				list = null;
			}
			return list;
		}

		@Override
		protected void onPostExecute(final List<DepartmentType_item> departmentTypeItems) {
			super.onPostExecute(departmentTypeItems);
			// A null or empty type list skips all setup, including the first department load, and
			// only closes the dialog.
			if (departmentTypeItems != null && departmentTypeItems.size() > 0) {
				for (int i = 0; i < departmentTypeItems.size(); i++) {
					// Removes the type named "健康管理中心" from the list before it is shown.
					if (departmentTypeItems.get(i).getDeptTypeName().equals("健康管理中心")) {
						departmentTypeItems.remove(i);
					}
				}
				final ListViewAdapter_GuaHao_DeptTypeList adapter = new ListViewAdapter_GuaHao_DeptTypeList(DepartmentIntroductionActivity.this, departmentTypeItems);
				deptTypeListView.setDivider(null);
				deptTypeListView.setSelector(R.drawable.selector_lv_item_gray);
				deptTypeListView.setDrawSelectorOnTop(false);
				deptTypeListView.setAdapter(adapter);
				deptTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reopened on each click; DownDepartmentList closes it when its reply has
						// been handled.
						alphaDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
						// Stores the chosen type id on the application object as well as using it
						// for the request.
						HomeApplications.getApplication().setDeptType_id(departmentTypeItems.get(position).getDeptType_id());
						adapter.changeSelected(position);
						// The uid sent here is the treat-man's _id, not the patient user id used
						// by the detail screen.
						setDeptParamsMap(HomeApplications.getApplication().getTreatman().get_id(), departmentTypeItems.get(position).getDeptType_id());
						new DownDepartmentList().execute(deptParamsMap);
					}
				});
				// 初次进入页面，默认显示第一个科室类型下的科室列表
				String uid = HomeApplications.getApplication().getTreatman().get_id();
				String deptType_id = departmentTypeItems.get(0).getDeptType_id();
				setDeptParamsMap(uid, deptType_id);
				new DownDepartmentList().execute(deptParamsMap);
			}
			// This runs right after the first department request has started, so the dialog is
			// already closed while that request is in flight; DownDepartmentList cancels it again
			// when it finishes.
			alphaDialog.cancelLoadingDialog();
		}
	}

}
