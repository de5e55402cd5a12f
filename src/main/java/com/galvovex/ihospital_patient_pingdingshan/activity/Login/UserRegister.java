/*
 * Drives the four network steps of patient registration: requesting an SMS code, checking that
 * code, checking whether a phone number is already registered, and submitting the registration,
 * each as a POST on a background AsyncTask. Each public method builds a fresh parameter map and
 * starts a task. The task's doInBackground posts the map through HttpPostUtil to an endpoint held
 * on HomeApplications, and onPostExecute parses the JSON reply on the UI thread. Results go back
 * by casting the constructor's Context to the matching callback interface, so the calling
 * component must implement each interface it uses. Nothing here enforces the order of the steps,
 * and a successful registration also stores the parsed Patient on the application object.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealPatient;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册的流程：
 * 1、获取手机验证码
 * 2、验证验证码的合法性
 * 3、验证手机号码是否已经注册过
 * 4、完成用户的注册
 */
public class UserRegister {
    private Context context;
    private View activityView;
    /**
     * Holds the number from the latest call to getVerifyCode, validVerifyCode or verifyPhoneNum.
     * The code-check task reports this field, not its own copy, so a later call on the same object
     * changes what a still-pending check reports.
     */
    private String phoneNumber;

    private Map<String,String> paramsMap_getCode;
    private Map<String,String> paramsMap_validCode;
    private Map<String,String> paramsMap_verifyPhone;
    private Map<String,String> paramsMap_register;

    /**
     * These listeners are assigned only inside onPostExecute, by casting context; nothing sets
     * them from outside.
     */
    private ResultToRegisterCode resultToRegisterCode;
    private ResultToValidVerifyCode resultToValidVerifyCode;
    private ResultToVerifyPhoneNum resultToVerifyPhoneNum;
    private ResultToGetVerifyCode result_getVerifyCode;


    public UserRegister(Context context,View activityView){
        this.context=context;
        this.activityView=activityView;

    }

    /**
     * 获取手机验证码
     */
    public void getVerifyCode(String phoneNum){
        phoneNumber=phoneNum;
        paramsMap_getCode=new HashMap<String, String>();
        paramsMap_getCode.put("phone",phoneNumber);
        // The task's constructor only keeps the number; the request body comes entirely from the
        // map.
        new sendCodeRequest(phoneNum).execute(paramsMap_getCode);
    }

    /**
     * 验证手机验证码的合法性
     */
    public void validVerifyCode(String veGCode,String phoneNum){
        phoneNumber=phoneNum;
        paramsMap_validCode=new HashMap<String, String>();
        paramsMap_validCode.put("code",veGCode);
        paramsMap_validCode.put("phone",phoneNumber);
        // The map carries both the entered code and the phone, so the server checks the pair.
        new validVerifyCode(phoneNum).execute(paramsMap_validCode);
    }

    /**
     * 验证手机号是否已经被注册过了
     */
    public void verifyPhoneNum(String phoneNumber){
        this.phoneNumber=phoneNumber;
        paramsMap_verifyPhone=new HashMap<String, String>();
        paramsMap_verifyPhone.put("phone",phoneNumber);
        // Unlike the other steps, this task takes no constructor argument; the phone travels only
        // in the map.
        new VerifyPhoneNum().execute(paramsMap_verifyPhone);
    }

    /**
     * 完成用户的注册
     */
    public void userRegister(String birthday,
                             String realName,
                             String phone,
                             String password,
                             String credentialsType,
                             String credentialsNum,
                             String gender,
                             String age,
                             String patientType,
                             String nationality,
                             String address){
        // Each argument is stored under the server's field name, e.g. realName as "name",
        // credentialsType as "certType" and credentialsNum as "certNo".
        paramsMap_register=new HashMap<String,String>();
        paramsMap_register.put("birthday",birthday);
        paramsMap_register.put("name",realName);
        paramsMap_register.put("phone",phone);

        paramsMap_register.put("password",password);
        paramsMap_register.put("certType",credentialsType);

        paramsMap_register.put("certNo",credentialsNum);
        paramsMap_register.put("sex",gender);
        paramsMap_register.put("age",age);

        paramsMap_register.put("patientType",patientType);
        paramsMap_register.put("nation",nationality);
        paramsMap_register.put("address",address);
        System.out.println("birthday---------"+birthday);
        // The map is rebuilt on every call, so a repeated registration never reuses values from an
        // earlier call.
        new userRegister().execute(paramsMap_register);
    }

    /**
     * 用户注册注册结果接口
     */
    public interface ResultToRegisterCode{
        void resultToRegisterCode(boolean result,String resultMess);
    }

    /**
     * 验证验证码接口
     */
    public interface ResultToValidVerifyCode{
        /**
         * The phone reported is the phoneNumber field as it stands when the reply arrives.
         */
        void reasultToValidverifyCode(boolean result,String resultMess,String phone);
    }

    /**
     * 获取验证码接口
     */
    public interface ResultToGetVerifyCode{
        void resultToGetVerifyCode(boolean result,String resultMess);
    }

    /**
     * 验证手机号接口
     */
    public interface ResultToVerifyPhoneNum{
        /**
         * isGetData is false only when no reply came back. result is true when the number is
         * already registered, so a code 200 reply yields (true, false, msg).
         */
        void resultToVerifyPhoneNum(boolean isGetData,boolean result,String resultMess);
    }

    /**
     * 验证手机号是否注册过的异步Http请求，POST
     */
    class VerifyPhoneNum extends AsyncTask<Map<String,String>,Void,String>{
        @Override
        protected String doInBackground(Map<String, String>... params) {
            String rs="";
            HttpPostUtil hpu=new HttpPostUtil();
            // Posts the map with the application's encoding to the verify_phonenum endpoint, and
            // the returned string goes to onPostExecute.
            rs=hpu.submitPostData(context,
                    params[0],
                    HomeApplications.getApplication().encode,
                    HomeApplications.verify_phonenum);
            return rs;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The cast comes first and only JSONException is caught below, so the caller's
                // Context must implement ResultToVerifyPhoneNum.
                resultToVerifyPhoneNum= (ResultToVerifyPhoneNum) context;
                if(s!=null){
                    LogTools.e(" 验证手机号是否注册过:"+s);
                    JSONObject joExternal=new JSONObject(s);
                    String msg=joExternal.getString("msg");
                    // The code is compared as a string here, while the SMS and code-check tasks
                    // read it with getInt.
                    if(joExternal.getString("code").equals("200")){
                        //200,未注册,Yes
                        resultToVerifyPhoneNum.resultToVerifyPhoneNum(true,false,msg);
                    }else{
                        //已经注册,No
                        resultToVerifyPhoneNum.resultToVerifyPhoneNum(true, true,msg);
                    }
                }else{
                    resultToVerifyPhoneNum.resultToVerifyPhoneNum(false,false,"服务器故障，请检查网络.");
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or lacks "msg" or "code", is only printed, and no
                // callback fires.
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送手机短信验证码的异步Http请求，POST
     */
    class sendCodeRequest  extends AsyncTask<Map<String,String>,Void,String> {
        String phoneNum=null;
        public sendCodeRequest(String phoneNum){
            this.phoneNum=phoneNum;
        }
        @Override
        protected String doInBackground(Map<String, String>... params) {
            String rs="";
            HttpPostUtil hpu=new HttpPostUtil();
            rs=hpu.submitPostData(context,
                    params[0],
                    HomeApplications.getApplication().encode,
                    HomeApplications.verify_code);
            // Prints the raw reply before it is returned for parsing.
            System.out.println("请求验证码返回的数据"+rs);
            return rs;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Here a failed cast is caught and ignored, so a context without
                // ResultToGetVerifyCode receives no result.
                result_getVerifyCode=(ResultToGetVerifyCode )context;
                if(s!=null){
                    JSONObject jsonExternal=new JSONObject(s);
                    String msg=jsonExternal.getString("msg");
                    // Any code other than 200 reports failure with the server's own message.
                    if(jsonExternal.getInt("code")==200){
                        //200,发送验证码  成功
                        result_getVerifyCode.resultToGetVerifyCode(true,msg);
                    }else{
                        //发送验证码  失败
                        result_getVerifyCode.resultToGetVerifyCode(false,msg);
                    }
                }else{
                    // A null reply means no response was obtained, so a fixed network-failure
                    // message is sent instead of a server message.
                    result_getVerifyCode.resultToGetVerifyCode(false,"服务器故障，请检查网络.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassCastException e){
            }
        }
    }

    /**
     * 验证验证码合法性的POST请求
     */
    class validVerifyCode extends AsyncTask<Map<String,String>,Void,String>{
        String phoneNum="";
        public validVerifyCode(String phoneNum){
            this.phoneNum=phoneNum;
        }
        @Override
        protected String doInBackground(Map<String, String>... params) {
            String rs="";
            System.out.println("开始验证");
            HttpPostUtil hpu=new HttpPostUtil();
            rs=hpu.submitPostData(context,
                    params[0],
                    HomeApplications.getApplication().encode,
                    HomeApplications.verify_code_validata);
            System.out.println("验证验证码返回数据"+rs);
            return rs;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                resultToValidVerifyCode= (ResultToValidVerifyCode) context;
                if(s==null){
                    // The null case is handled first. The parse below runs only on a non-null
                    // reply.
                    resultToValidVerifyCode.reasultToValidverifyCode(false,"服务器故障，请检查网络.",phoneNumber);


                }else{
                    JSONObject jsonExternal=new JSONObject(s);
                    String msg=jsonExternal.getString("msg");
                    // Non-200 codes report false with the server's message, and 200 reports true.
                    // Either way the phone from the phoneNumber field is passed along.
                    if(jsonExternal.getInt("code")!=200){
                        //验证码验证  失败
                        resultToValidVerifyCode.reasultToValidverifyCode(false, msg, phoneNumber);
                    }else{
                        //200,验证码验证  成功
                        resultToValidVerifyCode.reasultToValidverifyCode(true, msg,phoneNumber);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 完成用户注册的POST请求
     */
    class userRegister extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {
            HttpPostUtil httppostUtil = new HttpPostUtil();
            String json = httppostUtil.submitPostData(context,
                    params[0],
                    HomeApplications.getApplication().encode,
                    HomeApplications.register_n);
            // Prints the raw registration reply before it is parsed.
            System.out.println("用户注册的 json＝＝＝＝＝＝＝"+json);
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                resultToRegisterCode= (ResultToRegisterCode) context;
                // TextUtils.isEmpty treats both null and "" as no reply, unlike the null-only
                // checks in the other tasks.
                if (TextUtils.isEmpty(s)) {
                    resultToRegisterCode.resultToRegisterCode(false, "服务器故障，请检查网络.");
                } else {
                    JSONObject jsonExternal = new JSONObject(s);
                    String msg = jsonExternal.getString("msg");

                    // On success the whole reply is parsed into a Patient. The application keeps
                    // it as the patient, and the first entry of its patients list as the treatman,
                    // before the listener is told.
                    if (jsonExternal.getString("code").equals("200")) {
                        //注册成功
                        Patient patient = new DealPatient().dealPatient(s);
                        //患者
                        HomeApplications.getApplication().setPatient(patient);
                        //就诊人
                        HomeApplications.getApplication().setTreatman(patient.getPatients().get(0));
                        resultToRegisterCode.resultToRegisterCode(true, msg);
                    } else {
                        resultToRegisterCode.resultToRegisterCode(false, msg);
                    }
                }
            } catch (Exception e) {
                // Catches every exception, including parse errors and an empty patients list from
                // get(0), and only prints it, so no callback fires.
                e.printStackTrace();
            }
        }
    }

}
