/*
 * Registers a one-time global layout listener on a view. The listener stores the view's height or
 * width, chosen by the string argument, into the instance field result.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 自定义控件测量工具类，用于用户手动获得view的高度或宽度
 */
public class WidgetMeasureTool {

	/**
	 * 全局变量
	 */
	private static String height = "height";
	private static String width = "width";
	/**
	 * Shared by every call on this instance; holds the last value a listener stored, starting at
	 * 0.
	 */
	private int result = 0;//返回值
	
	/**
	 * 测量方法
	 * View的测量完成之后回调此方法
	 * @param view 
	 * @param context
	 * @param heightOrWidth 传值说明：高为"height"；宽为"width"
	 * @return 测量出来的结果
	 */
	public int measureHeightOrWidth(final View view , final Context context , final String heightOrWidth){
		
		int viewResult = 0;//默认返回值
		
			
			ViewTreeObserver vto = view.getViewTreeObserver();
		    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
		        @Override  
		        public void onGlobalLayout() {  
		        	// Removing the listener first makes it run only on the first layout pass after
		        	// registration.
		        	view.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
		        	view.getHeight();
		        	// Any string other than height or width leaves result unchanged.
		        	if(heightOrWidth.equals(height)){//测量高度
		        		
		        		result = view.getHeight();//将result赋值为高
		        	}else if(heightOrWidth.equals(width)){//测量宽度
		        	
		        		result = view.getWidth();//将result赋值为宽
		        	}
		        }  
		    });  
		    
		    viewResult = result;//赋返回值
		
		return viewResult;
	
	}
}
