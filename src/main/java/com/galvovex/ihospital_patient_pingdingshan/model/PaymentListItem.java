/*
 * Read-only view of one payment record; type, amount and submit time are all Strings, so any
 * number or date parsing happens in the caller.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 一条缴费记录:缴费类型、金额和提交时间
 */
public class PaymentListItem {

    private String tradeType;
    private String AmountMoney;
    private String submitDate;

    public String getTradeType() {
        return tradeType;
    }

    public String getAmountMoney() {
        return AmountMoney;
    }

    public String getSubmitDate() {
        return submitDate;
    }
}
