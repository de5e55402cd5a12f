/*
 * Reply to a barcode lookup: a code string and a data object holding a name, with getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 条形码查询的返回
 */
public class OneDimensionalEntity {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String name;

		public String getName() {
			return name;
		}
	}
}
