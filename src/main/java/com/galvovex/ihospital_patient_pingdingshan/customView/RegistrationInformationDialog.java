/*
 * Shows a notice with a title, body text and a "don't remind again" toggle. The choice is stored
 * in the "registration" shared preferences under a key the caller supplies. The toggle flips
 * isSelect and swaps its left icon. The confirm text dismisses the dialog, and when isSelect is
 * set it first writes a marker under the key. takeSharedPreferences reads that key back.
 */
package com.galvovex.ihospital_patient_pingdingshan.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;

public class RegistrationInformationDialog extends Dialog {

    private TextView im_know;
    private TextView registration_content;
    private TextView registration_title;
    private TextView no_tips;
    private boolean isSelect = false;
    private SharedPreferences sp;
    public RegistrationInformationDialog(final Context context, String content, String title, final String key) {
        super(context, R.style.customDialog);
        setContentView(R.layout.registration_dialog);
        im_know = findViewById(R.id.im_know);
        no_tips = findViewById(R.id.no_tips);
        registration_content = findViewById(R.id.registration_content);
        registration_content.setText(content);
        registration_title = findViewById(R.id.registration_title);
        registration_title.setText(title);
        im_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss the dialog; they differ only in whether the marker is
                // written. Closing with the box unticked leaves the key unset, so
                // takeSharedPreferences keeps returning true.
                if (isSelect){
                   saveSharedPreferences(context, "showregistration", key);
                    dismiss();
                }else {
                    dismiss();
                }
            }
        });
        no_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelect = !isSelect;
                Drawable drawable= context.getResources().getDrawable(isSelect ? R.mipmap.select_tips : R.mipmap.default_no_tips);
                // Bounds must be set explicitly because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are
                // empty.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                no_tips.setCompoundDrawables(drawable, null, null, null);
            }
        });
    }
    // 保存"不再提示"标记
    private void saveSharedPreferences(Context context, String save, String key) {
        sp = context.getSharedPreferences("registration", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, save);
        LogTools.e("进入时存的数据"+save);
        // commit writes synchronously, so a read made right after dismissal already sees the
        // marker.
        et.commit();
    }
    // 未保存过该标记时返回true
    public boolean takeSharedPreferences(Context context, String key) {
        sp = context.getSharedPreferences("registration", Context.MODE_PRIVATE);
        String result = sp.getString(key, "");
        LogTools.e("获取到的结果是"+result);
        return result.equals("");
    }
}
