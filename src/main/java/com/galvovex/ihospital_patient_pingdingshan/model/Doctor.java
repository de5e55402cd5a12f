/*
 * A doctor in a department's schedule, with the favourite state stored as an int.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 科室排班医生
 */
public class Doctor {
	private String doctorSn;
	private String doctorName;
	private String deptSn;
	private String deptName;
	// 0 未收藏, 1 已收藏
	private int collected;

	public String getDoctorSn() {
		return doctorSn;
	}

	public void setDoctorSn(String doctorSn) {
		this.doctorSn = doctorSn;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	/**
	 * deptSn and deptName have setters but no getters, so no other class can read them back.
	 */
	public void setDeptSn(String deptSn) {
		this.deptSn = deptSn;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}
}
