package com.galvovex.ihospital_patient_pingdingshan.httptools;

import android.os.Handler;

/**
 * java 实现一个延时类
 * 
 */
public class DelayUtil {
	/**
	 * Bound to the Looper of the thread that constructs this object, so delayed tasks run on that
	 * thread.
	 */
	private Handler hand = new Handler();

	private Runnable runbb;

	/**
	 * 一个开始延时的方法<br>
	 * 
	 * @param detime
	 *            延时的时间
	 * @param runb
	 *            本来的方法体
	 */
	public void doDelay(long detime, Runnable runb) {
		// Only the latest task is kept, so release() can cancel only the most recent post.
		runbb = runb;
		hand.postDelayed(runbb, detime);
	}

	/**
	 * 释放资源
	 */
	public void release() {
		hand.removeCallbacks(runbb);
	}
}
