/*
 * Read-only copy of a user's id, name, phone and ID card number, exposed through getters with no
 * setters.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 缓存在本地的用户信息
 */
public class User {

    private String uid;
    private String name;
    private String phone;
    private String idcard;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdcard() {
        return idcard;
    }
}
