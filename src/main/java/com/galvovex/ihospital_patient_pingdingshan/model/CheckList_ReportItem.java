/*
 * Plain data holder for one report item in a check list, made of 31 String fields. Six record
 * fields come first, namely report_id, user_id, PatientID and _id plus the entry and edit times;
 * the item, order, exam and report fields follow. Each getter returns its field and each setter
 * overwrites it without checks, so every field starts null and no field depends on another. The
 * dates appear twice, as examdate and applydate and again as examdate_text and applydate_text, and
 * nothing here keeps each pair in step. toString prints 30 of the 31 fields.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

public class CheckList_ReportItem {

    /**
     * report_id, user_id, PatientID and _id are four separate Strings; nothing in this class ties
     * one to another or checks that any of them is present or unique.
     */
    private String report_id;
    private String user_id;
    /**
     * PatientID starts with a capital letter, so its setter assigns it without this, while its
     * accessors keep the usual getPatientID and setPatientID form.
     */
    private String PatientID;
    /**
     * Names with an underscore keep it in their accessor names, so _id becomes get_id and set_id,
     * and report_id becomes getReport_id.
     */
    private String _id;
    private String created_at;//录入时间
    private String updated_at;//修改时间

    private String itemname;
    private String reportsn;
    private String reportdoctor;
    /**
     * rown is a String like every other field here, so any ordering by it compares text unless the
     * caller parses it first.
     */
    private String rown;
    /**
     * examdate and applydate each have a text counterpart, examdate_text and applydate_text,
     * further down; setting one member of a pair leaves the other as it was.
     */
    private String examdate;
    private String applydate;
    /**
     * examresult and examdept share names with fields in CheckItemDetail, but the two classes have
     * no link in code, and copying values between them is left to the caller.
     */
    private String examresult;
    private String orderlid;
    private String reportlid;
    private String applydoctor;
    private String imageindexno;
    private String itemsn;
    private String itemclass;
    private String ordertype;
    private String examdoctor;
    private String ordersn;
    private String examregion;
    private String exammethod;
    /**
     * orderstatusname and recallstatus are free Strings, so this class enforces no fixed set of
     * allowed status values.
     */
    private String orderstatusname;
    private String recallstatus;
    private String examdept;
    /**
     * datasource is the last field that toString prints before the record fields, report_id
     * through updated_at.
     */
    private String datasource;
    private String applydate_text;
    private String examdate_text;
    /**
     * origin_data has a getter and a setter like the other fields but is not part of the toString
     * output.
     */
    private String origin_data;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getReportsn() {
        return reportsn;
    }

    public void setReportsn(String reportsn) {
        this.reportsn = reportsn;
    }

    public String getReportdoctor() {
        return reportdoctor;
    }

    public void setReportdoctor(String reportdoctor) {
        this.reportdoctor = reportdoctor;
    }

    public String getRown() {
        return rown;
    }

    public void setRown(String rown) {
        this.rown = rown;
    }

    public String getExamdate() {
        return examdate;
    }

    public void setExamdate(String examdate) {
        this.examdate = examdate;
    }

    public String getApplydate() {
        return applydate;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    public String getExamresult() {
        return examresult;
    }

    public void setExamresult(String examresult) {
        this.examresult = examresult;
    }

    public String getOrderlid() {
        return orderlid;
    }

    public void setOrderlid(String orderlid) {
        this.orderlid = orderlid;
    }

    public String getReportlid() {
        return reportlid;
    }

    public void setReportlid(String reportlid) {
        this.reportlid = reportlid;
    }

    public String getApplydoctor() {
        return applydoctor;
    }

    public void setApplydoctor(String applydoctor) {
        this.applydoctor = applydoctor;
    }

    public String getImageindexno() {
        return imageindexno;
    }

    public void setImageindexno(String imageindexno) {
        this.imageindexno = imageindexno;
    }

    public String getItemsn() {
        return itemsn;
    }

    public void setItemsn(String itemsn) {
        this.itemsn = itemsn;
    }

    public String getItemclass() {
        return itemclass;
    }

    public void setItemclass(String itemclass) {
        this.itemclass = itemclass;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getExamdoctor() {
        return examdoctor;
    }

    public void setExamdoctor(String examdoctor) {
        this.examdoctor = examdoctor;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getExamregion() {
        return examregion;
    }

    public void setExamregion(String examregion) {
        this.examregion = examregion;
    }

    public String getExammethod() {
        return exammethod;
    }

    public void setExammethod(String exammethod) {
        this.exammethod = exammethod;
    }

    public String getOrderstatusname() {
        return orderstatusname;
    }

    public void setOrderstatusname(String orderstatusname) {
        this.orderstatusname = orderstatusname;
    }

    public String getRecallstatus() {
        return recallstatus;
    }

    public void setRecallstatus(String recallstatus) {
        this.recallstatus = recallstatus;
    }

    public String getExamdept() {
        return examdept;
    }

    public void setExamdept(String examdept) {
        this.examdept = examdept;
    }

    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    /**
     * The accessors for the record fields declared first are placed after those of the item
     * fields, the reverse of the declaration order; this layout has no effect on behaviour.
     */
    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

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

    /**
     * Accessors for _id keep the leading underscore, giving get_id and set_id.
     */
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

    public String getExamdate_text() {
        return examdate_text;
    }

    public void setExamdate_text(String examdate_text) {
        this.examdate_text = examdate_text;
    }

    /**
     * Like every other field, origin_data is stored and returned as given, with no parsing of its
     * contents.
     */
    public String getOrigin_data() {
        return origin_data;
    }

    public void setOrigin_data(String origin_data) {
        this.origin_data = origin_data;
    }

    /**
     * The output starts with itemname and runs through datasource, then the record fields, then
     * the two _text fields, which differs from the declaration order, and origin_data is never
     * printed; an item with only itemname set to X begins CheckList_ReportItem{itemname='X',
     * reportsn='null'.
     */
    @Override
    public String toString() {
        return "CheckList_ReportItem{" +
                "itemname='" + itemname + '\'' +
                ", reportsn='" + reportsn + '\'' +
                ", reportdoctor='" + reportdoctor + '\'' +
                ", rown='" + rown + '\'' +
                ", examdate='" + examdate + '\'' +
                ", applydate='" + applydate + '\'' +
                ", examresult='" + examresult + '\'' +
                ", orderlid='" + orderlid + '\'' +
                ", reportlid='" + reportlid + '\'' +
                ", applydoctor='" + applydoctor + '\'' +
                ", imageindexno='" + imageindexno + '\'' +
                ", itemsn='" + itemsn + '\'' +
                ", itemclass='" + itemclass + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", examdoctor='" + examdoctor + '\'' +
                ", ordersn='" + ordersn + '\'' +
                ", examregion='" + examregion + '\'' +
                ", exammethod='" + exammethod + '\'' +
                ", orderstatusname='" + orderstatusname + '\'' +
                ", recallstatus='" + recallstatus + '\'' +
                ", examdept='" + examdept + '\'' +
                ", datasource='" + datasource + '\'' +
                ", report_id='" + report_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", _id='" + _id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", applydate_text='" + applydate_text + '\'' +
                ", examdate_text='" + examdate_text + '\'' +
                '}';
    }
}
