/*
 * Wraps an AlertDialog that is shown as soon as it is built. The main initDialog fills a fixed
 * layout with a title, content and two buttons, applying each optional argument only when it
 * differs from its unset marker (null for text, -1 for backgrounds, 0 for colours), and routes
 * button clicks through onClick to the OnDialogClickCallback. The View overload shows a caller's
 * view instead, with no button wiring. show and dismiss act on the last dialog built and do
 * nothing before any initDialog call.
 */
package com.galvovex.ihospital_patient_pingdingshan.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class DiaologView implements View.OnClickListener {
    private Context mCxt;
    private AlertDialog mDialog;
    private LayoutInflater mInflater;
    private OnDialogClickCallback mCallback;

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvOneChoose;
    private LinearLayout lvCheckVersion;
    private TextView tvCurrrentVersion;
    private TextView tvLatestVersion;
    private LinearLayout lvTwoChoose;
    private TextView tvTelphoneNnmber;
    private LinearLayout llAskForOffSign;


    public DiaologView(Context cxt) {
        mCxt = cxt;
        mInflater = LayoutInflater.from(mCxt);
    }

    public DiaologView initDialog(String content, OnDialogClickCallback callback) {
        // Passes the unset markers for every optional argument, so the layout's own title, button
        // texts, backgrounds and colours stay.
        return initDialog(null, content, null, null, -1, -1, 0, 0, callback);
    }

    public DiaologView initDialog(String title, String content, String leftText,
                                  String rightText, int leftBg, int rightBg, int leftTxtColor, int rightTxtColor, OnDialogClickCallback callback) {
        mCallback = callback;
        mDialog = new AlertDialog.Builder(mCxt, R.style.Dialog).create();
        // Showing first lets the dialog install its own content; setting the window content
        // afterwards replaces it instead of being overwritten.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_layout);

        TextView tv_title = window
                .findViewById(R.id.dialog_title_text);
        Button btn_cancle = window.findViewById(R.id.dialog_cancle_btn);

        TextView tv_content = window
                .findViewById(R.id.dialog_content_txt);
        Button btn_left = window.findViewById(R.id.dialog_left_btn);
        Button btn_right = window.findViewById(R.id.dialog_right_btn);


        if (null != title) {
            tv_title.setText(title);
        }
        tv_content.setText(content);

        if (null != leftText) {
            btn_left.setText(leftText);
        }
        if (null != rightText) {
            btn_right.setText(rightText);
        }
        if (leftBg != -1) {
            btn_left.setBackgroundResource(leftBg);
        }
        if (rightBg != -1) {
            btn_right.setBackgroundResource(rightBg);
        }

        // Because 0 marks an unset colour, a fully transparent text colour cannot be requested.
        if (leftTxtColor != 0) {
            btn_left.setTextColor(leftTxtColor);
        }
        if (rightTxtColor != 0) {
            btn_right.setTextColor(rightTxtColor);
        }

        btn_cancle.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        return this;
    }

    public DiaologView initDialog(View view) {
        // Uses the default theme rather than R.style.Dialog, and leaves mCallback as set by any
        // earlier call.
        mDialog = new AlertDialog.Builder(mCxt).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(view);
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button dismisses; the left and right buttons leave the dialog open, so
        // the callback must call dismiss if it wants it closed.
        switch (v.getId()) {
            case R.id.dialog_cancle_btn:
                dismiss();
                break;
            case R.id.dialog_left_btn:
                if (mCallback != null) {
                    mCallback.onLeftClicked();
                }
                break;
            case R.id.dialog_right_btn:
                if (mCallback != null) {
                    mCallback.onRightClicked();
                }
                break;
        }
    }


    public interface OnDialogClickCallback {
        void onLeftClicked();

        void onRightClicked();
    }
}
