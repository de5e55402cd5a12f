/*
 * Reply with a code and a data object holding PatientType as a string.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 就诊人是否医保用户, PatientType "1" 为医保
 */
public class MedicareEntity {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Capitalized name; a test must compare text, e.g. "1".equals(PatientType).
		 */
		private String PatientType;

		public String getPatientType() {
			return PatientType;
		}
	}
}
