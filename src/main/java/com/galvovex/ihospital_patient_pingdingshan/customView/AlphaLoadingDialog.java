/*
 * Wraps a CustomsDialog that shows an animated loading image. showLoadingDialog builds and shows a
 * new dialog on every call and starts the image's animation. getDialog and cancelLoadingDialog act
 * on the most recently built dialog, so they need showLoadingDialog to have run first.
 */
package com.galvovex.ihospital_patient_pingdingshan.customView;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class AlphaLoadingDialog {
    private CustomsDialog customsDialog;
    private Context context;

    public AlphaLoadingDialog(Context context) {
        this.context = context;
    }

    public void showLoadingDialog(int width, int height) {
        customsDialog = new CustomsDialog(context, width, height, R.layout.dialog_loading, R.style.customDialog);
        Window window = customsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        // Touches outside the dialog do not dismiss it, so it stays up until cancelLoadingDialog
        // is called.
        customsDialog.setCanceledOnTouchOutside(false);
        customsDialog.show();
        ImageView iv_dialog_loading = customsDialog.findViewById(R.id.iv_dialog_loading);
        ((Animatable) iv_dialog_loading.getDrawable()).start();
    }

    public CustomsDialog getDialog() {
        return customsDialog;
    }

    public void cancelLoadingDialog() {
        customsDialog.cancel();
    }
}
