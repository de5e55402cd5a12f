/*
 * Read-only search result holding a doctor's code and name plus the department key, all as
 * Strings.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 按关键字搜索到的医生, departmentId 即科室的 deptSn
 */
public class SearchDoctors {
	private String doctorCode;
	private String doctorName;
	private String departmentId;

	public String getDoctorCode() {
		return doctorCode;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDepartmentId() {
		return departmentId;
	}
}
