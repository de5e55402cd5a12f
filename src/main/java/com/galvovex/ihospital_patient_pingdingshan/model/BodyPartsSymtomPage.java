/*
 * Wraps a body part's symptoms under items, typed as BodyPartsSymtom, which adds no fields to
 * BodyParts.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 部位的症状列表
 */
public class BodyPartsSymtomPage {
    private List<BodyPartsSymtom> items;

    public List<BodyPartsSymtom> getItems() {
        return items;
    }

    public void setItems(List<BodyPartsSymtom> items) {
        this.items = items;
    }
}
