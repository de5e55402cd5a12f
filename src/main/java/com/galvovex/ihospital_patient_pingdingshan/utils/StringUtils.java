/*
 * Static helpers that format amounts with the default locale's symbols and strip spaces from
 * strings.
 */
package com.galvovex.ihospital_patient_pingdingshan.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StringUtils {
    private static final String FORMARTTER_MONEY = "0.00";
    /**
     * 金额保留两位小数
     */
    public static String formatMoney(double money) {

        // Java保留n位小数

        DecimalFormat fnum = new DecimalFormat();
        // The fixed pattern always gives two decimals without grouping: 3.5 becomes "3.50" and
        // 1234.567 becomes "1234.57".
        fnum.applyPattern(FORMARTTER_MONEY);
        return fnum.format(money);
    }

    public static String formatMoney1(double money) {
        // 最多保留两位小数
        NumberFormat ddf = NumberFormat.getNumberInstance();
        // Up to two decimals with trailing zeros dropped and locale grouping kept, so 1234.5 gives
        // "1,234.5" in an English locale.
        ddf.setMaximumFractionDigits(2);
        return ddf.format(money);
    }

    /**
     * 去掉首尾的空格
     */
    public static String noTrim(String str) {
        return str.trim();
    }

    /**
     * 去掉所有的空格
     */
    public static String noAllTrim(String str) {
        return str.replace(" ", "");
    }

}
