/*
 * A TextView that always reports itself focused, so its marquee scrolling runs even while another
 * view holds focus.
 */
package com.galvovex.ihospital_patient_pingdingshan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终处于焦点状态、可跑马灯滚动的TextView<br>
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
