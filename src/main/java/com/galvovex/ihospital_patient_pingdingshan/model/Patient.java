/*
 * Read-only holder of the logged-in account: identity values and birthday, all kept as Strings,
 * plus the list of 就诊人 that the screens choose from.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 登录账户(患者)，登录和注册接口返回的 data；patients 为其就诊人，第一个为本人。
 */
public class Patient {

    private String userId;
    private String name;
    private String sex;
    private String age;
    private String birthday;
    private String patient_id;
    /**
     * The test login helper takes element 0 of this list as the current 就诊人, so an empty list
     * makes that call throw.
     */
    private List<TreatMan> patients;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public List<TreatMan> getPatients() {
        return patients;
    }
}
