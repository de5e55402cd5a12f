package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 缴费记录的分页信息，count为总页数
 */
public class PaymentList_page_info {

    private String count;
    private String current_page;
    private String page_size;

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
