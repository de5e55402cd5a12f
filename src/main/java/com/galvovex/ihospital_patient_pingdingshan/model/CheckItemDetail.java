/*
 * Plain data holder for the parts of one check result, held in fourteen String fields. These cover
 * the report, exam and verification doctors with their dates, the imaging findings and result, a
 * reagent with its dosage and unit, the exam department, an image index number and a remark. Each
 * getter returns its field and each setter overwrites it without checks, so any field not set
 * stays null. toString joins all fourteen fields in the order they are declared.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

// 检查信息的分项Model
public class CheckItemDetail {
    /**
     * Dates such as examdate, reportdate and verifydate are held as plain Strings, so nothing here
     * parses or validates them, and any sorting done on the raw values compares text rather than
     * time.
     */
    private String reportdoctor;
    private String examdate;
    private String imagingfindings;
    private String remark;
    private String imageindexno;
    /**
     * The dosage is kept apart from reagentunit and is itself a String, so it is not a number
     * here; turning the pair into a single display value is left to the caller.
     */
    private String reagentdosage;
    private String examdoctor;
    private String reportdate;
    private String verifydate;
    private String verifydoctor;
    /**
     * reagent, reagentdosage and reagentunit are set independently, so setting one leaves the
     * other two unchanged.
     */
    private String reagent;
    private String examdept;
    /**
     * imagingresult and imagingfindings are separate free-text fields; neither setter touches the
     * other.
     */
    private String imagingresult;
    private String reagentunit;

    public String getReportdoctor() {
        return reportdoctor;
    }

    public void setReportdoctor(String reportdoctor) {
        this.reportdoctor = reportdoctor;
    }

    public String getExamdate() {
        return examdate;
    }

    public void setExamdate(String examdate) {
        this.examdate = examdate;
    }

    public String getImagingfindings() {
        return imagingfindings;
    }

    public void setImagingfindings(String imagingfindings) {
        this.imagingfindings = imagingfindings;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageindexno() {
        return imageindexno;
    }

    public void setImageindexno(String imageindexno) {
        this.imageindexno = imageindexno;
    }

    public String getReagentdosage() {
        return reagentdosage;
    }

    public void setReagentdosage(String reagentdosage) {
        this.reagentdosage = reagentdosage;
    }

    public String getExamdoctor() {
        return examdoctor;
    }

    public void setExamdoctor(String examdoctor) {
        this.examdoctor = examdoctor;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    public String getVerifydate() {
        return verifydate;
    }

    public void setVerifydate(String verifydate) {
        this.verifydate = verifydate;
    }

    public String getVerifydoctor() {
        return verifydoctor;
    }

    public void setVerifydoctor(String verifydoctor) {
        this.verifydoctor = verifydoctor;
    }

    public String getReagent() {
        return reagent;
    }

    public void setReagent(String reagent) {
        this.reagent = reagent;
    }

    public String getExamdept() {
        return examdept;
    }

    public void setExamdept(String examdept) {
        this.examdept = examdept;
    }

    public String getImagingresult() {
        return imagingresult;
    }

    public void setImagingresult(String imagingresult) {
        this.imagingresult = imagingresult;
    }

    public String getReagentunit() {
        return reagentunit;
    }

    public void setReagentunit(String reagentunit) {
        this.reagentunit = reagentunit;
    }

    /**
     * Each value follows its field name in single quotes, in declaration order; with only remark
     * set to X, the output starts CheckItemDetail{reportdoctor='null', examdate='null',
     * imagingfindings='null', remark='X'.
     */
    @Override
    public String toString() {
        return "CheckItemDetail{" +
                "reportdoctor='" + reportdoctor + '\'' +
                ", examdate='" + examdate + '\'' +
                ", imagingfindings='" + imagingfindings + '\'' +
                ", remark='" + remark + '\'' +
                ", imageindexno='" + imageindexno + '\'' +
                ", reagentdosage='" + reagentdosage + '\'' +
                ", examdoctor='" + examdoctor + '\'' +
                ", reportdate='" + reportdate + '\'' +
                ", verifydate='" + verifydate + '\'' +
                ", verifydoctor='" + verifydoctor + '\'' +
                ", reagent='" + reagent + '\'' +
                ", examdept='" + examdept + '\'' +
                ", imagingresult='" + imagingresult + '\'' +
                ", reagentunit='" + reagentunit + '\'' +
                '}';
    }
}
