/*
 * Stores the user's name, phone, ID card number, user id, login flag and a recent registration
 * value as strings in one private preferences file. One shared instance, opened on the application
 * context with the user file, is reached through instance(). Each setter writes one key through
 * the shared editor and commits at once, and save copies a User into four of those keys.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.model.User;

public class SharePreferenceUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	private static final String USER_FILE = "user";// 文件默认存储位置

	/**
	 * The holder class is loaded on the first instance() call, so the application object must be
	 * available by then.
	 */
	private static final class Single {
		public static final SharePreferenceUtil instance = new SharePreferenceUtil(
				HomeApplications.getApplication(), USER_FILE);
	}

	public static final SharePreferenceUtil instance() {
		return Single.instance;
	}

	public SharePreferenceUtil(Context context, String FILE) {
		sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		// One editor serves the whole lifetime of the instance and is reused by every setter and
		// by clear.
		editor = sp.edit();
	}

	/**
	 * 清除配置
	 */
	public void clear() {
		editor.clear().commit();
	}

	/**
	 * 缓存用户信息
	 * 
	 * @param user
	 */
	public User save(User user) {
		try {
			setUserName(user.getName());
			setPhone(user.getPhone());
			setIdcard(user.getIdcard());
			setId(user.getUid());
		} catch (Exception e) {
			// If any getter or setter throws, for example on a null user, save returns null, but
			// keys committed before the failure stay written.
			user = null;
		}
		return user;
	}


	/**
	 * 存储 用户姓名
	 * 
	 */
	public void setUserName(String userName) {
		editor.putString("username", userName);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 取出 用户姓名
	 * 
	 */
	public String getUserName() {
		return sp.getString("username", null);
	}

	/**
	 * 存储 手机号
	 * 
	 */
	public void setPhone(String phone) {
		editor.putString("phone", phone);
		editor.commit();
	}

	/**
	 * 取出 手机号
	 * 
	 */
	public String getPhone() {
		return sp.getString("phone", null);
	}

	/**
	 * 存储 idcard
	 * 
	 */
	public void setIdcard(String idcard) {
		editor.putString("idcard", idcard);
		editor.commit();
	}

	/**
	 * 取出 idcard
	 * 
	 */
	public String getIdcard() {
		return sp.getString("idcard", null);
	}

	/**
	 * 存储 用户的id
	 * 
	 */
	public void setId(String userId) {
		editor.putString("id", userId);
		editor.commit();
	}

	/**
	 * 取出 用户的id
	 * 
	 */
	public String getId() {
		// Unlike the other getters, this returns a fixed fallback id instead of null when no id is
		// stored.
		return sp.getString("id", "1234abcd");
	}

    //判断是否登录 

	/**
	 * 取出 isLogin
	 * 
	 */
	public String getIsLogin() {
		return sp.getString("isLogin", null);
	}
	
	/**
	 * 存储 isLogin
	 * 
	 */
	public void setIsLogin(String isLogin) {
		editor.putString("isLogin", isLogin);
		editor.commit();
	}


	/**
	 * 取出 recentRegistration
	 * 
	 */
	public String getRecentRegistration() {
		return sp.getString("recentRegistration", null);
	}
	
	/**
	 * 存储 recentRegistration
	 * 
	 */
	public void setRecentRegistration(String recentRegistration) {
		editor.putString("recentRegistration", recentRegistration);
		editor.commit();
	}

}
