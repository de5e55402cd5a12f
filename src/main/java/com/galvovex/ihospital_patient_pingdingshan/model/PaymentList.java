/*
 * Pairs one page of PaymentListItem records with a PaymentList_page_info, and each part is set
 * through its own setter.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.ArrayList;

/**
 * 缴费记录的一页:记录列表和分页信息
 */
public class PaymentList {

    private ArrayList<PaymentListItem> items;
    private PaymentList_page_info page_info;

    public void setItems(ArrayList<PaymentListItem> items) {
        this.items = items;
    }

    public void setPage_info(PaymentList_page_info page_info) {
        this.page_info = page_info;
    }
}
