/*
 * Reply to a submitted evaluation: a code and a message string, with getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 提交评价的返回结果
 */
public class EvaluationResultEntity {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
