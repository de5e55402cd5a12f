/*
 * Counts down on a text view, keeping it unclickable and showing whole seconds left, until finish
 * makes it clickable again with a retry label.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证时间到达限制
 * 
 */
public class TimeCount extends CountDownTimer {

	private TextView checking;

	public TimeCount(long millisInFuture, long countDownInterval,
			TextView checking) {
		super(millisInFuture, countDownInterval);// 总毫秒数、间隔毫秒数，1000毫秒=1秒
		this.checking = checking;
	}

	@Override
	public void onFinish() {
		checking.setText("重新获取验证码");
		checking.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		checking.setClickable(false);
		// Integer division floors, so 59500 ms left shows 59.
		checking.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}
}
