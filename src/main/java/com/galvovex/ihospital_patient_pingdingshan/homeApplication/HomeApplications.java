/*
 * Acts as the app-wide Application: it holds endpoint URLs and shared session state such as the
 * current patient, treatment person, reservation id and department type id. onCreate stores this
 * instance for getApplication. Only in the main process, as found by getAppName, it then sets up
 * the chat SDK, adds MyConnectionListener and registers NewMessageBroadcastReceiver. Each incoming
 * message raises the count held in the static contexts object and may refresh the main activity's
 * badge. A disconnect with code -1014 runs exitSignUp, which stores flag "no" and shows a dialog
 * that finishes all activities and relaunches the app.
 */
package com.galvovex.ihospital_patient_pingdingshan.homeApplication;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.St;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.method.Shared_LoginInformation;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.galvovex.ihospital_patient_pingdingshan.model.TreatMan;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 
* 全局类
*/
public class HomeApplications extends Application {

	private BadgeRefresh badgeRefresher;
	/**
	 * Until onCreate replaces it with the framework-created instance, this holds an object
	 * constructed here.
	 */
	private static HomeApplications application = new HomeApplications();
	public String encode = "utf-8";
	/**
	 * Every URL below that concatenates Main_Url is built once, during static initialization in
	 * declaration order. Reassigning Main_Url later does not change the URLs already built, and
	 * hospital.server must be set before this class loads.
	 */
	public static String Main_Url = G.server("http://203.0.113.20:9121");
	public static String Intelligent_Url = G.server("http://203.0.113.10:9102");
	/**
	 * Like pay_unifiedorder below, this address does not go through G.server, so the system
	 * property does not redirect it.
	 */
	public static String Official_Url = "http://www.hospital.example";

	public static String getDataFromOfficial = Main_Url+"/users/common-url-access";//获取官网数据接口
	public static String app_update_url = Main_Url+"/app-version";//apk下载地址

	// 用户账号注册登陆
	public static String register_n = Main_Url+"/api/pusers/register";//用户注册
	public static String login_n = Main_Url+"/api/pusers/login";//用户登陆
	public static String verify_code = Main_Url+"/api/verificationCodes/sandCode";//向用户发送验证短信
	public static String verify_code_validata = Main_Url+"/api/verificationCodes/checkCode";//检验用户验证码是否正确

	// 检验
	public static String lastTime = Main_Url+"/users/reservation/last-time"; //检验报告最新更新时间
	public static String reportList = Main_Url+"/users/inspect/list"; //获取检验报告列表
	public static String reportDetail = Main_Url+"/users/inspect/detail"; //检验报告详情

	// 影像
	public static String reportList_check = Main_Url+"/users/report/list"; //影像报告列表
	public static String reportDetail_check = Main_Url+"/users/report/detail"; //获取影像报告详情

	//关于我们
	public static String users_rule_list = Main_Url+"/users/rule/group-list"; //关于我们数据
	public static String users_rule_detail = Main_Url+"/users/rule/detail/4001"; //关于我们-医院简介
	public static String users_rule_detail1 = Main_Url+"/users/rule/detail/3002"; //关于我们-交通指南
	public static String users_rule_detail2 = Main_Url+"/users/rule/detail/5013"; //关于我们-就诊流程
	/**
	 * Ends with a slash so that a rule id can be appended, in the same form as the three fixed
	 * detail URLs above.
	 */
	public static String users_rule_detail_default = Main_Url+"/users/rule/detail/"; //关于我们-默认情况下

	//智能导诊
	public static String symptomlist = Intelligent_Url+"/users/guide/symptom-list";//症状清单列表

	//满意度调查
	public static String users_poll_list = Main_Url+"/users/poll/list";//询问满意度
	public static String users_poll_poll = Main_Url+"/users/poll/poll";//上传满意度

	//挂号
	public static String departmentAll = Main_Url+"/users/department/list";//科室列表
	public static String department = Main_Url+"/users/department/list";//科室列表
	public static String departmentList = Main_Url+"/api/departments/getDeptList";//科室列表
	public static String departmentDocterList = Main_Url+"/api/doctors/getDocListByDept";//科室专家列表
	public static String departmentDocWorkTimeList = Main_Url+"/api/schedules/getScheduleByDoctor";//医生排班列表

	public static String collectDoctor = Main_Url+"/api/pusers/collectDoctor";//收藏科室专家
	public static String checkCollectDoc = Main_Url+"/users/collection/isCollect";//查看是否收藏科室专家
	public static String collectDoctorList = Main_Url+"/api/pusers/collectList";//获取收藏的科室专家列表

	public static String checkNumAmount = Main_Url+"/users/reservation/check";//查看指定挂号结束时间之前是否还有可挂号号数
	public static String guahao = Main_Url+"/api/registerRecords/register";//实时挂号接口
	public static String yuyue = Main_Url+"/api/registerRecords/booking";//用户预约挂号接口
	public static String cancelGuahao = Main_Url+"/api/registerRecords/cancelBooking";//取消预约记录

	public static String users_is_medicareUser = Main_Url+"/users/is-medicareUser";//是否是医保用户

	public static String pay_unifiedorder = "https://api.mch.weixin.qq.com/pay/unifiedorder";//微信统一下单接口
	public static String users_create_trade_wechat = Main_Url+"/users/create-trade/wechat";//创建微信交易
	public static String users_create_trade_alipay = Main_Url+"/users/create-trade/alipay";//创建支付宝交易

	//查询交易号
	public static String users_trade_trade_list = Main_Url+"/users/trade/trade-list";//交易记录列表

	//查询电子票挂号号
	public static String users_trade_trade_ticket_list = Main_Url+"/users/trade/trade-ticket-list";//获得医院预约挂号信息

	public static String reservation_detail = Main_Url+"/users/reservation/detail";//挂号详情

	//获取新闻列表
	public static String hospital_new_news = Main_Url+"/api/news/getNewsList";//获取新闻列表

	//获取新闻详情
	public static String hospital_news_detail = G.server("http://203.0.113.20:9122")+"/manager/hospital-manager/news/detailMob/";//获取新闻详情

	public static String common_url_access = Main_Url+"/users/common-url-access";//获取院内导航
	public static String expertIntroduce = Main_Url+"/users/department/doctor-info";//名医专家

	public static String doctors = Main_Url+"/users/doctor/findDoctorsByKey";//查询名医列表


	public static String users_reservation_stop_visit = Main_Url+"/users/reservation/stop-visit";//终止就诊

	public static String reservationlist = Main_Url+"/api/registerRecords/getRecordList";//已挂号调号列表
	public static String users_p_bar_code = Main_Url+"/users/p-bar-code";//获取就诊人二维码
	public static String message_list = Main_Url+"/users/message/message-list";//查询医院所有消息列表
	public static String message_detail = Main_Url+"/users/message/check-message";//查询医院单个消息



	public static String treatman_list = Main_Url+"/api/pusers/getPatientList";//就诊人列表
	public static String users_patient_delete = Main_Url+"/users/patient/delete";//就诊人删除
	public static String treatman_add = Main_Url+"/api/pusers/addPatient";//就诊人添加
	public static String change_password = Main_Url+"/users/password/modify";//就诊人密码修改
	public static String change_phone = Main_Url+"/users/phone/modify";//就诊人手机号修改


	public static String verify_phonenum = Main_Url+"/api/pusers/checkPhone";//检验用户手机号是否已经注册

	public static String lastTimeTreatMessage = Main_Url+"/users/message/latest-message";//获取就诊人列表顶部时间和数据
	public static String todayTreatmentMsgList = Main_Url+"/users/message/message-patient-list";//指定就诊人某天消息列表
	public static String treatManTimeList = Main_Url+"/users/message/group-list";//就诊人时间分组列表
	public static String callNumber = Main_Url+"/users/reservation/current-number";//就诊人叫号查询

	public static String hopitalNevigation = Main_Url+"/users/hospital/detail/map";//医院导航

	public static String hospital_introduce = G.server("http://203.0.113.20:9122")+"/manager/hospital-manager/hospital/mob/detail/01";

	public static String createOrder = Main_Url+"/api/payOrders/create-order";//创建微信订单
	public static final String requestSurplusRecord = Main_Url+"/api/pusers/getPatientBills";//就诊人账单
	/**
	 * 对话框的宽度和高度
	 */
	public static int dialogWidth = 120;
	public static int dialogHeight = 120;

	/**
	 * There is one static instance for the whole process. The message receiver increments its
	 * message count, and getContexts returns this same object.
	 */
	public static Contexts contexts = new Contexts();

	public Contexts getContexts() {
		return contexts;
	}

	private SharedPreferences sp_data;
	private Patient patient;
	private TreatMan treatman;

	private String reservation_id;

	public String getReservation_id() {
		return reservation_id;
	}

	public void setReservation_id(String reservation_id) {
		this.reservation_id = reservation_id;
	}

	public static HomeApplications getApplication() {
		// application is assigned at declaration, so this branch only runs if the field has since
		// been set to null.
		if (application == null)
			application = new HomeApplications();
		return application;
	}

	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	public TreatMan getTreatman() {
		return treatman;
	}

	public void setTreatman(TreatMan treatman) {
		this.treatman = treatman;
	}

	private String deptType_id = "";//这个变量用来传递科室的类型id的列表

	public String getDeptType_id() {
		return deptType_id;
	}

	public void setDeptType_id(String deptType_id) {
		this.deptType_id = deptType_id;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		MobclickAgent.openActivityDurationTrack(false);//友盟运营统计开关量，默认true，设为false将关闭
		// The process-name check matters because the application class is created in each of the
		// app's processes. Only the process whose name equals the package name initializes the SDK
		// and the receiver.
		int pid = android.os.Process.myPid();
		// 获取当前进程名
		String processAppName = getAppName(pid);
		// 仅在主进程中初始化
		if (processAppName != null && processAppName.equalsIgnoreCase(getPackageName())) {
			// 初始化环信sdk，一定要先调用init()
			EMChat.getInstance().init(this);
			// init must come before every other SDK call, including setAppInited and the listener
			// registration.
			EMChat.getInstance().setAppInited();
			EMChatManager.getInstance().addConnectionListener(new MyConnectionListener());
			// 发布时debugmode设为false
			EMChat.getInstance().setDebugMode(false);
			// 设置自定义的消息接收广播
			NewMessageBroadcastReceiver msgReceiver = new NewMessageBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
			intentFilter.setPriority(3);
			// The filter uses the SDK's own new-message action with priority 3.
			// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
			registerReceiver(msgReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
		}
	}

	/**
	 * 获取进程号对应的进程名
	 * 
	 * @param pID
	 *            进程号
	 * @return 进程名
	 */
	private String getAppName(int pID) {
		// Returns the name of the first running process whose pid matches. If no process matches,
		// it returns null and onCreate skips initialization.
		String processName = null;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					// The label result is unused. This call only serves to make getApplicationInfo
					// look up the process name as a package name. If that lookup throws, the catch
					// below swallows it and the loop moves on, so a match whose name is not a
					// package leaves the result null.
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	/**
	 * 新消息BroadcastReceiver
	 * 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 发消息的人的username(userid)
			String msgFrom = intent.getStringExtra("from");
			// 消息类型，文本，图片，语音消息等,这里返回的值为msg.type的ordinal()
			int msgType = intent.getIntExtra("type", 0);
			// The extras read here are msgid, from and type. When the extra is missing, type
			// defaults to 0.
			Log.d("main", "new message id:" + msgId +

					" from:" + msgFrom + " type:" + msgType);
			System.out.println("   接收到新消息！！！－－－new message id:" + msgId +

					" from:" + msgFrom + " type:" + msgType);
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			// 图片、语音等消息没有文字内容
			String str = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
			LogTools.e(" 这是 body ＝＝" + str);

			// The count goes up before the extension is parsed, so every message is counted even
			// when the parsing fails. For example, a count of 2 becomes 3.
			contexts.setMessageNum(contexts.getMessageNum() + 1);//将消息数目加1
			try {
				// If the message lacks the em_apns_ext attribute or the em_push_title key, or the
				// main activity is null, the exception lands in the catch. The badge is then left
				// as it was, and the method still notifies.
				JSONObject messageTypeExternal = message.getJSONObjectAttribute("em_apns_ext");
				LogTools.e(" 这是扩展字段＝＝" + messageTypeExternal.toString());
				String title = messageTypeExternal.getString("em_push_title");
				// Only messages titled 就诊 push the current count, for example 3, to the main
				// activity's badge.
				if (title.equals("就诊")) {
					// The object returned as the main activity must implement BadgeRefresh for
					// this assignment to hold.
					badgeRefresher = Contexts.getMainActivity();
					badgeRefresher.badgeRefresh(contexts.getMessageNum());
				}
			} catch (Exception e) {
				LogTools.e(" 扩展字段异常");
			}
			LogTools.e("homeapplication的消息数" + contexts.getMessageNum());
			// Every received message posts a notification that opens MainActivity, whether or not
			// the badge was refreshed.
			St.sendNotification(getApplicationContext(), "示例诊所", str,MainActivity.class);
			System.out.println("   消息内容！！！＝＝＝" + message.toString());
		}
	}

	//重新登陆
	private Map<String, String> loginInfo;
	private AlertDialog.Builder builder;
	private AlertDialog alert;
	private void exitSignUp(){
		// getSharedPreferenced must run first: it assigns sp_data, which the next step passes to
		// Shared_LoginInformation. The stored phone and password are written back unchanged, and
		// only flag becomes "no".
		loginInfo = getSharedPreferenced();
		loginInfo.put("flag", "no");

		Shared_LoginInformation sharedPreferences = new Shared_LoginInformation(this, sp_data);
		sharedPreferences.setPreferences(loginInfo);

		setDialog();
	}
	private void setDialog(){
		builder = new AlertDialog.Builder(getApplicationContext());
		alert = builder.create();


		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consuming the first back-key event (repeat count 0), together with
				// setCancelable(false), keeps the user from dismissing the dialog. That leaves the
				// login button as the only way out.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

					return true;

				} else {

					return false;

				}
			}
		});
		alert.setCancelable(false);
		// The system-alert window type lets this dialog appear from the application context when
		// no activity window is available to own it.
		alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		alert.show();

		Window window = alert.getWindow();

		// The custom layout is set after show(), replacing the window's content. The login button
		// is then looked up inside that layout.
		window.setContentView(R.layout.sign_in_login_dialog);
		TextView tv_sign_log = window.findViewById(R.id.tv_dialog_login_commit);


		tv_sign_log.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onClick(View v) {
				alert.cancel();

				ActivityManager am =(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

				{
					// On Lollipop and later, this finishes and removes each of the app's tasks. On
					// older versions only the activities tracked by SysActivityTool are finished.
					List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
					for (ActivityManager.AppTask at : appTaskList) {
						//close all
						at.finishAndRemoveTask();
					}
				}
				//关闭所有的Activity
				SysActivityTool.getInstance().exitSignUp();
				Intent i = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage( getBaseContext().getPackageName() );
				// The relaunch uses the package's launch intent. If getLaunchIntentForPackage
				// returned null, addFlags would throw here.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}
	private Map<String, String> getSharedPreferenced() {
		// Also assigns sp_data, which exitSignUp depends on. Missing keys read as empty strings,
		// so the map always has exactly the keys phone, password and flag.
		sp_data = getSharedPreferences("loginInformation", MODE_PRIVATE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", sp_data.getString("phone", ""));
		map.put("password", sp_data.getString("password", ""));
		map.put("flag", sp_data.getString("flag", ""));

		return map;
	}

	
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
			
		}

		@Override
		public void onDisconnected(int error) {
			LogTools.e("error-----"+error);
			// Every code is logged. Only -1014 leads to any action beyond logging.
			if (error == -1023) {
				LogTools.e("帐号已经被移除-----"+error);
			} else if (error == -1014) {
				LogTools.e("帐号在其他设备登陆-----"+error);
				// The dialog work has to run on the UI thread, so it is posted through the main
				// activity.
				Contexts.getMainActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LogTools.e("这是调用UI线程");
						exitSignUp();
					}
				});

			} else if (error == -1003) {
				LogTools.e("连接不到聊天服务器");
			} else if (error == -1001) {
				LogTools.e("当前网络不可用");
			}
		}

	}


	//刷新底部导航栏消息提醒
	public interface BadgeRefresh{
		/**
		 * Receives the running total of received messages, not the number of new ones.
		 */
		public void badgeRefresh(int num);
	};
}
