/*
 * The outer class only serves as a namespace for DataBean, one schedule slot. DataBean is
 * Serializable, so a slot can be put into an Intent or Bundle. All of its fields are strings with
 * getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.io.Serializable;

/**
 * 医生排班
 */
public class DoctorWorkTime {

	/**
	 * 一个排班号源. regLimit 和 preLmt 都为 "0" 时已约满; ampm "a" 为上午.
	 */
	public static class DataBean implements Serializable {
		/**
		 * The name starts with a capital S, so anything that matches fields by name must use
		 * SchemaID exactly.
		 */
		private String SchemaID;
		private String doctorName;
		private String deptName;
		private String reglevelName;
		private String regFee;
		private String requestDateText;
		private String weekDay;
		private String ampm;
		/**
		 * The limits are strings, so an availability check has to compare text, e.g.
		 * "0".equals(regLimit), not test a number against 0.
		 */
		private String regLimit;
		private String preLmt;

		public String getSchemaID() {
			return SchemaID;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getDeptName() {
			return deptName;
		}

		public String getReglevelName() {
			return reglevelName;
		}

		public String getRegFee() {
			return regFee;
		}

		public String getRequestDateText() {
			return requestDateText;
		}

		public String getWeekDay() {
			return weekDay;
		}

		public String getAmpm() {
			return ampm;
		}

		public String getRegLimit() {
			return regLimit;
		}

		public String getPreLmt() {
			return preLmt;
		}

		@Override
		public String toString() {
			// Prints SchemaID, the date, ampm and both limits; names, level and fee are left out.
			return "DataBean{SchemaID='" + SchemaID + "', requestDateText='" + requestDateText + "', ampm='" + ampm
					+ "', regLimit='" + regLimit + "', preLmt='" + preLmt + "'}";
		}
	}
}
