/*
 * Writes phone, password and first-login flag from a map into the private loginInformation
 * preferences file.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class Shared_LoginInformation {
	/**
	 * 此类为处理登录信息的SharedPreferences存取
	 *	键值对对应关系如下：
	 *	*  phone手机号
	 *  * password登录密码
	 *  * flag 首次登录标志
	 */
	
	/**
	 * 上下文对象
	 */
	private Context context;
	
	/**
	 * 数据存储器
	 */
	private SharedPreferences sp_data;
	
	/**
	 * 构造
	 * @param context 传入上下文对象
	 */
	public Shared_LoginInformation( Context context, SharedPreferences sp_data) {
		super();
		this.context = context;
		this.sp_data = sp_data;
	}
	
	
	/**
	 * 存储登录信息
	 * @param eleMap 传入相关信息
	 */
	public void setPreferences(Map<String,String> eleMap){//公用方法，用于存储本地数据
		
		// Replaces the preferences passed to the constructor, so writes always go to the
		// loginInformation file.
		sp_data = context.getSharedPreferences("loginInformation", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp_data.edit(); 
		
		// A key absent from the map puts null, which the Android editor treats as removing that
		// key.
		editor.putString("phone", eleMap.get("phone"));
		editor.putString("password", eleMap.get("password"));
		editor.putString("flag", eleMap.get("flag"));
		
		editor.commit();
		
	}

}
