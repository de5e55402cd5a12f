/*
 * One answer to submit. It has setters only, so nothing in the class reads the fields back.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 提交的一条评价:问题id和所选的选项序号(1..5)
 */
public class EvaluationParamEntity {

    private String poll_id;
    private String choice_id;

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public void setChoice_id(String choice_id) {
        this.choice_id = choice_id;
    }
}
