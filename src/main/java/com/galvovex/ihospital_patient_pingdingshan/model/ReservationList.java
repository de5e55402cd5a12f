/*
 * Mutable holder for one page of registration records and the page info giving the total page
 * count, with a getter and setter for each.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.ArrayList;

/**
 * 挂号记录列表及其分页信息
 */
public class ReservationList {
	private ArrayList<ReservationList_item> items;
	private ReservationList_page_info page_info;

	public ArrayList<ReservationList_item> getItems() {
		return items;
	}

	public void setItems(ArrayList<ReservationList_item> items) {
		this.items = items;
	}

	public ReservationList_page_info getPage_info() {
		return page_info;
	}

	public void setPage_info(ReservationList_page_info page_info) {
		this.page_info = page_info;
	}
}
