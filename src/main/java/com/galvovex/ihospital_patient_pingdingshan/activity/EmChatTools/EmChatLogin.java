/*
 * Logs the current user into the Easemob chat server using the phone number and password saved in
 * the "loginInformation" preferences, and reports the outcome through a
 * UserSignUp.ResultToLoginCode callback. The credentials are read once in the constructor, so
 * emChatLogin uses the values stored when the object was built. On success the caller's msg is
 * passed back and groups and conversations are loaded. On failure the server's message is passed
 * back instead.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.EmChatTools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.galvovex.ihospital_patient_pingdingshan.activity.Login.UserSignUp;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;

/**
 * 用于登录环信聊天服务器登录工具类
 * 
 * @ClassName EmChatLogin
 * 
 */
public class EmChatLogin {
	// 上下文
	private Context context;
	private SharedPreferences sp_data;
	// 登录聊天服务器的回调方法
	private UserSignUp.ResultToLoginCode resultToLoginCode;
	// 登录聊天服务器的用户名和密码
	private String userName, password;
	// 回调 传递出去的相应的参数
	private String msg;

	public EmChatLogin(Context context, UserSignUp.ResultToLoginCode resultToLoginCode,
			String msg) {
		this.context = context;
		this.resultToLoginCode = resultToLoginCode;
		this.msg = msg;
		sp_data = context.getSharedPreferences("loginInformation",
				Context.MODE_PRIVATE);
		// A missing key yields an empty string, which is handed to login unchanged.
		password = sp_data.getString("password", "");
		userName = sp_data.getString("phone", "");
	}

	/**
	 * 登录聊天服务器
	 */
	public void emChatLogin() {
		EMChatManager.getInstance().login(userName, password,
				new EMCallBack() { // 回调
					@Override
					public void onSuccess() {
						// The caller is told of success before groups and conversations load.
						// Calling run() directly runs the Runnable on the callback's own thread,
						// not on a new one.
						resultToLoginCode.resultToLoginCode(true, msg);
						new Runnable() {
							public void run() {
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance()
										.loadAllConversations();
								// 处理好友和群组
								Log.d("main", "登陆聊天服务器成功！");
								LogTools.e("登陆聊天服务器成功！");
							}
						}.run();

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						// On failure the callback gets the server's message rather than the msg
						// given to the constructor.
						resultToLoginCode.resultToLoginCode(false, message);
						Log.d("main", "登陆聊天服务器失败！");
						System.out.println(" 登陆聊天服务器失败! " + message
								+ "  code==" + code);
					}

				});
	}
}
