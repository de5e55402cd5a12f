/*
 * Shows and dismisses a modal wait dialog whose window content is the wait_layout resource.
 * showWait must run before setCancelable, because the dialog field stays null until then;
 * cancelWait skips a null dialog and swallows any exception that cancel throws.
 */
package com.galvovex.ihospital_patient_pingdingshan.httptools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import com.galvovex.ihospital_patient_pingdingshan.R;

/**
 * 封装了，等待对话框<br>
 * 
 */
public class WaitUtil {

	private Context context;

	private AlertDialog waitdialog;

	public WaitUtil(Context context) {
		this.context = context;
	}

	/**
	 * 显示等待界面<br>
	 */
	public void showWait() {
		// Each call builds a new dialog and overwrites the field, so cancelWait only reaches the
		// most recent one.
		waitdialog = new AlertDialog.Builder(context).create();
		waitdialog.show();
		waitdialog.setCanceledOnTouchOutside(false);
		Window window = waitdialog.getWindow();
		waitdialog.setCancelable(true);
		// The custom layout is set on the window after show(), once the dialog has created its
		// window.
		window.setContentView(R.layout.wait_layout);

	}

	/**
	 * 取消显示等待窗体 <br>
	 */
	public void cancelWait() {
		try {
			if (ValidateUtil.isValid(waitdialog)) {
				waitdialog.cancel();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 设置可不可以取消
	 * @param flag
	 */
	public void setCancelable(boolean flag) {
		// Throws NullPointerException if called before showWait.
		waitdialog.setCancelable(flag);
	}

}
