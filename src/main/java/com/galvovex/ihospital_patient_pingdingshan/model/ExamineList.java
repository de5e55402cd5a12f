/*
 * One day of lab reports: a date string and the report items under inspect, with getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 检验报告单：一天（date）的检验项目
 */
public class ExamineList {
    private String date;
    private List<Examine_ReportItem> inspect;

    public String getDate() {
        return date;
    }

    public List<Examine_ReportItem> getInspect() {
        return inspect;
    }
}
