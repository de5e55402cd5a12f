/*
 * One lab report entry with its id, item name, doctors and department; all fields are strings with
 * getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 检验报告单中的一项；origin_data 是含 patientdomain 的 json 字符串
 */
public class Examine_ReportItem {
    private String inspect_id;
    private String itemname;
    private String labdoctor;
    private String reportername;
    private String appdept;
    /**
     * Kept as raw text, so reading patientdomain means parsing this string as JSON first.
     */
    private String origin_data;

    public String getInspect_id() {
        return inspect_id;
    }

    public String getItemname() {
        return itemname;
    }

    public String getLabdoctor() {
        return labdoctor;
    }

    public String getReportername() {
        return reportername;
    }

    public String getAppdept() {
        return appdept;
    }

    public String getOrigin_data() {
        return origin_data;
    }
}
