/*
 * Holds one record as 13 String fields, including collection_id, doctor codes and names, office
 * and department identifiers, a picture value and a collected value. There is only the implicit
 * no-argument constructor, so every field starts as null and is filled through setters. No method
 * validates or links fields, and toString gives a one-line text form.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

public class MyFavouriteDoctor {
	private String collection_id;
	/**
	 * DoctorCode and doctorSn, and likewise OfficeCode, dept_id and deptSn, are separate fields
	 * with no link between them. Setting one does not update the others.
	 */
	private String DoctorCode;
	private String doctorName;
	private String JobTitle;
	private String OfficeName;
	private String dept_id;
	private String OfficeCode;
	private String deptType_id;
	private String picture;
	private String collected;
	private String deptSn;
	private String deptName;
	private String doctorSn;

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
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

	public String getDoctorSn() {
		return doctorSn;
	}

	public void setDoctorSn(String doctorSn) {
		this.doctorSn = doctorSn;
	}

	public String getCollected() {
		return collected;
	}

	/**
	 * collected is stored as a String, not a boolean, so callers must compare it as text and
	 * handle null.
	 */
	public void setCollected(String collected) {
		this.collected = collected;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getCollection_id() {
		return collection_id;
	}

	public void setCollection_id(String collection_id) {
		this.collection_id = collection_id;
	}

	public String getDoctorCode() {
		return DoctorCode;
	}

	public void setDoctorCode(String doctorCode) {
		DoctorCode = doctorCode;
	}

	public String getJobTitle() {
		return JobTitle;
	}

	public void setJobTitle(String jobTitle) {
		JobTitle = jobTitle;
	}

	public String getOfficeName() {
		return OfficeName;
	}

	public void setOfficeName(String officeName) {
		OfficeName = officeName;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getOfficeCode() {
		return OfficeCode;
	}

	public void setOfficeCode(String officeCode) {
		OfficeCode = officeCode;
	}

	public String getDeptType_id() {
		return deptType_id;
	}

	public void setDeptType_id(String deptType_id) {
		this.deptType_id = deptType_id;
	}

	/**
	 * Prints nine fields, collection_id through picture, in declaration order, with doctorName
	 * shown under the label DoctorName. Each value is single-quoted without escaping, and a null
	 * prints as 'null'.
	 */
	@Override
	public String toString() {
		return "MyFavouriteDoctor{" +
				"collection_id='" + collection_id + '\'' +
				", DoctorCode='" + DoctorCode + '\'' +
				", DoctorName='" + doctorName + '\'' +
				", JobTitle='" + JobTitle + '\'' +
				", OfficeName='" + OfficeName + '\'' +
				", dept_id='" + dept_id + '\'' +
				", OfficeCode='" + OfficeCode + '\'' +
				", deptType_id='" + deptType_id + '\'' +
				", picture='" + picture + '\'' +
				'}';
	}
}
