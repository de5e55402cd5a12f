/*
 * Lists the doctors of one department for registration and shows the chosen doctor's upcoming
 * clinic sessions, or, when started with a "doctorSn" extra, shows that one doctor without the
 * list. Each network call runs in an inner AsyncTask that posts a parameter map in the background
 * and applies the result to views in onPostExecute on the UI thread. The main path is onCreate,
 * then DownDoctorList, which preselects the first doctor, then DownDocWorkTimeList, then
 * dealDocWorkTimeInfor, which builds one row per session. The field doctorSn holds the doctor
 * currently shown, and the collect and detail requests read it. isCollect mirrors the collect
 * icon.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_GuaHao_deptDocList;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealDeptDoctorList;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealDeptDoctorWorkTimesList;
import com.galvovex.ihospital_patient_pingdingshan.method.CheckNumberTool;
import com.galvovex.ihospital_patient_pingdingshan.method.HtmlFilter;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.Doctor;
import com.galvovex.ihospital_patient_pingdingshan.model.DoctorDetail;
import com.galvovex.ihospital_patient_pingdingshan.model.DoctorWorkTime;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeptDoctorListActivity extends Activity {


	/**
	 * Written by DownDoctorList on its background thread; it keeps its previous value when a
	 * response is null.
	 */
	private List<Doctor> deptDocList;//科室医生列表
	private List<Doctor> sortDeptDocList;
	/**
	 * Replaced by each schedule request and read by dealDocWorkTimeInfor. It is null when the
	 * response was null.
	 */
	private List<DoctorWorkTime.DataBean> docWorkTimeList;
	/**
	 * Paired by index with workTimeViewList: each schedule entry is appended here at the same time
	 * its row view is appended there. Neither list is cleared, so both grow with every doctor
	 * loaded.
	 */
	private ArrayList<DoctorWorkTime.DataBean> allDocWorkTimeList;
	private ArrayList<View> workTimeViewList;
	private ListView lv_guahao_doctorlist;
	private List<DoctorDetail> doctorDetails;


	private TextView tv_guahao_doctorlist_docName;
	private ImageView doctor_icon;
	private TextView tv_guahao_doctorlist_docPosition;
	private TextView tv_guahao_doctorlist_skill;
	private TextView tv_guahao_doctorlist_brief;
	/**
	 * The doctor whose schedule and collect state are on screen. The list click, the default first
	 * doctor and showDoctor set it, and the collect, check and detail parameter builders read it.
	 */
	private String doctorSn;
	private String doctorSn_default;

    private View contentView;
    private View titleView;
	private PercentLinearLayout bodylayout;
    private ImageView titlebar_back ;
    private TextView titlebar_titleContentText;
    private TextView titlebar_symboltext;
    private PercentLinearLayout titlebar_contentLayout;
	private ImageView img_guahao_doctorlist_collect;
	private PercentLinearLayout perLinLayout_guahao_doctorlist_intreamentLayout;
	private TextView tv_guahao_doctorlist_specialist;

	//排班医生列表请求参数
	private Map<String,String> paramsMap_docList;
	//查询科室医生排班时间
	private Map<String,String> paramsMap_docWorkTimeList;
	//医生排班剩余数请求参数
	private Map<String,String> paramsmap_checkNumber;
	//收藏医生请求参数
	private Map<String,String> paramsMap_collectDoc;
	//查询医生是否收藏
	private Map<String,String> paramsMap_checkCollecDoc;

	private String uid;
	private String dept_id;
	private String dept_sn;
	private String deptName;
	private AlphaLoadingDialog alphaDialog;
	private boolean isHave;
	/**
	 * Built once, when the activity object is constructed, from the application's Official_Url
	 * value.
	 */
	private String url_doctorDetail_1 = HomeApplications.getApplication().Official_Url
			+ "/page/emp!readList.html?empid=";
	private String url_doctorDetail_2 = "&hasAttribute=true";
	/**
	 * Kept in step with the collect icon, so the next successful collect response knows which way
	 * to flip it.
	 */
	private boolean isCollect = false;

	private Map<String,String> paramsMap_docInfor;
	private String picture = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters. initView must find the views before dealView attaches
        // listeners. initData must read deptName before dealView puts it in the title. initData
        // also opens the loading dialog that later tasks close.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dept_doctor_list);
		// Adds this activity to the shared registration list; the back button removes index 0 of
		// that list.
		SysActivityTool.getInstance().addToGuahaoList(this);
        initView();
        initData();
        dealView();
		// 医生主页(DocInforActivity)带 doctorSn, 只显示这位医生
		if (getIntent().hasExtra("doctorSn")) {
			// Single-doctor mode skips the department list request entirely.
			showDoctor();
		} else {
			new DownDoctorList().execute(paramsMap_docList);
		}

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

	private void initView(){

		bodylayout = findViewById(R.id.perLinLayout_GuaHao_doctorlist_bodylayout);
		contentView = LayoutInflater.from(this).inflate(R.layout.componentview_guahao_doctorlist,null);
		titleView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
		// titleView has to be attached under bodylayout before the titlebar views are looked up,
		// because Activity.findViewById only searches the attached hierarchy. contentView is
		// likewise added before the doctor views below are found.
		bodylayout.addView(titleView);
		titlebar_back = findViewById(R.id.titlebar_back);
		titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
		titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
		titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
		titlebar_contentLayout.addView(contentView);

		tv_guahao_doctorlist_docName = findViewById(R.id.tv_guahao_doctorlist_docName);
		doctor_icon = findViewById(R.id.doctor_icon);
		tv_guahao_doctorlist_docPosition = findViewById(R.id.tv_guahao_doctorlist_docPosition);
		tv_guahao_doctorlist_skill = findViewById(R.id.tv_guahao_doctorlist_skill);
		tv_guahao_doctorlist_brief = findViewById(R.id.tv_guahao_doctorlist_brief);
		lv_guahao_doctorlist = findViewById(R.id.lv_guahao_doctorlist);

		img_guahao_doctorlist_collect = findViewById(R.id.img_guahao_doctorlist_collect);
		tv_guahao_doctorlist_specialist = findViewById(R.id.tv_guahao_doctorlist_specialist);
		perLinLayout_guahao_doctorlist_intreamentLayout = findViewById(R.id.perLinLayout_guahao_doctorlist_intreamentLayout);
	}

	private void dealView(){
		titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the first entry of the shared list filled in onCreate, then closes the
				// screen.
				SysActivityTool.getInstance().getGuahaoActivityList().remove(0);
				finish();
			}
		});
		// In single-doctor mode showDoctor runs later and replaces this department title with the
		// doctor's name.
		titlebar_titleContentText.setText(deptName);
		PercentLinearLayout.LayoutParams params = new PercentLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		// The collect request carries no wanted state, only user and doctor. On a successful
		// response DownCollectDoctor flips the icon from whatever isCollect holds.
		img_guahao_doctorlist_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setParamsMap_collectDoc();
				new DownCollectDoctor().execute(paramsMap_collectDoc);
			}
		});
	}

	private void initData(){
		paramsMap_docList = new HashMap<>();
		uid = HomeApplications.getApplication().getPatient().getUserId();
		// These extras may be absent; the maps then simply hold null values.
		dept_sn = getIntent().getStringExtra("dept_sn");
		deptName = getIntent().getStringExtra("deptName");
		paramsMap_docList.put("userId",uid);
		paramsMap_docList.put("deptSn",dept_sn);

		allDocWorkTimeList = new ArrayList<DoctorWorkTime.DataBean>();
		workTimeViewList = new ArrayList<View>();
		sortDeptDocList = new ArrayList<Doctor>();
		// sortDeptDocList starts empty here and only gets content from setDocGroup. In
		// single-doctor mode it stays empty.
		paramsmap_checkNumber = new HashMap();

		alphaDialog = new AlphaLoadingDialog(this);
		alphaDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
	}


	/**
	 * 获取并处理医生列表
	 */
	class DownDoctorList extends AsyncTask<Map<String,String>,Void,List<Doctor>> {

		@Override
		protected List<Doctor> doInBackground(Map<String, String>... maps) {
			HttpPostUtil httpPostUtil = new HttpPostUtil();
			String doctorListJson = httpPostUtil.submitPostData(DeptDoctorListActivity.this,maps[0], HomeApplications.getApplication().encode,HomeApplications.departmentDocterList);
			if(doctorListJson != null){
				// The field is assigned on the worker thread. If the response is null, the return
				// below hands back the field's earlier value, which is null on the first load.
				deptDocList = new DealDeptDoctorList().dealDeptDoctorList(doctorListJson);
				LogTools.e(" doctorList === " + doctorListJson);
			}
			return deptDocList;
		}

		@Override
		protected void onPostExecute(final List<Doctor> aList) {
			super.onPostExecute(aList);

			// A null result means no list was parsed: the user is told fetching failed and the
			// screen closes. An empty list also closes the screen, with a "no scheduled doctors"
			// toast.
			if(aList != null){
				if(aList.size() != 0){
					// Must run before the adapter is built, otherwise the adapter would receive
					// the empty list from initData.
					setDocGroup(aList);
                    // The adapter and the click handler share the same list object, so collect
                    // changes written into its Doctor items show on later clicks.
                    final ListViewAdapter_GuaHao_deptDocList adapter = new ListViewAdapter_GuaHao_deptDocList(DeptDoctorListActivity.this,sortDeptDocList);
					// One map instance is reused by every schedule request. Each click only
					// overwrites its doctorSn key.
					paramsMap_docWorkTimeList = new HashMap<>();
					paramsMap_docWorkTimeList.put("uid",uid);
					paramsMap_docWorkTimeList.put("dept_sn",dept_sn);
					lv_guahao_doctorlist.setDivider(null);	//listview分割线
					lv_guahao_doctorlist.setSelector(R.drawable.selector_lv_item_gray);
					lv_guahao_doctorlist.setDrawSelectorOnTop(false);
					lv_guahao_doctorlist.setAdapter(adapter);
					lv_guahao_doctorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							// Each click reopens the loading dialog; DownDocWorkTimeList closes it
							// in onPostExecute.
							alphaDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
							doctorSn = sortDeptDocList.get(i).getDoctorSn();
							adapter.changeSelected(i);
							paramsMap_docWorkTimeList.put("doctorSn", sortDeptDocList.get(i).getDoctorSn());
							doctorSn = sortDeptDocList.get(i).getDoctorSn();
							new DownDocWorkTimeList().execute(paramsMap_docWorkTimeList);
							// The icon is set from the Doctor item's cached collected value, with
							// no server query.
							setDocIsCollected(sortDeptDocList.get(i).getCollected());
						}
					});

					// Index 0 is safe because this branch runs only for a non-empty list; the
					// first doctor is loaded without a click.
					paramsMap_docWorkTimeList.put("doctorSn",  sortDeptDocList.get(0).getDoctorSn());
					doctorSn = sortDeptDocList.get(0).getDoctorSn();
					new DownDocWorkTimeList().execute(paramsMap_docWorkTimeList);
					setDocIsCollected( sortDeptDocList.get(0).getCollected());

				}else {
					alphaDialog.cancelLoadingDialog();
					new ToastTool().initShortToast(getApplicationContext(),"当前科室没有排班医生！");
					DeptDoctorListActivity.this.finish();
				}

			}else{
				alphaDialog.cancelLoadingDialog();
				new ToastTool().initShortToast(getBaseContext(),"数据获取失败！");
				DeptDoctorListActivity.this.finish();
			}
			// Closes the dialog opened in initData. The schedule request started above does not
			// reopen it.
			alphaDialog.cancelLoadingDialog();
		}

	}

	/**
	 * 获取医生排班时间
	 *
	 */
	class DownDocWorkTimeList extends AsyncTask<Map<String,String>,Void,List<DoctorWorkTime.DataBean>> {

		@Override
		protected List<DoctorWorkTime.DataBean> doInBackground(Map<String, String>... maps) {
			HttpPostUtil httpPostUtil = new HttpPostUtil();
			String docWorkTimeListJson = httpPostUtil.submitPostData(DeptDoctorListActivity.this,maps[0], HomeApplications.getApplication().encode,HomeApplications.departmentDocWorkTimeList);
			if(docWorkTimeListJson != null){
				docWorkTimeList = new DealDeptDoctorWorkTimesList().dealDeptDoctorWorkTimelist(docWorkTimeListJson);
			}else{
				docWorkTimeList = null;
			}
			// Both a failed request and an empty schedule come back as null, which onPostExecute
			// only uses for logging.
			return docWorkTimeList != null && docWorkTimeList.size() != 0 ? docWorkTimeList : null;
		}

		@Override
		protected void onPostExecute(List<DoctorWorkTime.DataBean> aList) {
			super.onPostExecute(aList);
			alphaDialog.cancelLoadingDialog();
			if(aList != null){
				LogTools.e(" 医生排班列表－－－－－－"+aList);
			}else{
				LogTools.e(" 医生排班列表为空 !");
			}
			// dealDocWorkTimeInfor reads the docWorkTimeList field, not aList. The field is
			// replaced on every request, and is null when no response arrived.
			dealDocWorkTimeInfor();
		}

	}


	    /**
     *  设置科室医生信息
     */
    private void dealDocWorkTimeInfor(){

		// Name and position are cleared first, so a failed load never leaves the previous doctor's
		// details on screen.
		tv_guahao_doctorlist_docName.setText("");
		tv_guahao_doctorlist_docPosition.setText("");
        if(docWorkTimeList == null || docWorkTimeList.size() == 0){
            new ToastTool().initShortToast(DeptDoctorListActivity.this,"该医生排班列表为空!");
			perLinLayout_guahao_doctorlist_intreamentLayout.removeAllViews();
        }else{
            if(docWorkTimeList != null && docWorkTimeList.size() > 0){
                LogTools.e(" docWorkTimeList === " + docWorkTimeList.toString());
                String docName = docWorkTimeList.get(0).getDoctorName();
                // A name of "-1" is shown as the generic attending-physician label instead of the
                // raw value.
                if("-1".equals(docName)){
                    tv_guahao_doctorlist_docName.setText("主治医师");
                }else {
                    tv_guahao_doctorlist_docName.setText(docName);
                }
				// The header uses only the first entry's name and level. For example, three
				// sessions of one doctor show that doctor's name once, followed by three rows.
				tv_guahao_doctorlist_docPosition.setText(docWorkTimeList.get(0).getReglevelName());
				tv_guahao_doctorlist_skill.setText("");
				tv_guahao_doctorlist_brief.setText("");

				// Only rows in the layout are removed here; the two accumulating lists keep their
				// old entries.
				perLinLayout_guahao_doctorlist_intreamentLayout.removeAllViews();
                for(int i = 0 ; i < docWorkTimeList.size() ; i++){
                    allDocWorkTimeList.add(docWorkTimeList.get(i));
                    View view = LayoutInflater.from(this).inflate(R.layout.componentview_guahao_information_chooseperson_intreattime, null);
					perLinLayout_guahao_doctorlist_intreamentLayout.addView(view);
                    workTimeViewList.add(view);
                    TextView tv_time = view.findViewById(R.id.tv_component_guahao_information_chooseperson_intreattime_time);
                    String s = "";
                    // Only "a" means morning. Any other value, including null, is labelled
                    // afternoon.
                    if("a".equals(docWorkTimeList.get(i).getAmpm())){
                        s = "上午";
                    }else{
                        s = "下午";
                    }
                    // Row text is request date, weekday and half-day, separated by spaces.
                    tv_time.setText(docWorkTimeList.get(i).getRequestDateText() + " " + docWorkTimeList.get(i).getWeekDay()+ " " +  s);

                }

                // The loop runs over every view accumulated so far, not only the rows just added.
                // It uses the same index in allDocWorkTimeList, which stays aligned because both
                // lists were appended together.
                for(int i = 0; i < workTimeViewList.size(); i++){
                    DoctorWorkTime.DataBean docWorkTimeItem = allDocWorkTimeList.get(i);
                    // A session is passed false only when both regLimit and preLmt are "0". For
                    // example, regLimit "0" with preLmt "5" passes true.
                    if(docWorkTimeItem.getRegLimit().equals("0") && docWorkTimeItem.getPreLmt().equals("0")){
                        CheckNumberTool checkNumberTool = new CheckNumberTool(workTimeViewList.get(i),DeptDoctorListActivity.this,docWorkTimeItem);
                        checkNumberTool.dealView(false);
                    }else {
                        CheckNumberTool checkNumberTool = new CheckNumberTool(workTimeViewList.get(i),DeptDoctorListActivity.this,docWorkTimeItem);
                        checkNumberTool.dealView(true);
                    }
                }

            }else {
				perLinLayout_guahao_doctorlist_intreamentLayout.removeAllViews();
                new ToastTool().initShortToast(DeptDoctorListActivity.this,"没有排班医生！");
            }
        }

    }


	/**
	 * Fetches a doctor's profile through the server, using the map from setParamsMap_docInfor,
	 * whose "url" entry names the page to read.
	 */
	class DownDoctorDetails extends AsyncTask<Map<String,String>,Void,String> {

		@Override
		protected String doInBackground(Map<String, String>... maps) {
			HttpPostUtil httpPostUtil = new HttpPostUtil();
			String jsonStr = httpPostUtil.submitPostData(DeptDoctorListActivity.this,
					maps[0],
					HomeApplications.getApplication().encode, HomeApplications.getApplication().getDataFromOfficial);
			LogTools.e(" 官网医生信息 ＝＝" + jsonStr);
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String jsonStr) {
			super.onPostExecute(jsonStr);
			// Skill and brief are cleared before parsing. If parsing then fails part way, any
			// fields already set keep their new values.
			tv_guahao_doctorlist_skill.setText("");
			tv_guahao_doctorlist_brief.setText("");
			try {
				if (jsonStr != null) {
					JSONObject object = new JSONObject(jsonStr);
					JSONObject jo_data = object.getJSONObject("data");
					isHave = true;


					if (jo_data.has("photoImg")) {
						if(!TextUtils.isEmpty(jo_data.getString("photoImg"))) {
							// photoImg holds a relative path and is joined onto the static
							// Official_Url.
							picture = HomeApplications.Official_Url + jo_data.getString("photoImg");
							// Activity.isDestroyed exists only from API 17. Glide.with rejects a
							// destroyed activity, so on older devices the image is skipped.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
								Glide.with(DeptDoctorListActivity.this).load(picture).into(doctor_icon);
							}
						}else {
							doctor_icon.setImageResource(R.mipmap.doctor_circle);
						}
					} else {
							doctor_icon.setImageResource(R.mipmap.doctor_circle);
					}
					LogTools.e("doctor头像地址"+picture);
					JSONObject jo_duty = jo_data.getJSONObject("duty");
					tv_guahao_doctorlist_docPosition.setText(jo_duty.getString("name"));
					JSONArray ja_atri = jo_data.getJSONArray("attrZhs");
					// The anonymous TypeToken subclass keeps the generic List<DoctorDetail> type
					// at runtime, so Gson builds DoctorDetail objects instead of maps.
					Type listType = new TypeToken<List<DoctorDetail>>() {
					}.getType();
					Gson gson = new Gson();
					doctorDetails = gson.fromJson(ja_atri.toString(), listType);

					HtmlFilter htmlFilter = new HtmlFilter();
					if (doctorDetails != null && doctorDetails.size() > 0) {
						for (int i = 0; i < doctorDetails.size(); i++) {
							// Entries are matched by their Chinese attribute name: specialty goes
							// to the skill view and personal résumé to the brief view. Other names
							// are skipped.
							if (doctorDetails.get(i).getNameZh().equals("专长")) {
								// The text is prefixed with seven backspace characters, and HTML
								// is removed from the value first.
								tv_guahao_doctorlist_skill.setText("\b\b\b\b\b\b\b" + htmlFilter.filterHtml(doctorDetails.get(i).getValue()));
							} else if (doctorDetails.get(i).getNameZh().equals("个人简历")) {
								tv_guahao_doctorlist_brief.setText("\b\b\b\b\b\b\b" + htmlFilter.filterHtml(doctorDetails.get(i).getValue()));
							} else if (doctorDetails.get(i).getNameZh().equals("荣誉奖项")) {
							}
						}
					} else {
						tv_guahao_doctorlist_skill.setText("");
						tv_guahao_doctorlist_brief.setText("");
					}
				} else {
					tv_guahao_doctorlist_skill.setText("");
					tv_guahao_doctorlist_brief.setText("");
					new ToastTool().initShortToast(DeptDoctorListActivity.this, "这位医生暂时没有简介!");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A missing or malformed field marks the doctor as having no profile and restores
				// the default avatar.
				isHave = false;
				doctor_icon.setImageResource(R.mipmap.doctor_circle);
			}
		}

	}

	/**
	 * 收藏医生
	 */
	class DownCollectDoctor extends AsyncTask<Map<String,String>,Void,Boolean>{

		@Override
		protected Boolean doInBackground(Map<String, String>... maps) {
			HttpPostUtil httpPostUtil = new HttpPostUtil();
			String jsonStr = httpPostUtil.submitPostData(DeptDoctorListActivity.this,maps[0], HomeApplications.getApplication().encode, HomeApplications.collectDoctor);
			LogTools.e("收藏医生＝＝"+jsonStr);
			if(jsonStr != null ){
				try {
					JSONObject jobjExternal = new JSONObject(jsonStr);
					// Only code 200 counts as success. A null response, another code or unparsable
					// JSON all return false.
					if (jobjExternal.getInt("code") == 200) {
						return true;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			
			if(aBoolean){

				// On success the local state is inverted: collected becomes uncollected and the
				// reverse, with a matching toast.
				if(isCollect){
					isCollect = false;
					img_guahao_doctorlist_collect.setImageResource(R.mipmap.collect_before);
					new ToastTool().initShortToast(DeptDoctorListActivity.this,"取消收藏");
				}else {
					isCollect = true;
					img_guahao_doctorlist_collect.setImageResource(R.mipmap.collect_after);
					new ToastTool().initShortToast(DeptDoctorListActivity.this,"收藏成功");
				}
				// 记到列表中的医生上, 再选中时图标不过时
				for (Doctor doc : sortDeptDocList) {
					if (doc.getDoctorSn().equals(doctorSn)) doc.setCollected(isCollect ? 1 : 0);
				}

			}else{
				new ToastTool().initShortToast(DeptDoctorListActivity.this,"收藏失败");
			}
		}

	}

	/**
	 * 查看医生是否收藏
     */
	class ChargeDocCollect extends AsyncTask<Map<String,String>,Void,Boolean>{
		@Override
		protected Boolean doInBackground(Map<String, String>... maps) {

			HttpPostUtil httpPostUtil = new HttpPostUtil();
			String jsonStr = httpPostUtil.submitPostData(DeptDoctorListActivity.this,maps[0], HomeApplications.getApplication().encode, HomeApplications.checkCollectDoc);
			// The result has three states: true for isCollect 1 and false for 0. Null covers any
			// other value, a non-200 code, a null response and a JSON error.
			int signal;

			try {
				if(jsonStr != null ){
					JSONObject jobjExternal = new JSONObject(jsonStr);
					if (jobjExternal.getInt("code") == 200) {
						JSONObject jobjData = jobjExternal.getJSONObject("data");
						signal = jobjData.getInt("isCollect");
						switch (signal){

							case 0 :{
								return false;
							}
							case 1 :{
								return true;
							}
						}
					}


				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// A null result is shown as not collected.
			if(aBoolean != null && aBoolean){
				img_guahao_doctorlist_collect.setImageResource(R.mipmap.collect_after);
				isCollect = true;
			}else{
				img_guahao_doctorlist_collect.setImageResource(R.mipmap.collect_before);
				isCollect = false;
			}
			// This closes the loading dialog. In single-doctor mode the schedule request may also
			// close it, whichever finishes first.
			alphaDialog.cancelLoadingDialog();
		}

	}


	/**
	 *设置医生收藏的状态
	 */

	private void setDocIsCollected(int collected){
		// Only 0 means not collected; any other number, such as 1 or 2, shows the collected icon.
		if(collected == 0 ){
			img_guahao_doctorlist_collect.setImageResource(R.mipmap.collect_before);
			isCollect = false;
		}else{
			img_guahao_doctorlist_collect.setImageResource(R.mipmap.collect_after);
			isCollect = true;
		}
	}


	/**
	 * 设置收藏医生参数
	 */
	private void setParamsMap_collectDoc(){
		// A new map is built on every click, so it always carries the doctorSn selected at that
		// moment.
		paramsMap_collectDoc = new HashMap<>();
		paramsMap_collectDoc.put("userId",uid);
		paramsMap_collectDoc.put("doctorSn",doctorSn);

		// This log line calls toString on the application's deptType_id.
		LogTools.e("收藏医生 uid＝"+uid+"  doctorSn="+doctorSn+" deptType_id="+HomeApplications.getApplication().getDeptType_id().toString()+"picture=="+picture);
	}

	/**
	 * 查看医生是否收藏的参数
     */
	private void setParamsMap_checkCollectDoc(){
		paramsMap_checkCollecDoc = new HashMap<>();
		paramsMap_checkCollecDoc.put("uid",uid);
		// This request uses the keys "uid" and "DoctorCode", unlike the collect request's "userId"
		// and "doctorSn".
		paramsMap_checkCollecDoc.put("DoctorCode",doctorSn);
	}

	/**
	 * 获取医生信息的请求参数
     */
	private void setParamsMap_docInfor(){

		paramsMap_docInfor = new HashMap<>();
		paramsMap_docInfor.put("uid", HomeApplications.getApplication().getPatient().getUserId());
		// With doctorSn "123" the url entry is Official_Url +
		// "/page/emp!readList.html?empid=123&hasAttribute=true".
		paramsMap_docInfor.put("url",url_doctorDetail_1 + doctorSn + url_doctorDetail_2);
	}

	/**
	 * 医生主页: 排班同列表选中医生时; 收藏状态取 "collected" extra, 没有时向服务器查询
	 */
	private void showDoctor() {
		// Hiding the list leaves sortDeptDocList empty and skips the click handler that
		// DownDoctorList would have attached.
		lv_guahao_doctorlist.setVisibility(View.GONE);
		titlebar_titleContentText.setText(getIntent().getStringExtra("docName"));
		doctorSn = getIntent().getStringExtra("doctorSn");
		paramsMap_docWorkTimeList = new HashMap<>();
		paramsMap_docWorkTimeList.put("uid",uid);
		paramsMap_docWorkTimeList.put("dept_sn",dept_sn);
		paramsMap_docWorkTimeList.put("doctorSn",doctorSn);
		// dept_sn comes from the intent and may be null if the caller did not send it.
		new DownDocWorkTimeList().execute(paramsMap_docWorkTimeList);
		String collected = getIntent().getStringExtra("collected");
		if (collected != null) {
			// The extra is read as a String and parsed with Integer.parseInt, so a non-numeric
			// value throws NumberFormatException.
			setDocIsCollected(Integer.parseInt(collected));
		} else {
			setParamsMap_checkCollectDoc();
			// Without the extra, the state comes from the server; ChargeDocCollect treats a failed
			// check as not collected.
			new ChargeDocCollect().execute(paramsMap_checkCollecDoc);
		}
	}

	private void setDocGroup(List<Doctor> list) {
		// Only the reference is stored; the list keeps the server's order. Later changes to Doctor
		// items are seen through both fields.
		sortDeptDocList = list;
	}




}
