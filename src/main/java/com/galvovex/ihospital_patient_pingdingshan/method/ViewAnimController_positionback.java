/*
 * Loads an animation resource and runs it on a view with fill-after off, so the view returns to
 * its untransformed look when the animation ends.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 恢复原位的动画控制方法
 *
 */
public class ViewAnimController_positionback {
	public void initAnimations(Context context , int animationID , View v){
		Animation animation = AnimationUtils.loadAnimation(context, animationID);//加载动画
		/**
		 *设为false可使view位置返回原点
		 */
		animation.setFillAfter(false);
		v.startAnimation(animation);//设置动画
	}
}
