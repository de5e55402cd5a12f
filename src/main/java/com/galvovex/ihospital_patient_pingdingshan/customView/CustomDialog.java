/*
 * Builds a one-button prompt dialog from the dialog_simple layout. The Builder stores the title,
 * message, button text and button listener. create() then makes a new CustomDialog, fills its
 * views from those values and wires the commit button; the cancel view is hidden. No view is
 * touched before create() runs, so the setters can be called in any order.
 */
package com.galvovex.ihospital_patient_pingdingshan.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

/**
 * 带标题、内容和确定按钮的提示框<br>
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		// The layout is set in the constructor, so create() can call findViewById right after
		// construction.
		super(context, R.style.customDialog);
		setContentView(R.layout.dialog_simple);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public CustomDialog create() {
			// Each create() call makes a new dialog, so one Builder can produce several dialogs
			// with the same texts.
			final CustomDialog dialog = new CustomDialog(context);
			((TextView) dialog.findViewById(R.id.tv_dialog_simple_title)).setText(title);
			((TextView) dialog.findViewById(R.id.tv_dialog_simple_contentText)).setText(message);
			// The layout has a cancel view; hiding it leaves the commit button as the only action.
			dialog.findViewById(R.id.tv_dialog_simple_cancel).setVisibility(View.GONE);
			TextView commit = dialog.findViewById(R.id.tv_dialog_simple_commit);
			commit.setText(positiveText);
			commit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When a listener is given, the dialog stays open unless that listener
					// dismisses it. With no listener, a click simply dismisses the dialog.
					if (positiveListener != null) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					} else {
						dialog.dismiss();
					}
				}
			});
			return dialog;
		}
	}
}
