/*
 * Reports whether the system ConnectivityManager has an active network that is currently
 * connected.
 */
package com.galvovex.ihospital_patient_pingdingshan.httptools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;

/**
 * 判断网络是否连接<br>
 */
public class IsConnect {

	/**
	 * Uses the application context from HomeApplications, for callers that have no Context of
	 * their own.
	 */
	public static boolean isNetworkConnected() {
		return isNetworkConnected(HomeApplications.getApplication());
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null and the result is false.
		return info != null && info.isConnected();
	}
}
