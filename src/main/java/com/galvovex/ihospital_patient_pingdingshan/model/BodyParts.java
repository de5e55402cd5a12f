/*
 * Serializable holder for one body part's id and name, with a getter and setter for each.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.io.Serializable;

/**
 * 身体部位（id与名称），经SerializableMap随Bundle传递
 */
public class BodyParts implements Serializable {
    /**
     * The id is a String, so compare ids with equals, not ==.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
