/*
 * Wraps the questions for one symptom under items; getItems returns null until setItems is called.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 症状的问题列表
 */
public class BodySymtomQuestionPage {
    private List<BodySymtomQuestion> items;

    public List<BodySymtomQuestion> getItems() {
        return items;
    }

    public void setItems(List<BodySymtomQuestion> items) {
        this.items = items;
    }
}
