/*
 * Read-only record of one live call message for a patient: reservation and patient ids,
 * department, doctor, call time and place to go, all Strings.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 实时叫号消息(SHISHIJIAOHAO)的内容，字段名与服务器返回的key一致
 */
public class QueenModel {

    private String reservation_id;
    private String patient_id;
    private String patient_name;
    private String deptSn;
    private String deptName;
    private String doctorName;
    /**
     * Times and PlaceOfVisit are capitalised, unlike the other fields, to match the server keys
     * that the class note says these names mirror.
     */
    private String Times;
    private String PlaceOfVisit;

    public String getReservation_id() {
        return reservation_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getDeptSn() {
        return deptSn;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getTimes() {
        return Times;
    }

    public String getPlaceOfVisit() {
        return PlaceOfVisit;
    }
}
