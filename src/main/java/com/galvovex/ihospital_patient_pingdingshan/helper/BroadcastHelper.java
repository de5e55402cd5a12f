/*
 * Sends the given intent as a broadcast through the given context; it adds no handling of its own.
 */
package com.galvovex.ihospital_patient_pingdingshan.helper;

import android.content.Context;
import android.content.Intent;

/**
 * 发送广播帮助类
 */
public class BroadcastHelper {

    /**
     * 发送广播，告知。
     */
    public static void sendBroadcastReceiver(Context context, Intent intent){
        context.sendBroadcast(intent);
    }
}
