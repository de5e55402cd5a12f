package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 最近就诊人的信息(DealLastTimeVisiting由Gson填充；调用方不读取任何字段)
 */
public class LastTimeVisiting {
}
