/*
 * Shows a dialog with a start date picker and an end date picker. The constructor inflates the
 * layout, looks up the views and makes only the cancel text dismiss the dialog. Callers attach
 * their own handler to the view returned by getSubmitBtn and read the chosen range through
 * getStartDate and getEndDate.
 */
package com.galvovex.ihospital_patient_pingdingshan.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class DoubleDatePickerDialog extends Dialog {
    private DatePicker datePickerStart;
    private DatePicker datePickerEnd;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_tittle;
    private TextView tv_intro;
    private Context context;

    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private String dateStart;
    private String dateEnd;

    public DoubleDatePickerDialog(Context context) {
        super(context, R.style.mydatepickerdialog);
        // The content view must be set before initView, because findViewById can only find views
        // that are already inflated, and dealView needs tv_cancel to be filled in.
        setContentView(R.layout.dialog_doubledatepickr);
        initView();
        dealView();
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_dialog_doubleDatePicker_simple_cancel);
        tv_submit = findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit);
        tv_tittle = findViewById(R.id.tv_dialog_doubleDatePicker_simple_title);
        tv_intro = findViewById(R.id.tv_dialog_doubleDatePicker_simple_intro);
        datePickerStart = findViewById(R.id.datePickerStart);
        datePickerEnd = findViewById(R.id.datePickerEnd);
    }

    private void dealView() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public View getSubmitBtn() {
        return tv_submit;
    }

    public String getStartDate() {
        year = datePickerStart.getYear();
        // DatePicker months count from 0, so one is added. No zero padding is applied, so month
        // index 0 and day 7 give a string ending in "-1-7". The shared year, month and day fields
        // are overwritten by whichever getter ran last.
        monthOfYear = datePickerStart.getMonth() + 1;
        dayOfMonth = datePickerStart.getDayOfMonth();
        dateStart = year + "-" + monthOfYear + "-" + dayOfMonth;
        return dateStart;
    }

    public String getEndDate() {
        year = datePickerEnd.getYear();
        monthOfYear = datePickerEnd.getMonth() + 1;
        dayOfMonth = datePickerEnd.getDayOfMonth();
        dateEnd = year + "-" + monthOfYear + "-" + dayOfMonth;
        return dateEnd;
    }

    public TextView getTittle() {
        return tv_tittle;
    }

    public TextView getTv_intro() {
        return tv_intro;
    }
}
