/*
 * One department in the full list, with getters only for its dept_id, deptSn and deptName strings.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 全部科室列表中的一个科室
 */
public class DeptAll_deptDetail {
	private String dept_id;
	private String deptSn;
	private String deptName;

	public String getDept_id() {
		return dept_id;
	}

	public String getDeptSn() {
		return deptSn;
	}

	public String getDeptName() {
		return deptName;
	}
}
