/*
 * Dialogs whose layout and style come from the caller. The second constructor also sizes the
 * window, converting its dp arguments to pixels with DensityUtil.dip2px.
 */
package com.galvovex.ihospital_patient_pingdingshan.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.galvovex.ihospital_patient_pingdingshan.utils.DensityUtil;

/**
 * 指定布局和样式的对话框，布局在构造时就已设置<br>
 */
public class CustomsDialog extends Dialog {

	public CustomsDialog(Context context, int layout, int style) {
		super(context, style);
		setContentView(layout);
	}

	/** width and height in dp */
	public CustomsDialog(Context context, int width, int height, int layout, int style) {
		this(context, layout, style);
		// The window attributes are read after setContentView and written back with setAttributes,
		// so the new width and height are applied.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = DensityUtil.dip2px(context, width);
		lp.height = DensityUtil.dip2px(context, height);
		getWindow().setAttributes(lp);
	}
}
