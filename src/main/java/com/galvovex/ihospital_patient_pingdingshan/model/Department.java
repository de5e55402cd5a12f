/*
 * Holder for a department's deptId, deptSn and deptName strings, each with a getter and setter,
 * and no other logic.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 科室类型下的一个科室
 */
public class Department {
	/**
	 * All three fields are Strings, so values must be compared with equals, not ==.
	 */
	private String deptId;
	private String deptSn;
	private String deptName;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptSn() {
		return deptSn;
	}

	public void setDeptSn(String deptSn) {
		this.deptSn = deptSn;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
