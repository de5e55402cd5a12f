/*
 * Lets a signed-in patient move the account to a new mobile number. Tapping the code view checks
 * the new number, asks UserRegister to send a verification code and starts a TimeCount on that
 * view. Tapping submit reads the old password, new number and code into fields, packs them with
 * the patient's user id and posts them on a background AsyncTask. The reply is parsed on the main
 * thread, and on success the new number and password are saved to the login preferences before the
 * app is relaunched at its entry screen. The phone, code, password and msg fields are shared by
 * the click handlers, the task and the preference writer.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Login.UserRegister;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.Shared_LoginInformation;
import com.galvovex.ihospital_patient_pingdingshan.method.TimeCount;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 修改手机号码
 */
public class ChangePhoneNumActivity extends FragmentActivity implements UserRegister.ResultToGetVerifyCode {

    private ImageView ivBack;
    private EditText etOld;
    private EditText etNew;
    private EditText etConfirm;
    private TextView tvSubmit;
    private TextView tvSecurity;

    private Patient patient;
    /**
     * Built in initData with 60000, 1000 and tvSecurity, and started only after the typed number
     * passes checkPhoneNum.
     */
    private TimeCount time;
    private String phone;//新手机号码
    private String code;//验证码
    private String password;//原密码

    /**
     * Last server message, kept across requests; if an exception is thrown before "msg" is read,
     * the failure toast shows whatever was stored before (null at first).
     */
    private String msg = null;

    private SharedPreferences sp_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_account_change_phone_num);
        initView();
        initData();
        dealView();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_fragmentAccountManage_ChangePhoneNum_back);
        etOld = findViewById(R.id.et_fragmentAccountChangePhoneNum_old);
        etNew = findViewById(R.id.et_fragmentAccountChangePhoneNum_new);
        etConfirm = findViewById(R.id.et_fragmentAccountChangePhoneNum_confirm);
        tvSubmit = findViewById(R.id.tv_fragmentAccountChangePhoneNum_submit);
        tvSecurity = findViewById(R.id.tv_fragmentAccountChangePhoneNum_security);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        patient = HomeApplications.getApplication().getPatient();
        // initData must run after initView, because tvSecurity is handed to the timer and given
        // its listener here.
        time = new TimeCount(60000, 1000, tvSecurity);
        tvSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// The number is read when the code view is tapped, so the number that receives the
				// code can differ from the one submitted if the field is edited in between.
				phone = etNew.getText().toString();
				if(checkPhoneNum(phone)){
					new UserRegister(ChangePhoneNumActivity.this, null).getVerifyCode(phone);
					time.start();
				}else {
					new ToastTool().initLongToast(ChangePhoneNumActivity.this, "手机号格式不正确，请重新输入");
				}
            }
        });
        //提交修改手机号
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = etOld.getText().toString();
                phone = etNew.getText().toString();
                code = etConfirm.getText().toString();
                // The three fields are set just above, before getEleMap builds the request map
                // from them on the main thread and execute hands it to the task.
                new ChangePhone().execute(getEleMap());

            }
        });
    }

    /**
     * 处理组价
     */
    private void dealView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void judgeSuccess(boolean succeed, String msg){
        if(succeed){
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            openlogin();
        }else{
            Toast.makeText(this, "修改失败,"+msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Spaces are stripped first, then the number must be exactly 11 digits starting with 1. For
     * example, "123 4567 8901" becomes "12345678901" and matches, while a 10-digit number or one
     * starting with 2 fails.
     */
    private boolean checkPhoneNum(String str){
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(str.replace(" ", ""));
        return m.matches();
    }

    /**
     * 获取请求实体
     * @return
     */
    private Map<String, String> getEleMap(){
        // The field texts go in as they are, so empty input is sent as an empty string and is not
        // checked here.
        Map<String , String> eleMap = new HashMap<>();
        eleMap.put("uid", patient.getUserId());//用户id
        eleMap.put("code", code);//验证码
        eleMap.put("password", password);//旧密码
        eleMap.put("phone", phone);//新手机
        return eleMap;
    }

    @Override
    public void resultToGetVerifyCode(boolean succeed, String msg) {
        if (succeed) {
            new ToastTool().initShortToast(this, "验证码发送成功!\n3分钟内有效，且1分钟内重复点击不会发送新验证码!");
        } else {
            new ToastTool().initShortToast(this, "验证码发送失败！" + msg);
        }
    }

    /**
     * 修改sharedpreference中的密码
     */
    private void setSharedPreferenced(boolean flag) {
        // Writes through Shared_LoginInformation into the private "loginInformation" file: the
        // new phone number under "phone", the unchanged password under "password".
        sp_data = this.getSharedPreferences("loginInformation",
                this.MODE_PRIVATE);
        // The one call shown, from onPostExecute, passes false, so "flag" is written as "no".
        Map<String, String> shared = new HashMap<String, String>();
        shared.put("phone", phone);
        shared.put("password", password);
        if (flag){
            shared.put("flag", "yes");//记住用户名和密码
        } else {
            shared.put("flag", "no");//没有记住用户名和密码
        }
        Shared_LoginInformation sI = new Shared_LoginInformation(this,
                sp_data);
        sI.setPreferences(shared);
    }

    /**
     * 修改电话号码
     */
    class ChangePhone extends AsyncTask<Map<String ,String>, Void, String>{

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Runs off the main thread: it posts the first map with the application's encode value
            // to HomeApplications.change_phone, and the returned string goes to onPostExecute.
            return new HttpPostUtil().submitPostData(ChangePhoneNumActivity.this, params[0] ,
                    HomeApplications.getApplication().encode ,HomeApplications.change_phone);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogTools.e(" 修改手机号的json ==" + s);
            // Success needs a top-level code of 200 and a data.ok of 1. Any other value, or any
            // exception while reading the JSON, ends in the failure toast with msg.
            try {
                JSONObject jsonObject = new JSONObject(s);
                msg = jsonObject.getString("msg");
                LogTools.e(" 这是msg == " + msg);
                if(jsonObject.getInt("code")==200){
                    JSONObject data = jsonObject.getJSONObject("data");
                    if(data.getInt("ok")==1){
                        // Preferences are written before judgeSuccess, because on success
                        // judgeSuccess goes on to relaunch the app and finish this screen.
                        setSharedPreferenced(false);
                        judgeSuccess(true, msg);
                    }else {
                        judgeSuccess(false, msg);
                    }
                }else {
                    judgeSuccess(false, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                judgeSuccess(false, msg);
            }
        }
    }

    /**
     * 重新打开登录界面
     */
    private void openlogin() {
        // Calls exitSignUp, then starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP
        // and finishes this activity, so the user lands back at the app's entry screen.
        SysActivityTool.getInstance().exitSignUp();
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
