/*
 * Names the male and female front, back and head-detail views of the body guide.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

public enum FragmentType {
    MALE_NORMAL_FRAGMENT, // 正面男性页面
    MALE_BACK_FRAGMENT,  // 反面男性页面
    MALE_DETAIL_FRAGMENT, // 男性头部详细页面

    FEMALE_NORMAL_FRAGMENT, // 正面女性页面
    FEMALE_BACK_FRAGMENT,  // 反面女性页面
    FEMALE_DETAIL_FRAGMENT, // 女性头部详细页面
}
