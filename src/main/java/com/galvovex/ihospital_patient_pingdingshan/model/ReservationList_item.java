/*
 * Carries only the search code of one registration record.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 一条挂号记录
 */
public class ReservationList_item {
	private String searchCode;

	public String getSearchCode() {
		return searchCode;
	}
}
