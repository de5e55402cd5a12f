/*
 * Reports whether the given string equals the current year formatted as "yyyy" in the device's
 * default time zone; null or a two-digit year gives false.
 */
package com.galvovex.ihospital_patient_pingdingshan.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {
	public static boolean isThisYear(String year){
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		String nowYear = simpleDateFormat.format(date);
		return TextUtils.equals(nowYear,year);
	}
}
