package com.galvovex.ihospital_patient_pingdingshan.method;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具，通过ObjectAnimator设置多种动画效果
 * 
 */
public class AnimationTools{	
	
	private ObjectAnimator objectAnimator;
	
	/**
	 * 动画方法1
	 * @param target 作用的view
	 * @param float1 float类型值
	 * @param float2 float类型值
	 * @param animEffectParam 动画效果参数
	 * @param duration 持续时间
	 * @return
	 */
	public ObjectAnimator objectAnimationTool_ofFloat(View target , float float1 , float float2 , String animEffectParam , long duration){
		
		objectAnimator = new ObjectAnimator();
		
		objectAnimator = ObjectAnimator.ofFloat(target, animEffectParam, float1,float2);//动画设置
		
		objectAnimator.setDuration(duration);//动画持续时间
		
		return objectAnimator;
	}
	
	/**
	 * 动画方法2
	 * @param target 作用的view
	 * @param int1 int类型值
	 * @param int2 int类型值
	 * @param animEffectParam 动画效果参数
	 * @param duration 持续时间
	 * @return
	 */
	public ObjectAnimator objectAnimationTool_ofInt(View target , int int1 , int int2 , String animEffectParam , long duration){
		
		objectAnimator = new ObjectAnimator();
		
		objectAnimator = ObjectAnimator.ofInt(target, animEffectParam, int1,int2);//动画设置
		
		objectAnimator.setDuration(duration);//动画持续时间
		
		return objectAnimator;
	}
	
}
