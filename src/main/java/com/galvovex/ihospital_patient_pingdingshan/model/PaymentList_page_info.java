package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 缴费记录的分页信息，count为总页数; the same fields as every list's ReservationList_page_info
 */
public class PaymentList_page_info extends ReservationList_page_info {
}
