/*
 * Shows short toasts on the UI thread through one shared Toast, so a new message replaces the one
 * on screen instead of queuing behind it.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastBreak {

	private static Toast mToast;
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public static void showToast(final String text, final Context mContext) {
		
	    ((Activity) mContext).runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	
	            if(mToast == null){  
	                mToast =  Toast.makeText(mContext,text,Toast.LENGTH_SHORT);  
	            }else{  
	                mToast.setText(text);  
	                mToast.setDuration(Toast.LENGTH_SHORT);  
	            } 
	            mToast.show();
	        }
	    });
	}
	

}
