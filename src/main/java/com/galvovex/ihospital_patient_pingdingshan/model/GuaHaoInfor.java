/*
 * Registration slip returned after booking. It is Serializable, so it can be put into an Intent or
 * Bundle. Its fields have getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.io.Serializable;

/**
 * 挂号成功后返回的挂号单
 */
public class GuaHaoInfor implements Serializable {
	private String recordId;
	/**
	 * searchCode has no getter and is read only in toString.
	 */
	private String searchCode;
	private String deptName;
	private String doctorName;
	private String requestDate;
	private String ampm;
	private String reglevelName;
	private String regFee;
	private String name;

	public String getRecordId() {
		return recordId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public String getAmpm() {
		return ampm;
	}

	public String getReglevelName() {
		return reglevelName;
	}

	public String getRegFee() {
		return regFee;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Logs recordId, searchCode and requestDate; the department, doctor and fee are left out.
		return "GuaHaoInfor{recordId='" + recordId + "', searchCode='" + searchCode + "', requestDate='" + requestDate + "'}";
	}
}
