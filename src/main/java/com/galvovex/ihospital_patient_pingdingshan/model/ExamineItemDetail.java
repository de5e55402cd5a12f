/*
 * Details of one lab test: the item, sample type, dates, report name, requesting doctor and report
 * number, plus the result sub-items.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 检验详情，由 DealExamineDetail 按字段名反射赋值：除 subItem 外只能有 String 字段
 */
public class ExamineItemDetail {
    /**
     * Lowercase names without separators; renaming any field changes which value fills it.
     */
    private String itemname;
    private String sampletypename;
    private String reportdate;
    private String requesttime;
    private String reportname;
    private String applydoctorname;
    private String reportno;
    /**
     * The only non-String field and the only one with a setter, so the list can be attached after
     * the String fields are filled.
     */
    private List<ExamineItemDetail_SubItem> subItem;

    public String getItemname() {
        return itemname;
    }

    public String getSampletypename() {
        return sampletypename;
    }

    public String getReportdate() {
        return reportdate;
    }

    public String getRequesttime() {
        return requesttime;
    }

    public String getReportname() {
        return reportname;
    }

    public String getApplydoctorname() {
        return applydoctorname;
    }

    public String getReportno() {
        return reportno;
    }

    public List<ExamineItemDetail_SubItem> getSubItem() {
        return subItem;
    }

    public void setSubItem(List<ExamineItemDetail_SubItem> subItem) {
        this.subItem = subItem;
    }
}
