/*
 * Plain data holder for one entry in the list that CallNumber carries, made of eight String fields
 * and one int. Each getter and setter pair reads or overwrites a single field with no checks.
 * toString lists all nine fields, so a CallNumber's string form shows every entry in full.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

public class CallNumber_RealTimeBase {

    /**
     * The capitalized fields PatientID, Times, DeptCode and Room differ only in case from their
     * setter parameters, so their setters assign them without this.
     */
    private String PatientID;
    private String Times;
    private String DeptCode;
    private String ghSequence;
    private String identifyFlag;
    /**
     * visitFlag is the only primitive field: it reads 0 rather than null when never set, and its
     * getter cannot return null.
     */
    private int visitFlag;
    private String serialNumber;
    private String ghRecordSn;
    private String Room;

    /**
     * The accessors for Room come first even though the field is declared last; the order of
     * methods has no effect on behaviour.
     */
    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String times) {
        Times = times;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getGhSequence() {
        return ghSequence;
    }

    public void setGhSequence(String ghSequence) {
        this.ghSequence = ghSequence;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public int getVisitFlag() {
        return visitFlag;
    }

    public void setVisitFlag(int visitFlag) {
        this.visitFlag = visitFlag;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getGhRecordSn() {
        return ghRecordSn;
    }

    public void setGhRecordSn(String ghRecordSn) {
        this.ghRecordSn = ghRecordSn;
    }

    /**
     * String fields are wrapped in single quotes while visitFlag is not; an entry with nothing set
     * prints PatientID='null', Times='null' and so on, with visitFlag=0.
     */
    @Override
    public String toString() {
        return "CallNumber_RealTimeBase{" +
                "PatientID='" + PatientID + '\'' +
                ", Times='" + Times + '\'' +
                ", DeptCode='" + DeptCode + '\'' +
                ", ghSequence='" + ghSequence + '\'' +
                ", identifyFlag='" + identifyFlag + '\'' +
                ", visitFlag=" + visitFlag +
                ", serialNumber='" + serialNumber + '\'' +
                ", ghRecordSn='" + ghRecordSn + '\'' +
                ", Room='" + Room + '\'' +
                '}';
    }
}
