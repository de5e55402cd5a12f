/*
 * Holds one record as 26 String fields, such as applydate, reportdate, itemname, statuscode and
 * reportsn, along with a user_id and text forms of the dates. Other code creates an instance
 * through the implicit no-argument constructor, fills it through the setters and reads it through
 * the getters. Nothing in the class validates, parses or derives any value, and every field starts
 * as null. The toString method lists all 26 fields on one line.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

public class MessageReport {
    private String user_id;//	除数据库本有字段
    /**
     * PatientID is capitalized while the setter's parameter is lower-case, which is what lets the
     * bare assignment in setPatientID reach the field.
     */
    private String PatientID;
    /**
     * applydate, reportdate and labdate hold raw text that the class never parses. Ordering or
     * date arithmetic needs parsing by the caller, and a malformed value is returned as stored.
     */
    private String applydate;
    private String sampletypename;
    private String applydoctor;
    private String labdept;
    private String reportername;
    private String reportdate;
    private String sampletype;
    private String ordersn;
    private String labdoctor;
    private String itemname;
    private String orgname;
    private String labdate;
    /**
     * listype, recallstatus and statuscode are free text with no set of allowed values enforced
     * here. Any code that branches on them must handle unexpected strings and null.
     */
    private String listype;
    private String recallstatus;
    private String itemclassname;
    private String reportsn;
    private String statuscode;//	报告状态
    /**
     * The accessors keep the leading underscore as get_id and set_id, so a search for getId or
     * setId finds nothing.
     */
    private String _id;//	数据库中默认主键
    private String created_at;//	数据库中默认字段
    private String updated_at;//	数据库中默认字段
    /**
     * applydate_text, reportdate_text and labdate_text are not tied to their source fields.
     * Setting applydate leaves applydate_text untouched, so both must be set to stay in step.
     */
    private String applydate_text;//拿到数据后，进行自身字段的字符串操作
    private String reportdate_text;
    private String labdate_text;
    /**
     * week_day is not checked against any of the dates in this record.
     */
    private String week_day;//周一到周日的中文字符串

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getApplydate() {
        return applydate;
    }

    /**
     * Setters store the argument as given, including null or an empty string, with no trimming.
     */
    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    public String getSampletypename() {
        return sampletypename;
    }

    public void setSampletypename(String sampletypename) {
        this.sampletypename = sampletypename;
    }

    public String getApplydoctor() {
        return applydoctor;
    }

    public void setApplydoctor(String applydoctor) {
        this.applydoctor = applydoctor;
    }

    public String getLabdept() {
        return labdept;
    }

    public void setLabdept(String labdept) {
        this.labdept = labdept;
    }

    public String getReportername() {
        return reportername;
    }

    public void setReportername(String reportername) {
        this.reportername = reportername;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    public String getSampletype() {
        return sampletype;
    }

    public void setSampletype(String sampletype) {
        this.sampletype = sampletype;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getLabdoctor() {
        return labdoctor;
    }

    public void setLabdoctor(String labdoctor) {
        this.labdoctor = labdoctor;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getLabdate() {
        return labdate;
    }

    public void setLabdate(String labdate) {
        this.labdate = labdate;
    }

    public String getListype() {
        return listype;
    }

    public void setListype(String listype) {
        this.listype = listype;
    }

    public String getRecallstatus() {
        return recallstatus;
    }

    public void setRecallstatus(String recallstatus) {
        this.recallstatus = recallstatus;
    }

    public String getItemclassname() {
        return itemclassname;
    }

    public void setItemclassname(String itemclassname) {
        this.itemclassname = itemclassname;
    }

    public String getReportsn() {
        return reportsn;
    }

    public void setReportsn(String reportsn) {
        this.reportsn = reportsn;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getApplydate_text() {
        return applydate_text;
    }

    public void setApplydate_text(String applydate_text) {
        this.applydate_text = applydate_text;
    }

    public String getReportdate_text() {
        return reportdate_text;
    }

    public void setReportdate_text(String reportdate_text) {
        this.reportdate_text = reportdate_text;
    }

    public String getLabdate_text() {
        return labdate_text;
    }

    public void setLabdate_text(String labdate_text) {
        this.labdate_text = labdate_text;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    /**
     * Concatenates every field in declaration order, each wrapped in single quotes with no
     * escaping. A null field prints as user_id='null', and a value containing a quote makes the
     * output ambiguous to parse.
     */
    @Override
    public String toString() {
        return "MessageReport{" +
                "user_id='" + user_id + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", applydate='" + applydate + '\'' +
                ", sampletypename='" + sampletypename + '\'' +
                ", applydoctor='" + applydoctor + '\'' +
                ", labdept='" + labdept + '\'' +
                ", reportername='" + reportername + '\'' +
                ", reportdate='" + reportdate + '\'' +
                ", sampletype='" + sampletype + '\'' +
                ", ordersn='" + ordersn + '\'' +
                ", labdoctor='" + labdoctor + '\'' +
                ", itemname='" + itemname + '\'' +
                ", orgname='" + orgname + '\'' +
                ", labdate='" + labdate + '\'' +
                ", listype='" + listype + '\'' +
                ", recallstatus='" + recallstatus + '\'' +
                ", itemclassname='" + itemclassname + '\'' +
                ", reportsn='" + reportsn + '\'' +
                ", statuscode='" + statuscode + '\'' +
                ", _id='" + _id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", applydate_text='" + applydate_text + '\'' +
                ", reportdate_text='" + reportdate_text + '\'' +
                ", labdate_text='" + labdate_text + '\'' +
                ", week_day='" + week_day + '\'' +
                '}';
    }
}
