/*
 * Lets the user add a new outpatient visitor by filling in a form and sending it to the server,
 * then reports the outcome back to the screen that opened it. onCreate builds the views and
 * listeners, loads the logged-in patient, and sets up the title bar. The form listeners fill the
 * shared fields sex and cardType as the user picks options, and the submit button fills the rest.
 * getEleMap turns those fields into a map, and AddTreatMan posts it in the background. The reply
 * either finishes the activity with a result intent or shows the server's error message.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.httptools.WaitUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：添加门诊就诊患者页面
 */
public class GuaHaoAddPersonActivity extends Activity {

    private PercentLinearLayout contentLayout; //主启动页面的总体layout
    private View bodyView; //主界面页面
    private PercentLinearLayout titlebar_contentLayout; //页头部内容的layout
    private ImageView titlebar_back; //页头部的返回箭头
    private TextView titlebar_titleContentText; //头部标题
    private TextView titlebar_symboltext; //头部个人中的"+"号
    private View titleView; //头部背景页面
    private View dialogView; //选择证件类型的Dialog界面
    private EditText et_login_registerFile_adress, et_login_registerFile_nation, et_component_guahao_addperson_personName, //姓名
                    et_component_guahao_addperson_idNum, //证件号码
                    et_component_guahao_addperson_relation, //关系
                    et_component_guahao_addperson_phoneNum, //手机号
                    et_component_guahao_addperson_birthday; //生日
    private Dialog dialogCardType; //证件类型Dialog
    private TextView tvChooseType, tvResidentAccount, tvPassport, tvMilitaryOfficer, tvDriverLicense,
            tvPermit, tvTaiwanResidents, tvOther, tvCancel; //证件类型的选择
    private RadioGroup rgSex;
    private RadioButton rbMale, rbFemale;
    private TextView et_component_guahao_addperson_idType; //证件类型
    private Button et_component_guahao_addperson_commit; //提交按钮
    /**
     * Logged-in user taken from the application in initData; getEleMap reads its user id, so
     * initData must run before any submit.
     */
    private Patient patient; //登录时的用户信息

    /**
     * Last "msg" text read from a server reply; if parsing fails before it is set, the failure
     * toast shows whatever value it already holds, possibly null.
     */
    private String msg; //网络请求后返回的结果信息

    /**
     * Request values copied from the form when submit passes its checks. sex and cardType are set
     * earlier by the radio group, the ID watcher and the type dialog. cardType stays null until a
     * type is picked, and the checks do not require it.
     */
    private String name = null,
                   cardNum = null,
                   sex = null,
                   cardType = null,
                   relation = null,
                   phone = null,
                   birthday = null,
                   nation = null,
                   address = null; //九个信息

    /**
     * Progress indicator created on each valid submit and cancelled from AddTreatMan once the post
     * returns.
     */
    WaitUtil waitUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView builds and wires the form, initData loads the patient used by getEleMap, and
        // dealView wires the title bar, which initView must already have inflated.
        setContentView(R.layout.activity_gua_hao_add_person);

        initView();
        initData();
        dealView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // The title-bar layout is added to the root first, and only then can its children be found
        // with the activity's findViewById. The body view is then placed inside
        // titlebar_contentLayout.
        contentLayout = findViewById(R.id.perLinLayout_Guahao_addPerson_contentLayout);

        titleView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
        bodyView = LayoutInflater.from(this).inflate(R.layout.componentview_guahao_information_addperson,null);
        contentLayout.addView(titleView);

        titlebar_contentLayout = findViewById(R.id.titlebar_contentLayout);
        titlebar_back = findViewById(R.id.titlebar_back);
        titlebar_titleContentText = findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext = findViewById(R.id.titlebar_symboltext);
        titlebar_contentLayout.addView(bodyView);

        et_login_registerFile_adress = bodyView.findViewById(R.id.et_login_registerFile_adress);
        et_login_registerFile_nation = bodyView.findViewById(R.id.et_login_registerFile_nation);
        et_component_guahao_addperson_personName = bodyView.findViewById(R.id.et_component_guahao_addperson_personName);
        rgSex = bodyView.findViewById(R.id.rg_guahaoAddperson_sex);
        rbMale = bodyView.findViewById(R.id.rb_guahaoAddperson_male);
        rbFemale= bodyView.findViewById(R.id.rb_guahaoAddperson_female);

        // Keeps sex in step with the radio buttons, using "1" for male and "2" for female. The ID
        // watcher below can also set sex and check a button, which calls this listener again with
        // the same value.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               if (checkedId == rbMale.getId()){
                   sex = "1"; //1:男
               } else if(checkedId == rbFemale.getId()){
                   sex = "2"; //2：女
               }
            }
        });

        et_component_guahao_addperson_idNum = bodyView.findViewById(R.id.et_component_guahao_addperson_idNum);
        et_component_guahao_addperson_idType = bodyView.findViewById(R.id.et_component_guahao_addperson_idType);
        //证件类型对应Dialog的初始化
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_login_card_type,null);
        // The dialog rows are looked up in dialogView, not in the activity, because the dialog
        // view is not part of the activity layout.
        tvChooseType = dialogView.findViewById(R.id.tv_dialog_card_type_identifyCard); //身份证
        tvResidentAccount = dialogView.findViewById(R.id.the_resident_accounts); //居民户口簿
        tvPassport = dialogView.findViewById(R.id.passport); //护照
        tvMilitaryOfficer = dialogView.findViewById(R.id.military_officer); //军官证
        tvDriverLicense = dialogView.findViewById(R.id.driver_license); //驾驶证
        tvPermit = dialogView.findViewById(R.id.hong_kong_and_macao_residents_permit); //港澳居民来往内地通行证
        tvTaiwanResidents = dialogView.findViewById(R.id.permit_for_taiwan_residents); //台湾居民来往大陆通行证
        tvOther = dialogView.findViewById(R.id.other); //其它证件
        tvCancel = dialogView.findViewById(R.id.cancel);

        dialogCardType = new Dialog(this, R.style.customDialog); //初始化一个dialogCardType的Dialog
        dialogCardType.setContentView(dialogView); //相关联对应的内容视图
        // Touching outside does not close the dialog, so it closes only when a type or the cancel
        // row is tapped.
        dialogCardType.setCanceledOnTouchOutside(false); //禁用外部点击事件

        //当身份证类型为居民身份证时，实现对身份证号码的位数限定
        et_component_guahao_addperson_idNum.addTextChangedListener(new TextWatcher() {

            // Holds the same CharSequence passed to beforeTextChanged, so by afterTextChanged its
            // length is that of the edited text rather than a snapshot.
            private CharSequence temp; //监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length limit and auto-fill apply only when the type view shows the literal
                // 身份证. Other document types are left unchecked while typing.
                if ("身份证".equals(et_component_guahao_addperson_idType.getText().toString())) { //当证件类型为身份证时
                    editStart = et_component_guahao_addperson_idNum.getSelectionStart();
                    editEnd = et_component_guahao_addperson_idNum.getSelectionEnd();

                    // Over 18 characters, one character before the cursor is removed. For example,
                    // typing a 19th character leaves the cursor at 19, and delete(18, 19) drops
                    // it. setText moves the cursor, so setSelection puts it back at the saved
                    // start.
                    if (temp.length() > 18) { //文本超过18的时候
                        Toast.makeText(GuaHaoAddPersonActivity.this, "你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        et_component_guahao_addperson_idNum.setText(s);
                        et_component_guahao_addperson_idNum.setSelection(tempSelection);

                    } else if (temp.length() != 15 && temp.length() == 18) { //身份证长度正确后，自动填写对应项目

                        // At exactly 18 characters, the birthday is taken from indexes 6 to 13.
                        // For example, a number whose characters 6 to 13 are 19900102 fills the
                        // birthday with 19900102. The birthday view is looked up further down in
                        // initView, but this watcher only runs on typing, which comes after
                        // initView has finished.
                        String IDStr = et_component_guahao_addperson_idNum.getText().toString();
                        String year = IDStr.substring(6, 10);
                        String month = IDStr.substring(10, 12);
                        String day = IDStr.substring(12, 14);

                        et_component_guahao_addperson_birthday.setText(year+month+day);
                        try {
                        // The digit at index 16 decides the sex. A non-digit there makes parseInt
                        // throw, which shows the format toast, while the birthday already filled
                        // above is left in place.
                        int number = Integer.parseInt(IDStr.substring(16,17));

                            // isEven returns true for even digits, so even maps to female "2"
                            // and odd maps to male "1".
                            if (isEven(number)){
                                sex = "2";
                                rgSex.check(rbFemale.getId());
                            } else {
                                sex = "1";
                                rgSex.check(rbMale.getId());
                            }
                        }catch(Exception e){
                            ToastBreak.showToast("您输入的格式不正确",GuaHaoAddPersonActivity.this);
                        }
                    }
                }
            }
        });

        // Tapping the type text opens the dialog. Each row then writes its label into this view
        // and sets cardType.
        et_component_guahao_addperson_idType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCardType.show();
            }
        });

        //以下为选择身份证类型以及前期监听事件的触发
        tvChooseType.setOnClickListener(new View.OnClickListener() { //当点击身份证时
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvChooseType.getText().toString());
                // Each row pairs its label with a code sent as certType: 01 here, 02 to 07 for the
                // rows below in order, and 99 for other documents.
                cardType = "01";
            }
        });

        tvResidentAccount.setOnClickListener(new View.OnClickListener() { //居民户口簿
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvResidentAccount.getText().toString());
                cardType = "02";
            }
        });

        tvPassport.setOnClickListener(new View.OnClickListener() { //护照
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvPassport.getText().toString());
                cardType = "03";
            }
        });

        tvMilitaryOfficer.setOnClickListener(new View.OnClickListener() { //军官证
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvMilitaryOfficer.getText().toString());
                cardType = "04";
            }
        });

        tvDriverLicense.setOnClickListener(new View.OnClickListener() { //驾驶证
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvDriverLicense.getText().toString());
                cardType = "05";
            }
        });

        tvPermit.setOnClickListener(new View.OnClickListener() { //港澳居民来往内地通行证
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvPermit.getText().toString());
                cardType = "06";
            }
        });

        tvTaiwanResidents.setOnClickListener(new View.OnClickListener() { //台湾居民来往大陆通行证
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvTaiwanResidents.getText().toString());
                cardType = "07";
            }
        });

        tvOther.setOnClickListener(new View.OnClickListener() { //其他证件
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
                et_component_guahao_addperson_idType.setText(tvOther.getText().toString());
                cardType = "99";
            }
        });

        // Cancel closes the dialog without touching cardType or the shown label.
        tvCancel.setOnClickListener(new View.OnClickListener() { //取消
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
            }
        });

        et_component_guahao_addperson_relation = bodyView.findViewById(R.id.et_component_guahao_addperson_relation);
        et_component_guahao_addperson_phoneNum = bodyView.findViewById(R.id.et_component_guahao_addperson_phoneNum);
        et_component_guahao_addperson_birthday = bodyView.findViewById(R.id.et_component_guahao_addperson_birthday);
        et_component_guahao_addperson_commit = bodyView.findViewById(R.id.et_component_guahao_addperson_commit);

        // Checks run in a fixed order: name, ID number, sex, birthday, nation, address, phone,
        // then phone length, then ID length. Only the first failing check shows a toast, and
        // nothing is sent.
        et_component_guahao_addperson_commit.setOnClickListener(new View.OnClickListener() { //提交
            @Override
            public void onClick(View v) {
                // An empty name field reads as "", so this check catches a field left blank.
                if (et_component_guahao_addperson_personName.getText().toString().equals("")) { //若姓名未填写
                    Toast.makeText(GuaHaoAddPersonActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if (et_component_guahao_addperson_idNum.getText().toString().equals("")) { //当证件号码未填写时
                    Toast.makeText(GuaHaoAddPersonActivity.this, "请填写证件号", Toast.LENGTH_SHORT).show();
                } else if (sex == null) { //性别为未选择时
                    Toast.makeText(GuaHaoAddPersonActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (et_component_guahao_addperson_birthday.getText().toString().equals("") || et_component_guahao_addperson_birthday.getText().equals(null)) {
                    new ToastTool().initShortToast(GuaHaoAddPersonActivity.this,"请填写出生日期");
                } else if (et_login_registerFile_nation.getText().toString().equals("") || et_login_registerFile_nation.getText().equals(null)) {
                    new ToastTool().initShortToast(GuaHaoAddPersonActivity.this,"请填写民族");
                } else if (et_login_registerFile_adress.getText().toString().equals("") || et_login_registerFile_adress.getText().equals(null)) {
                    new ToastTool().initShortToast(GuaHaoAddPersonActivity.this,"请填写住址");
                } else if (et_component_guahao_addperson_phoneNum.getText().toString().equals("") || et_component_guahao_addperson_phoneNum.getText() == null) { //若手机号未填写
                    new ToastTool().initShortToast(GuaHaoAddPersonActivity.this,"请填写手机号");
                }  else {
                    // The phone must be exactly 11 characters. Only the length is checked, so for
                    // example 10 digits is rejected but 11 letters would pass.
                    String phoneNum=et_component_guahao_addperson_phoneNum.getText().toString();
                    if(phoneNum.length()!=11){
                        Toast.makeText(GuaHaoAddPersonActivity.this, "手机号长度应该为11位。", Toast.LENGTH_SHORT).show();
                    }else {
                        // For code 01 only, the number must be 15 or 18 characters long. return
                        // leaves the click handler before any field is copied or any request
                        // starts.
                        if(!et_component_guahao_addperson_idNum.getText().toString().equals("")){
                            String IDStr = et_component_guahao_addperson_idNum.getText().toString();
                            if ("01".equals(cardType)){
                                if(IDStr.length()!=15&&IDStr.length()!=18){
                                    Toast.makeText(GuaHaoAddPersonActivity.this, "身份证号码长度应该为15位或18位。", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        name = et_component_guahao_addperson_personName.getText().toString();
                        // For code 01, isX turns a lowercase final x into uppercase. Other types
                        // are sent exactly as typed.
                        if ("01".equals(cardType)){
                            cardNum = isX(et_component_guahao_addperson_idNum.getText().toString());
                        }else {
                            cardNum = et_component_guahao_addperson_idNum.getText().toString();
                        }
                        relation = et_component_guahao_addperson_relation.getText().toString();
                        phone = et_component_guahao_addperson_phoneNum.getText().toString();
                        birthday = et_component_guahao_addperson_birthday.getText().toString();
                        nation = et_login_registerFile_nation.getText().toString();
                        address = et_login_registerFile_adress.getText().toString();

                        // The wait indicator shows before the task starts. AddTreatMan cancels it
                        // once the post returns.
                        waitUtil = new WaitUtil(GuaHaoAddPersonActivity.this);
                        waitUtil.showWait();
                        // getEleMap runs here on the main thread, so the map holds the field
                        // values just copied above.
                        new AddTreatMan().execute(getEleMap());
                    }
                }
            }
        });
    }

    /**
     * 检查最后一位是否为x
     */
    private String isX(String s) {
        // Only an 18th character exactly equal to "x" is changed. For example,
        // "12345678901234567x" becomes "12345678901234567X", while shorter strings and other
        // endings come back unchanged.
        if (s.length() > 17 && s.substring(17,18).equals("x")){
            s = s.substring(0,17)+"X";
        }
        Log.e("string x",s);
        return s;
    }

    /**
     * Returns true when the remainder by 2 is zero. For example, 4 gives true, which the watcher
     * maps to female, and 3 gives false, which it maps to male.
     */
    private boolean isEven(int number){//判断奇偶数
        if(number%2==0){
            return true;
        }
        else{
            return false;
        }
    }

    private void dealView() {
        // The back arrow returns RESULT_CANCELED with result false, the same as the hardware back
        // key in onKeyDown.
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuaHaoAddPersonActivity.this,GuaHaoChoosePersonActivity.class);
                intent.putExtra("result",false);
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
        titlebar_titleContentText.setText("添加就诊人");
    }

    private void initData() {
        // Reads the patient stored on the application object. getEleMap later calls getUserId on
        // it.
        patient = HomeApplications.getApplication().getPatient();
    }

    /**
     * 新增就诊人网络请求
     */
    class AddTreatMan extends AsyncTask<Map<String,String>,Void,String>{

        /**
         * Runs off the main thread and posts the single map passed to execute, using the
         * application's encode value and treatman_add address. It returns the raw reply, or
         * whatever submitPostData gives back.
         */
        @Override
        protected String doInBackground(Map<String,String>... params) {
            Log.e("pap",params[0].toString());
            HttpPostUtil httpPostUtil = new HttpPostUtil();
            String jsonStr = httpPostUtil.submitPostData(GuaHaoAddPersonActivity.this, params[0],HomeApplications.getApplication().encode,
                    HomeApplications.getApplication().treatman_add);//请求地址
            System.out.println("添加就诊人结果:" + jsonStr);
            // The wait indicator is closed before the reply is parsed, whether the post succeeded
            // or not.
            waitUtil.cancelWait();
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // A null reply shows a plain failure toast. A non-null reply is parsed, and the raw
            // text travels under "json" in the intent handed to judgeSuccess.
            if (jsonStr != null) {

                Intent data=new Intent(GuaHaoAddPersonActivity.this,GuaHaoChoosePersonActivity.class);
                data.putExtra("json",jsonStr);

                try {
                    JSONObject json = new JSONObject(jsonStr);
                    Log.e("ppp",json.toString());
                    // Only a "code" of exactly "200" counts as success, and any other code shows
                    // the server's "msg". A reply without "code" or "msg" throws JSONException and
                    // is handled below.
                    if (json.getString("code").equals("200")){
                        msg = json.getString("msg");
                        judgeSuccess(true,msg,data);

                    } else {
                        msg = json.getString("msg");
                        judgeSuccess(false, msg, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is reported as a failure, using the msg left
                    // in the field from before.
                    judgeSuccess(false, msg, data);
                }

            } else {
                // Reached when submitPostData returns null. The activity stays open so the user
                // can submit again.
                Toast.makeText(GuaHaoAddPersonActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Map对象的组合
     */
    private Map<String, String> getEleMap(){
        // Builds the request from the copied fields and the patient's user id. HashMap accepts the
        // null values that sex or cardType may still hold if those were never set.
        Map<String, String> eleMap = new HashMap<>();
        eleMap.put("userId", patient.getUserId());
        eleMap.put("name",name);
        eleMap.put("phone",phone);
        eleMap.put("birthday",birthday);
        eleMap.put("certType",cardType);
        eleMap.put("certNo",cardNum);
        eleMap.put("sex",sex);
        eleMap.put("nation",nation);
        eleMap.put("address",address);
        return eleMap;
    }

    /**
     * 网络请求成功与否的调用显示
     * @param flag
     * @param str
     */
    private void judgeSuccess(boolean flag, String str, Intent intent) {
        // On success, the intent gets result true and is set as the result before finish(), and
        // the success toast is shown after that. On failure, the activity stays open and shows
        // "添加失败:" followed by the message, which may be null.
        if (flag==true) {
            intent.putExtra("result",flag);
            setResult(RESULT_CANCELED,intent);
            finish();
            Toast.makeText(GuaHaoAddPersonActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加失败:" + str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //监听返回按钮的触发，同样触发上述返回页面
    //就诊时选择就诊人动作的相关Intent值，这里主要是查看
        boolean result = false;
        // The back key returns RESULT_CANCELED with result false, like the title arrow, and
        // reports false. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(GuaHaoAddPersonActivity.this,GuaHaoChoosePersonActivity.class);
            intent.putExtra("result",false);
            setResult(RESULT_CANCELED,intent);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
