package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 部位的症状（id与名称，字段同BodyParts）
 */
public class BodyPartsSymtom extends BodyParts {
}
