/*
 * Static helpers that log debug messages at error level and time code sections using per-tag start
 * times kept in one shared map.
 */
package com.galvovex.ihospital_patient_pingdingshan.debugTools;

import android.util.Log;

import java.util.HashMap;

/**
 * 调试工具，用于Debug时使用
 *
 */
public class Debug {

	private static HashMap<String,Long> timerecord = new HashMap<String,Long>();
	/**
	 * 输出打印信息
	 * @param log
	 */
	public static void outPutLog(String log){
			Log.e("com.debug.menses", log);
	}
	
	
	
	
	/**
	 * 查看某一段代码运行的时间,这里是记录开始时间
	 * @param tag
	 */
	public static void recordStart(String tag){
			timerecord.put(tag, System.currentTimeMillis());
	}
	
	/**
	 * 查看某一段代码运行的时间，这里是记录结束时间
	 * @param tag
	 */
	public static void recordEnd(String tag){
			// The same tag must have been passed to recordStart first, since a missing entry makes
			// get return null and unboxing it for the subtraction throws.
			outPutLog(tag + "记录使用时间:"+(System.currentTimeMillis() - timerecord.get(tag)) + "ms" );
	}
	
	
	
		
	
	
	
}
