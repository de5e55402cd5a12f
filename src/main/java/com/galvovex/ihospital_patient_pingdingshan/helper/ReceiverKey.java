package com.galvovex.ihospital_patient_pingdingshan.helper;

/**
 * 发送广播的键值
 */
public class ReceiverKey {
    //发送广播执行就诊人排队
    public static String REFRESH_QUEEN_TREAT_UI = "refresh_queen_treat_ui";
    //添加就诊人排队信息到looper
    public static String ADD_PERSON_LOOPER = "add_person_looper";
    //发送广播传送就诊人排队信息
    public static String EXTRA_QUEEN_TREAT_COUNT = "extra_queen_treat_count";
    //发送广播传送就诊人looper 用户Id
    public static String EXTRA_LOOPER_MODEL_USER_ID = "extra_looper_model_user_id";
    //发送广播传送就诊人looper 预约Id
    public static String EXTRA_LOOPER_MODEL_RESERVATION_ID = "extra_looper_model_reservation_id";
}
