/*
 * Static helpers that write a message to the Android error log under a fixed tag or show it
 * briefly as a toast.
 */
package com.galvovex.ihospital_patient_pingdingshan.debugTools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 这是自己的log输出打印类，用于开发过程中调试代码使用
 *
 */
public class LogTools {

	
	
	
	private boolean isOpen = true;
	
	public static void e(String string){
			Log.e("com.debug.ihospital", string);
	}
	
	public static void toast(Context context,String string){
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}
	
	
}
