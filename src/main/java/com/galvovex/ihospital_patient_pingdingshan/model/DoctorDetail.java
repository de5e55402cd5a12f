package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 医生简介的一项, 如 nameZh "专长" 和其 html 内容
 */
public class DoctorDetail {
	private String nameZh;
	private String value;

	public String getNameZh() {
		return nameZh;
	}

	public String getValue() {
		return value;
	}
}
