/*
 * Static helpers for detecting the network type, coloring text spans, posting notifications and
 * running a shell command. getNetWorkType turns the active connection into an integer code: 0 for
 * none, 100 for WIFI, 1 for mobile through a proxy, 2 for slow mobile and 3 for fast mobile. It
 * calls isFastMobileNetwork for mobile links, and getNetWorkTypeName maps such a code to a display
 * label. The other helpers stand alone: a foreground-color span builder, a notification sender
 * that opens a given activity, and execShellStr, which averages "time=" values parsed from command
 * output.
 */
package com.galvovex.ihospital_patient_pingdingshan.customView;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.galvovex.ihospital_patient_pingdingshan.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class St {
    /* 根据网络状态获取网络名字 */
    public static String getNetWorkTypeName(int NetWorkType) {
        // Any code not listed in the switch leaves this empty string as the result.
        String networkTypeName = "";
        switch (NetWorkType) {
            case 0:
                networkTypeName = "无网络";
                break;
            case 100:
                networkTypeName = "WIFI";
                break;
            case 1:
                networkTypeName = "wap";
                break;
            case 2:
                networkTypeName = "2G";
                break;
            case 3:
                networkTypeName = "3G";
                break;
            // getNetWorkType also returns -1 for a connected network that is neither WIFI nor
            // MOBILE, so such a connection is labelled "4G" here.
            case -1:
                networkTypeName = "4G";
                break;
        }
        return networkTypeName;
    }

    // 获取网络连接类型
    public static int getNetWorkType(Context mContext) {
        int mNetWorkType = -1;
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();

            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = 100;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // A non-empty default proxy host gives code 1; otherwise the radio technology
                // decides between 3 and 2.
                String proxyHost = android.net.Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    if (isFastMobileNetwork(mContext)) {
                        mNetWorkType = 3;
                    } else {
                        mNetWorkType = 2;
                    }
                } else {
                    mNetWorkType = 1;
                }
            }
        } else {
            mNetWorkType = 0;
        }
        return mNetWorkType;
    }

    // 判断是否3g或4g
    public static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Returns true for EVDO, HSPA-family, UMTS, EHRPD and LTE, and false for older or unknown
        // types. An LTE link therefore gets code 3 and the label "3G".
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
                // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * 设置字符串中的某个位置的文字颜色
     */
    public static Spannable setTextColor(String string, int color, int start, int end) {
        Spannable s = new SpannableString(string);
        ForegroundColorSpan ds = new ForegroundColorSpan(color);
        // EXCLUSIVE_INCLUSIVE colors the characters from start through end-1 and extends the color
        // to text inserted later at end, but not at start. For "abcdef" with start 1 and end 3,
        // "bc" is colored. start and end must lie within the string, with start not after end.
        s.setSpan(ds, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * 发送通知栏通知
     *
     * @param context 上下文
     * @param Title   标题                          （例：消息）
     * @param Content 内容                          （例：收到一条消息）
     * @param cls     要显示的界面                   （例：MainActivity.class）
     */
    public static void sendNotification(Context context, String Title, String Content, Class<?> cls) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, each new notification replaces any notification still shown
        // from an earlier call.
        int id = 1;
        int icon = R.mipmap.pkuih_icon;// 通知图标
        long when = System.currentTimeMillis();// 通知产生的时间，会在通知信息里显示

        CharSequence contentTitle = Title;// 通知栏标题
        CharSequence contentText = Content;// 通知栏内容

        Intent notificationIntent = new Intent(context, cls); // 设置跳转Activity
        // The intent carries notification=1, which the opened activity can read.
        notificationIntent.putExtra("notification", 1);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        Notification.BigTextStyle style = new Notification.BigTextStyle();
        style.bigText(contentText);
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true).setContentTitle(contentTitle)
                .setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when).setStyle(style).build();

        mNotificationManager.notify(id, notification);
    }

    // 执行shell命令，取前4条含"from"的输出行中的平均延迟(ms)
    public static String execShellStr(String cmd) {
        String adr = null;
        String[] strFormat = new String[]{"sh", "-c", cmd};
        try {
            java.lang.Process process = Runtime.getRuntime().exec(strFormat);

            BufferedReader succeedInput = new BufferedReader(new InputStreamReader(process.getInputStream()), 7777);
            BufferedReader succeedError = new BufferedReader(new InputStreamReader(process.getErrorStream()), 7777);
            String line = "";
            float delayAll = 0;
            int count = 0;
            // Standard output is read first; the error stream is read only after standard output
            // returns null at its end.
            while ((line = succeedInput.readLine()) != null || (line = succeedError.readLine()) != null) {
                if (line.contains("from")) {
                    count++;
                    int start = line.indexOf("time=");
                    int end = line.indexOf("ms");
                    // The number lies between "time=" and the character just before "ms", so
                    // "time=12.3 ms" gives 12.3. A line containing "from" must also contain both
                    // markers; otherwise the parse throws and the method returns null.
                    float delay = Float.valueOf(line.substring(start + 5, end - 1));
                    delayAll += delay;

                    // Stops after four matching lines, so at most four delays are averaged.
                    if (4 == count)
                        break;
                }
            }
            if (count > 0) {
                // The "0" pattern rounds the mean to a whole number. For example, delays 10, 11,
                // 12 and 14 average 11.75, which formats as "12". If no line matches, the result
                // stays null.
                DecimalFormat df = new DecimalFormat("0");
                adr = df.format(delayAll / count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adr;
    }
}
