/*
 * Logs a patient in by posting phone and password on a background AsyncTask and reporting the
 * outcome through ResultToLoginCode, which the constructor's Context must implement. On a code 200
 * reply it parses the JSON into a Patient and stores it, plus its first patient entry, on the
 * application object. It then saves that entry's phone under "phone" in the private
 * "loginInformation" preferences before reporting success.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.galvovex.ihospital_patient_pingdingshan.activity.EmChatTools.EmChatLogin;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealPatient;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserSignUp {
	private Context context;
	private View activityView;
    private ResultToLoginCode resultToLoginCode;
	private SharedPreferences sp_data;


	public UserSignUp(Context context, View activityView) {
		this.context=context;
		this.activityView=activityView;
		// The preferences file is opened once per instance and used only after a successful login.
		sp_data = context.getSharedPreferences("loginInformation",Context.MODE_PRIVATE);
	}

    public interface ResultToLoginCode{
        public void resultToLoginCode(boolean isSuccess,String msg);
    }

	private Map<String, String> paramsMap=null;
    /*
	登录
	 */
	public void userSignUp(String loginPhone, String loginPassword) {
		paramsMap=new HashMap<String, String>();
		paramsMap.put("phone", loginPhone);
	    paramsMap.put("password", loginPassword);
        // A new map is built per call, so concurrent logins do not share parameters.
        new SignUpTask().execute(paramsMap);
	}

	class SignUpTask extends AsyncTask<Map<String, String>, Void, String> {
		@Override
		protected String doInBackground(Map<String, String>... params) {
			HttpPostUtil httppostUtil = new HttpPostUtil();
			String json = httppostUtil.submitPostData(context,
					params[0],
					HomeApplications.getApplication().encode,
					HomeApplications.login_n);
			System.out.println("这是登录返回的json======="+json);
			return json;
		}
		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
            // The cast happens before the null check and outside the try, so it applies to every
            // reply.
            resultToLoginCode= (ResultToLoginCode) context;

            if(json==null){
                resultToLoginCode.resultToLoginCode(false,"服务器故障，请检查网络.");
            }else{
                try {
                    JSONObject jsonExternal=new JSONObject(json);
                    Log.e("message---", jsonExternal.toString());
                    String message=jsonExternal.getString("msg");
                    // Only the string "200" counts as success. Every other code reports false with
                    // the server's "msg".
                    if(jsonExternal.getString("code").equals("200")){
                        //登陆成功
                        Patient patient = new DealPatient().dealPatient(json);
                        //患者
                        HomeApplications.getApplication().setPatient(patient);
                        System.out.println("登录  ＝＝＝＝"+patient);

                        //就诊人
                        HomeApplications.getApplication().setTreatman(patient.getPatients().get(0));


                        // 如果登陆成功，就存储信息到本地
                        String loginNumber = HomeApplications.getApplication().getTreatman().getPhone();

                        // 开始存储
                        SharedPreferences.Editor ed = sp_data.edit();
                        ed.putString("phone", loginNumber);

                        // commit writes synchronously, so the number is stored before the listener
                        // is called.
                        ed.commit();
                        resultToLoginCode.resultToLoginCode(true,message);


                    }else{
                        resultToLoginCode.resultToLoginCode(false,message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while parsing or storing, including an empty patients list,
                    // reports false with an empty message.
                    resultToLoginCode.resultToLoginCode(false,"");
                }
            }
		}
	}

    private void loginEmChat(String errorMsg) {
        new EmChatLogin(context, resultToLoginCode,errorMsg).emChatLogin();
    }
}
