/*
 * Keeps one process-wide registry of activities in three separate lists (general, guahao and
 * intelligent), each filled by callers through its add method. Each exit method finishes every
 * non-null activity in its own list and then empties that list; the other two lists are untouched.
 * The getters return the live lists, so changes made through them affect what exit finishes. A
 * setter swaps in a new list for later adds and exits.
 */
package com.galvovex.ihospital_patient_pingdingshan.homeApplication;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理Activity,单例模式
 */
public class SysActivityTool {

	/** 创建对象 */
	private static SysActivityTool instance;
	/**
	 * These are plain LinkedLists with no synchronization. Only getInstance is synchronized.
	 */
	private List<Activity> sysActivityList = new LinkedList<Activity>();
	private List<Activity> guahaoActivityList = new LinkedList<Activity>();

	private List<Activity> intelligentTreatActicityList = new LinkedList<>();
	public List<Activity> getIntelligentTreatActicityList() {
		return intelligentTreatActicityList;
	}

	public void setIntelligentTreatActicityList(List<Activity> intelligentTreatActicityList) {
		this.intelligentTreatActicityList = intelligentTreatActicityList;
	}

	/** 私有构造函数 */
	private SysActivityTool() {

	}

	/**
	 * Creates the instance lazily, and the synchronization lets concurrent first calls share one
	 * instance.
	 */
	public static synchronized SysActivityTool getInstance() {
		if (instance == null) {
			instance = new SysActivityTool();
		}
		return instance;
	}

	public void addToSysList(Activity ac) {
		// Duplicates are not checked, so an activity added twice gets finish called twice.
		sysActivityList.add(ac);
	}

	public void addToGuahaoList(Activity ac){
		guahaoActivityList.add(ac);
	}
	public void addToIntelligentList(Activity ac){
		intelligentTreatActicityList.add(ac);
	}

	public void exitSignUp(){
		// If finish throws partway through, the exception is printed and clear is skipped. The
		// activities remaining in the list stay registered for the next call.
		try {
			for (Activity activity : sysActivityList) {
				if (activity != null)
					activity.finish();
			}
			sysActivityList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void exitGuaHao() {
		// Behaves like exitSignUp but only for the guahao list.
		try {
			for (Activity activity : guahaoActivityList) {
				if (activity != null)
					activity.finish();
			}
			guahaoActivityList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitIntelligent(){
		// Behaves like exitSignUp but only for the intelligent-treatment list.
		try {
			for (Activity activity : intelligentTreatActicityList) {
				if (activity != null)
					activity.finish();
			}
			intelligentTreatActicityList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Activity> getSysActivityList() {
		return sysActivityList;
	}

	public void setSysActivityList(List<Activity> sysActivityList) {
		this.sysActivityList = sysActivityList;
	}

	public List<Activity> getGuahaoActivityList() {
		return guahaoActivityList;
	}

	public void setGuahaoActivityList(List<Activity> guahaoActivityList) {
		this.guahaoActivityList = guahaoActivityList;
	}

}
