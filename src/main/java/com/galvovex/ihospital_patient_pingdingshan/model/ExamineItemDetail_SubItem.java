/*
 * One measured value of a lab test: its name, numeric and text results, reference range and unit.
 * All are strings with getters only.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 检验结果的一个子项，由 DealExamineDetail 按字段名反射赋值
 */
public class ExamineItemDetail_SubItem {
    private String subitemname;
    private String numresult;
    private String textresult;
    /**
     * The bounds are strings, so comparing numresult with them needs parsing, which throws on
     * empty or non-numeric text.
     */
    private String referencemin;
    private String referencemax;
    private String unit;

    public String getSubitemname() {
        return subitemname;
    }

    public String getNumresult() {
        return numresult;
    }

    public String getTextresult() {
        return textresult;
    }

    public String getReferencemin() {
        return referencemin;
    }

    public String getReferencemax() {
        return referencemax;
    }

    public String getUnit() {
        return unit;
    }
}
