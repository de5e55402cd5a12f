package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter;

import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;

/**
 * 医生主页: 由 "doctorSn" extra 指定一位医生, 显示其排班(可预约)和收藏状态, 见 DeptDoctorListActivity.
 */
public class DocInforActivity extends DeptDoctorListActivity {
}
