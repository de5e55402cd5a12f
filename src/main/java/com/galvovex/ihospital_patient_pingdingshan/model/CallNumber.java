/*
 * Plain data holder that pairs four String values, named after examine states, with a list of
 * CallNumber_RealTimeBase entries. Each getter returns its field and each setter overwrites it
 * with no checks. toString renders the whole tree, because the list's string form calls each
 * entry's own toString.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

public class CallNumber {

    private String alreadyExamine;
    private String notExamine;
    private String medicalExamine;
    private String diagnosisExamine;

    /**
     * The field name starts with a capital letter while the setter parameter does not, which is
     * why setRealTimeBase can assign it without this; it stays null until that setter runs.
     */
    private List<CallNumber_RealTimeBase> RealTimeBase;

    public String getAlreadyExamine() {
        return alreadyExamine;
    }

    public void setAlreadyExamine(String alreadyExamine) {
        this.alreadyExamine = alreadyExamine;
    }

    public String getNotExamine() {
        return notExamine;
    }

    public void setNotExamine(String notExamine) {
        this.notExamine = notExamine;
    }

    public String getMedicalExamine() {
        return medicalExamine;
    }

    public void setMedicalExamine(String medicalExamine) {
        this.medicalExamine = medicalExamine;
    }

    public String getDiagnosisExamine() {
        return diagnosisExamine;
    }

    public void setDiagnosisExamine(String diagnosisExamine) {
        this.diagnosisExamine = diagnosisExamine;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to the
     * returned list show up in this object.
     */
    public List<CallNumber_RealTimeBase> getRealTimeBase() {
        return RealTimeBase;
    }

    public void setRealTimeBase(List<CallNumber_RealTimeBase> realTimeBase) {
        RealTimeBase = realTimeBase;
    }

    /**
     * A null String field prints as 'null' inside its quotes, and a null list prints as
     * RealTimeBase=null.
     */
    @Override
    public String toString() {
        return "CallNumber{" +
                "alreadyExamine='" + alreadyExamine + '\'' +
                ", notExamine='" + notExamine + '\'' +
                ", medicalExamine='" + medicalExamine + '\'' +
                ", diagnosisExamine='" + diagnosisExamine + '\'' +
                ", RealTimeBase=" + RealTimeBase +
                '}';
    }
}
