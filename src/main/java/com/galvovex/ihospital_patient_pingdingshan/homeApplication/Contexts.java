/*
 * Keeps the main activity in a static field shared by every caller, and a message count for each
 * instance.
 */
package com.galvovex.ihospital_patient_pingdingshan.homeApplication;

import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;

/**
 * 全局的消息数目和主页面<br>
 */
public class Contexts {
	/**
	 * Static and null until setMainActivity runs.
	 */
	private static MainActivity mainActivity;
	/**
	 * Each Contexts object keeps its own count.
	 */
	private int messageNum;

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	public static void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}
}
