/*
 * Plain mutable bean in which each of the four Strings has a getter and setter, so rows can be
 * built field by field; count must be parsed before it is used in arithmetic.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 就诊人-就诊日期分组:身份证号、日期、姓名和当天的消息条数
 */
public class Treat_treatManTime {

    private String idcard;
    private String sendTime;
    private String username;
    private String count;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
