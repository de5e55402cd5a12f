/*
 * Public fields; code is an int, so it reads as 0 until assigned.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 叫号轮询的返回，dqjzSeq 为当前就诊序号
 */
public class LooperResponse {
    public int code;
    public Data data;

    public static class Data {
        public String dqjzSeq;
    }
}
