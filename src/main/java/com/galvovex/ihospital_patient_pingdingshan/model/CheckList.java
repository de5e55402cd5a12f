/*
 * One day of examination reports: a date string and the report items, with getters only and no
 * setters.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 检查报告单：一天（date）的检查项目
 */
public class CheckList {
    private String date;
    private List<CheckList_ReportItem> report;

    public String getDate() {
        return date;
    }

    public List<CheckList_ReportItem> getReport() {
        return report;
    }
}
