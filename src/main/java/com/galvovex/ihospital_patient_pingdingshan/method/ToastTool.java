/*
 * Shows a short or long toast with the given message.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义吐司类
 *
 */
public class ToastTool {
	
	private Toast toast;
	
	/**
	 * 自定义短文吐司
	 * @param context 上下文
	 * @param message 
	 */
	@SuppressWarnings("deprecation")
	public void initShortToast(Context context,String message){
		toast = new Toast(context);
		
		// makeText is static, so it builds and shows a new toast that does not depend on the
		// instance just created.
		toast.makeText(context, message, Toast.LENGTH_SHORT).show();//弹出toast
		
        toast.cancel();
		
	}
	
	

	/**
	 * 自定义长文吐司
	 * @param context
	 * @param message
	 */
	@SuppressWarnings("deprecation")
	public void initLongToast(Context context,String message){
		
		
		toast = new Toast(context);
		
		// Same steps as the short variant, but with LENGTH_LONG.
		toast.makeText(context, message, Toast.LENGTH_LONG).show();//弹出toast
		
        toast.cancel();
		
	}
	
}
