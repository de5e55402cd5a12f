/*
 * Read-only 就诊人 record with both an _id and a patientId, plus name, sex, certificate, birthday and
 * phone. It is Serializable, so one person can be passed whole in an Intent extra between screens.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.io.Serializable;

/**
 * 就诊人
 */
public class TreatMan implements Serializable {

    /**
     * _id and patientId are two separate keys, and neither is derived from the other here.
     */
    private String _id;
    private String patientId;
    private String name;
    private String sex;
    private String certType;
    private String certNo;
    private String birthday;
    private String phone;

    public String get_id() {
        return _id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }
}
