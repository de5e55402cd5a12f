/*
 * Converts dp to whole pixels with the display density, rounding: 3dp at density 1.5 gives
 * 4.5+0.5, so 5px.
 */
package com.galvovex.ihospital_patient_pingdingshan.utils;

import android.content.Context;

/**
 * 尺寸换算<br>
 */
public class DensityUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
