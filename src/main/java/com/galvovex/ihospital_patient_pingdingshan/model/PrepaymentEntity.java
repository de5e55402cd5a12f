/*
 * Wraps a response that carries code, msg and a nested Data object with one booking slip's
 * details. The outer class exposes only data, and Data exposes the patient, search code, visit
 * date text and time, department, doctor, sequence number, place and rule.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 预约挂号单详情
 */
public class PrepaymentEntity {
	private String code;
	private String msg;
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Every field is a String, the sequence number and visit time included, so they can be shown
	 * without any conversion.
	 */
	public static class Data {
		private String patient_name;
		private String searchCode;
		private String visitsDate_text;
		private String visitingTime;
		private String deptName;
		private String doctorName;
		private String sequenceNumber;
		private String placeOfVisit;
		private String rule;

		public String getPatient_name() {
			return patient_name;
		}

		public String getSearchCode() {
			return searchCode;
		}

		public String getVisitsDate_text() {
			return visitsDate_text;
		}

		public String getVisitingTime() {
			return visitingTime;
		}

		public String getDeptName() {
			return deptName;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getSequenceNumber() {
			return sequenceNumber;
		}

		public String getPlaceOfVisit() {
			return placeOfVisit;
		}

		public String getRule() {
			return rule;
		}
	}
}
