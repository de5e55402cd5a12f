/*
 * Loads an animation resource and runs it on a view with fill-after on, so the view keeps the
 * transformation of the animation's last frame.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 不恢复原本位置的动画控制方法
 *
 */
public class ViewAnimController_positionNonBack {
	
	public void initAnimations(Context context , int animationID , View v){
		
		Animation animation = AnimationUtils.loadAnimation(context, animationID);//加载动画
		/**
		 *设为true使view停留在动画结束的位置
		 */
		animation.setFillAfter(true);
		v.startAnimation(animation);//设置动画
	}
}
