package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 部位的症状（id与名称）
 */
public class BodyPartsSymtom {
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
