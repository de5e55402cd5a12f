package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 须知详情：与挂号须知同一结构 code, msg, data{title, content}
 */
public class GuideEntity extends DialogEntity {
}
