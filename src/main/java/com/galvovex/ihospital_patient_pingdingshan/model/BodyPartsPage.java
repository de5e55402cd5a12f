/*
 * Wraps a list of body parts under items; the list is null until setItems is called.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 身体部位列表
 */
public class BodyPartsPage {
    private List<BodyParts> items;

    public List<BodyParts> getItems() {
        return items;
    }

    public void setItems(List<BodyParts> items) {
        this.items = items;
    }
}
