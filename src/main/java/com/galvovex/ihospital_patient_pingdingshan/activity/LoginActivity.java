/*
 * Runs the patient sign-in screen and three follow-on screens inside one activity: sign-in,
 * registration or password reset with an SMS code, and an online profile form. onCreate inflates
 * the four content views once. dealView then either signs in automatically from saved credentials
 * or shows the sign-in form. Each screen change clears userInputLayout, adds the next inflated
 * view and brings its rows in one by one through delayed Handler messages. Network steps go
 * through UserSignUp and UserRegister, which report back through the callback interfaces this
 * activity implements; the password reset and the rules download run as AsyncTasks. viewFlag
 * records the current screen so the back key can step back one level, and the phone, password and
 * sex fields carry input from one screen to the next.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Login.UserRegister;
import com.galvovex.ihospital_patient_pingdingshan.activity.Login.UserSignUp;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpGetUtil;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.Shared_LoginInformation;
import com.galvovex.ihospital_patient_pingdingshan.method.TimeCount;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.method.ViewAnimController_positionNonBack;
import com.galvovex.ihospital_patient_pingdingshan.method.ViewAnimController_positionback;
import com.galvovex.ihospital_patient_pingdingshan.method.WidgetMeasureTool;
import com.galvovex.ihospital_patient_pingdingshan.model.DialogEntity;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 登录界面的activity
 */
public class LoginActivity extends FragmentActivity implements UserRegister.ResultToGetVerifyCode, UserRegister.ResultToValidVerifyCode, UserRegister.ResultToRegisterCode, UserSignUp.ResultToLoginCode, UserRegister.ResultToVerifyPhoneNum {

    //每加载出一个组件延迟的时间基数
    private static long componentStepDuration = 50;
    //每加载出一个组件部分延迟的时间基数
    private static long componentDuration = 500;

    //根view,所有界面的基本view
    protected View rootView;
    //用户登录注册可视区域
    protected PercentLinearLayout userInputLayout;
    // 用户登录，注册，设置layout -可视layout
    protected PercentLinearLayout userLogicChangeLayout;
    //用户登录注册自身变化逻辑外层布局-childView
    protected View userLogicChange;
    //医院标题layout
    protected PercentLinearLayout linearLayout_login_hospitalTitle;
    // 显示线性布局
    protected PercentLinearLayout linearLayout_login_userInput;
    // 用户名‘您好，请登录’的TextView
    protected TextView textView_login_userTitle;

    //输入界面布局 signUp----------------------------------------------
    //填充用户登录注册可视区域的view  该处添加输入布局子layout
    protected View userInputContent_signUp;
    protected RelativeLayout signUpInputLayout;
    //电话号码layout
    protected PercentLinearLayout percentLinearLayout_login_signup_phoneNum;
    //输入密码layout
    protected PercentLinearLayout percentLinearLayout_login_inputpassword;
    //输入电话号码输入框的EditText
    protected EditText editText_login_signup_phoneNum;
    //输入密码输入框的EditTex
    protected EditText inputText_login_signup_password;
    //点击忘记密码跳转的TextView
    protected TextView tv_login_signup_lostkey;
    //登录按钮
    protected Button button_login_signup;
    //注册按钮
    protected Button button_login_register;
    //用户登录逻辑
    private UserSignUp userSignUp;
    //用户注册逻辑
    private UserRegister userRegister;
    //0 为注册 1 为忘记密码
    private int registerOrLostKey = -1;
    //修改密码消息
    private String changePasswordMsg = null;
    private Handler signuphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private boolean userInputBtnClick = true;

    //输入界面布局------------------------------------------register--
    protected View userInputContent_register;
    //用户注册页面 下一步/提交按钮
    protected Button button_login_register_nextstep;
    //输入用户注册信息页面的电话输入框
    protected EditText editText_login_register_phoneNum;
    //输入用户注册页面的密码输入框
    protected EditText editText_login_register_password;
    //输入用户注册页面的重复密码输入框
    protected EditText editText_login_register_passwordagain;
    //表示密码的TextView
    protected TextView tv_login_register_password;
    //用户注册页面获取验证按钮的TextView
    protected TextView tv_login_getVerifyCode;
    //验证码输入框EditText
    protected EditText editText_login_testCodeInput;
    //验证码输入框所在的layout
    protected PercentLinearLayout percentLinearLayout_login_testCodeInputLayout;
    //密码layout
    protected PercentLinearLayout percentLinearLayout_login_register_passwordlayout;
    //重复密码layout
    protected PercentLinearLayout percentLinearLayout_login_register_passwordAgainlayout;
    //获取短信验证码layout
    protected PercentLinearLayout percentLinearLayout_login_messageTest;
    //电话号码layout
    protected PercentLinearLayout percentLinearLayout_login_register_userphone;
    //基础信息填写界面
    protected View userInputContent_registerFile;
    //确定 日期按钮
    private TextView tv_login_dataPicker_ok;
    //提交 信息填写按钮
    protected Button button_login_registerFile_commit;
    //选择信息填写页面的--生日--日期按钮
    protected TextView tv_login_registerFile_chooseData;
    //选择信息填写页面的--证件号码--类型选择按钮      "选择证件类型"
    protected TextView tvLoginChooseCardType;
    //姓名layout
    protected PercentLinearLayout percentLinearLayout_login_registerFile_name;
    //性别layout
    protected PercentLinearLayout percentLinearLayout_login_registerFile_sex;
    //有效证件类型layout
    protected PercentLinearLayout percentLinearLayout_login_registerFile_IDType;
    //证件号码layout
    protected PercentLinearLayout percentLinearLayout_login_registerFile_IDNum;
    //生日layout
    protected PercentLinearLayout percentLinearLayout_login_registerFile_birthDay;
    //住址layout
    protected PercentLinearLayout percentLinearLayout_login_registerFile_address;
    //民族layout
    protected PercentLinearLayout percentLinearLayout_login_registerFile_nation;
    //选择性别的 RadioGroup按钮
    protected RadioGroup rg_login_registerFile_sexChoose;
    //男性别RadioButton
    protected RadioButton rbSexMale;
    //女性别RadioButton
    protected RadioButton rbSexFemale;
    //保障卡号EditText
    protected EditText et_login_registerFile_GuaranteeCard;
    //证件号码EditText
    protected EditText et_login_registerFile_cardNum;
    //姓名EditText
    protected EditText et_login_registerFile_name;
    //民族EditText
    protected EditText et_login_registerFile_nation;
    //住址EditText
    protected EditText et_login_registerFile_address;
    //日期选择dialog 根view
    protected View dialogDataView;
    //日期选择dialog 对象
    private Dialog dialogDataPicker;
    //选择该类型弹出的dialog的layout
    protected View dialogCardView;
    //选择该类型弹出的dialog对象
    private Dialog dialogCardType;
    //身份证
    private TextView tvIdCard;
    //	户口簿
    private TextView tvResidentAccount;
    //    护照
    private TextView tvPassport;
    //军官证
    private TextView tvMilitaryOfficer;
    //驾驶证
    private TextView tvDriverLicense;
    //港澳居民来往内地通行证
    private TextView tvPermit;
    //台湾居民来往大陆通行证
    private TextView tvTaiwanResidents;
    //其他
    private TextView tvOther;
    //取消
    private TextView tvCancel;
    //日期
    private DatePicker datePicker;
    //证件类型
    private String cardType;
    //获取验证码的 倒计时器
    private TimeCount time;
    //输入的手机号、密码、重复密码、验证码、性别
    private String phone = "";
    /**
     * password is set by the sign-in and register checks and again in resultToVerifyPhoneNum. It
     * is what setSharedPreferenced saves and what the profile submit sends, so it must hold the
     * register screen's password by the time the profile form is committed.
     */
    private String password = "";
    private String passwordAgain = "";
    private String verifyCode = "";
    /**
     * Holds "1" or "2", set either by the sex radio group or by the ID-number watcher; while it is
     * still empty the profile submit stops with a prompt to choose a sex.
     */
    private String sex = "";

    /**
     * Assigned only inside getSharedPreferenced and later handed to Shared_LoginInformation by
     * setSharedPreferenced, so the read done in dealView has to happen before any save.
     */
    private SharedPreferences sp_data;

    /**
     * Current screen: 0 before any form is shown, 1 sign-in, 2 register or forgot-password, 3
     * online profile form. onKeyDown switches on this value to decide how far back to go.
     */
    private int viewFlag = 0;

    /**
     * Built during field initialisation with this activity as its context. It is shown before each
     * request or validation run and cancelled in the callbacks, and every local check that stops
     * early also cancels it so the form stays usable.
     */
    private AlphaLoadingDialog loadingDialog = new AlphaLoadingDialog(this);

    /**
     * Saved phone, password and flag read in dealView; a flag of exactly "yes" triggers the
     * automatic sign-in.
     */
    private Map<String, String> loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the activity layout, which holds the two containers that initView looks up.
        setContentView(R.layout.activity_login);

        //界面初始化
        initView();
        // initView has to run first: dealView, openAnim and userLogicAreaUp all use the containers
        // and inflated views it stores in fields.
        dealView();
        initData();
        // Runs after dealView, so the title and input area slide in both when an automatic sign-in
        // starts and when the form is shown.
        openAnim();
    }

    /**
     * 根据sharedpreferences设置 界面的相关属性
     */
    private void dealView() {
        linearLayout_login_userInput.setClickable(false);
        // getSharedPreferenced always returns a map and puts an empty string for any missing key,
        // so on a first run flag is "" and the inner else branch shows the form.
        loginInfo = getSharedPreferenced();

        if (loginInfo != null) {
            // Only the string "yes", written by setSharedPreferenced(true) on a sign-in attempt or
            // a successful registration, starts the silent sign-in; "no" is written after a failed
            // sign-in.
            if (loginInfo.get("flag").equals("yes")) {
                // The loading dialog covers the automatic sign-in; resultToLoginCode cancels it
                // whatever the outcome.
                loadingDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                // Signs in with the stored pair using a UserSignUp built with no layout. This
                // activity, which implements UserSignUp.ResultToLoginCode, is passed as the owner;
                // a failure reaches resultToLoginCode, whose handler then shows the form.
                new UserSignUp(this, null).userSignUp(loginInfo.get("phone"), loginInfo.get("password"));
            } else {
                // No usable saved login, so the sign-in rows are revealed straight away.
                userLogicAreaUp();
                userInputBtnClick = false;
            }
        } else {
            userLogicAreaUp();
            userInputBtnClick = false;
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    /**
     * 开场动画
     */
    private void openAnim() {
        // Both the hospital title and the input block slide in from the left at the same time.
        new ViewAnimController_positionNonBack().initAnimations(this, R.anim.slide_from_left, linearLayout_login_hospitalTitle);
        new ViewAnimController_positionNonBack().initAnimations(this, R.anim.slide_from_left, linearLayout_login_userInput);
    }

    /**
     * 初始化View
     */
    private void initView() {
        //设置本activity的rootView
        rootView = this.getWindow().getDecorView();
        // All four content views are inflated once with no parent and kept in fields. Later
        // screens remove and re-add these same instances, so text typed into a screen is still
        // there when the user returns to it.
        userLogicChange = LayoutInflater.from(this).inflate(R.layout.componentview_login_userlogicchange, null);
        userInputContent_signUp = LayoutInflater.from(this).inflate(R.layout.componentview_login_signup, null);
        userInputContent_register = LayoutInflater.from(this).inflate(R.layout.componentview_login_register_user, null);
        userInputContent_registerFile = LayoutInflater.from(this).inflate(R.layout.componentview_login_registerfile, null);
        signUpInputLayout = userInputContent_signUp.findViewById(R.id.signUpInputLayout);
        //用户登录注册用户输入界面加载区域
        userInputLayout = findViewById(R.id.relativeLayout_userInputLayout);
        //用户登录注册用户输入view加载区域
        userLogicChangeLayout = findViewById(R.id.relativeLayout_userLogicChangeLayout);
        //初始化用户输入layout的根view
        userLogicChangeLayout.addView(userLogicChange);
        //初始化用户输入的layout
        linearLayout_login_hospitalTitle = userLogicChangeLayout.findViewById(R.id.linearLayout_login_hospitalTitle);
        //线性布局的layout
        linearLayout_login_userInput = userLogicChangeLayout.findViewById(R.id.linearLayout_login_userInput);
        //标题 您好  -请登录
        textView_login_userTitle = userLogicChangeLayout.findViewById(R.id.textView_login_userTitle);

        // Builds a dialog in the customDialog style around dialog_loading and starts the image's
        // drawable animation at once; the cast needs that drawable to implement Animatable.
        dialogLoading = new Dialog(this, R.style.customDialog);
        dialogLoadingView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        dialogLoading.setContentView(dialogLoadingView);
        ivLoading = dialogLoadingView.findViewById(R.id.iv_dialog_loading);
        ((Animatable) ivLoading.getDrawable()).start();
    }

    /**
     * 加载登录输入区域并执行上移动画
     */
    private void userLogicAreaUp() {
        // Clears the container first because adding a view that still has a parent throws
        // IllegalStateException, and the sign-in view may still be attached from an earlier visit.
        userInputLayout.removeAllViews();
        //用户输入界面立即扩展现有的layout
        userInputLayout.addView(userInputContent_signUp);
        // Measures the input area's height with the sign-in view already added and before the
        // upward slide begins.
        new WidgetMeasureTool().measureHeightOrWidth(userInputLayout, this, "height");
        rootView.getHeight();
        //动画效果
        new ViewAnimController_positionNonBack().initAnimations(this, R.anim.translate_login_userlogic_signup_up, userLogicChangeLayout);
        // The rows are revealed componentStepDuration (50 ms) after the panel starts moving up.
        // The Handler is created here on the main thread, so openUserInputArea runs there and can
        // touch the views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                openUserInputArea();
            }

        };
        handler.sendEmptyMessageDelayed(0, componentStepDuration);
    }

    /*
     * 用户输入主页面 登录 注册 输入界面加载
     */
    private void openUserInputArea() {
        // Set first, so the back key treats this as the top screen even while the rows are still
        // animating in.
        viewFlag = 1;
        textView_login_userTitle.setText("    您好，请登录");
        //加载用户名和密码布局
        percentLinearLayout_login_signup_phoneNum = userInputLayout.findViewById(R.id.percentLinearLayout_login_signup_phoneNum);
        percentLinearLayout_login_inputpassword = userInputLayout.findViewById(R.id.percentLinearLayout_login_inputpassword);
        tv_login_signup_lostkey = userInputLayout.findViewById(R.id.tv_login_signup_lostkey);
        button_login_signup = userInputLayout.findViewById(R.id.button_login_signup);
        button_login_register = userInputLayout.findViewById(R.id.button_login_register);
        editText_login_signup_phoneNum = userInputLayout.findViewById(R.id.editText_login_signup_phoneNum);
        inputText_login_signup_password = userInputLayout.findViewById(R.id.inputText_login_signup_password);
        //布局预置
        final ArrayList<View> signUpViewList = new ArrayList<View>();
        // The list order is the reveal order: index n appears after n × 50 ms, so the phone row
        // comes first and the register button comes last.
        signUpViewList.add(percentLinearLayout_login_signup_phoneNum);
        signUpViewList.add(percentLinearLayout_login_inputpassword);
        signUpViewList.add(tv_login_signup_lostkey);
        signUpViewList.add(button_login_signup);
        signUpViewList.add(button_login_register);
        // Every row starts hidden so that it stays invisible until its own message arrives; the
        // register and profile lists skip this step.
        for (int i = 0; i < signUpViewList.size(); i++) {
            signUpViewList.get(i).setVisibility(View.INVISIBLE);
        }
        Handler animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 is the index into signUpViewList; the row is made visible first, then slid
                // in from the left.
                View view1 = signUpViewList.get(msg.arg1);
                view1.setVisibility(View.VISIBLE);
                new ViewAnimController_positionNonBack().initAnimations(LoginActivity.this, R.anim.slide_from_left, view1);
            }
        };
        // Five messages are posted at 0, 50, 100, 150 and 200 ms; for example the register button
        // (index 4) shows after 4 × 50 = 200 ms.
        long duration = 0;
        Message msg = new Message();
        msg.arg1 = 0;
        animHandler.sendMessageDelayed(msg, duration);
        Message msg1 = new Message();
        msg1.arg1 = 1;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg1, duration);

        Message msg2 = new Message();
        msg2.arg1 = 2;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg2, duration);

        Message msg3 = new Message();
        msg3.arg1 = 3;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg3, duration);

        Message msg4 = new Message();
        msg4.arg1 = 4;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg4, duration);


        // A new UserSignUp bound to the input area is created each time this screen opens. All
        // three listeners below are set again on the same buttons and replace the earlier ones.
        userSignUp = new UserSignUp(this, userInputLayout);
        button_login_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before any check, so each failing branch below cancels it.
                loadingDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                phone = editText_login_signup_phoneNum.getText().toString();
                // Checks run in order: empty phone, empty password, then a password under 6
                // characters; "12345" passes the first two and stops at the third.
                if (phone.length() == 0) {
                    Toast.makeText(LoginActivity.this,
                            "账号不能为空", Toast.LENGTH_SHORT).show();
                    loadingDialog.cancelLoadingDialog();
                } else if (inputText_login_signup_password.getText().toString().length() == 0) {
                    Toast.makeText(LoginActivity.this,
                            "密码不能为空", Toast.LENGTH_SHORT).show();
                    loadingDialog.cancelLoadingDialog();
                } else if (inputText_login_signup_password.getText().toString().length() < 6) {
                    Toast.makeText(LoginActivity.this,
                            "您输入的密码太短", Toast.LENGTH_SHORT).show();
                    loadingDialog.cancelLoadingDialog();
                } else {
                    password = inputText_login_signup_password.getText().toString();
                    // Saves the phone and password with flag "yes" before the request, so the next
                    // launch tries an automatic sign-in. resultToLoginCode rewrites the flag to
                    // "no" if this attempt fails.
                    setSharedPreferenced(true);
                    userSignUp.userSignUp(phone, password);
                }
            }
        });
        //点击注册
        button_login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the delayed switch because clickRegisterBtn reads it to choose the
                // title, labels and submit handler; 0 selects registration.
                registerOrLostKey = 0;
                // The input content fades out while the panel moves up, so the old rows are not
                // visible when they are removed.
                new ViewAnimController_positionback().initAnimations(LoginActivity.this, R.anim.alpha_to_opacity, userInputLayout);
                new ViewAnimController_positionNonBack().initAnimations(LoginActivity.this, R.anim.translate_login_userlogic_register_up, userLogicChangeLayout);
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        userInputLayout.removeAllViews();
                        clickRegisterBtn();
                    }

                };
                // Waits componentDuration (500 ms) so the fade and slide finish before the sign-in
                // view is removed and the register form is added.
                handler.sendEmptyMessageDelayed(0, componentDuration);
            }
        });
        //点击遗忘密码按钮
        tv_login_signup_lostkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the forgot-password version of the same register form, which resets
                // the password instead of creating an account.
                registerOrLostKey = 1;
                new ViewAnimController_positionback().initAnimations(LoginActivity.this, R.anim.alpha_to_opacity, userInputLayout);
                new ViewAnimController_positionNonBack().initAnimations(LoginActivity.this, R.anim.translate_login_userlogic_register_up, userLogicChangeLayout);
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        userInputLayout.removeAllViews();
                        clickRegisterBtn();
                    }


                };
                // Same 500 ms wait as the register path before swapping in the shared form.
                handler.sendEmptyMessageDelayed(0, componentDuration);
            }
        });
    }

    /**
     * 点击注册按钮 6个组件的Statemachine
     * 0-phoneNumber
     * 1-password
     * 2-passwordAgain
     * 3-getVerifyCode
     * 4-testCode--verifycode
     * 5-next/finish btn
     */
    private void clickRegisterBtn() {
        // Screen 2: the back key returns from here to the sign-in screen.
        viewFlag = 2;
        // A new UserRegister is created on every entry, bound to the container that is about to
        // hold the register form.
        userRegister = new UserRegister(LoginActivity.this, userInputLayout);
        // Added without clearing here; every caller (the two sign-in buttons and onKeyDown case 3)
        // empties userInputLayout first.
        userInputLayout.addView(userInputContent_register);

        //初始化组件
        percentLinearLayout_login_register_userphone = userInputLayout.findViewById(R.id.percentLinearLayout_login_register_userphone);
        percentLinearLayout_login_register_passwordlayout = userInputLayout.findViewById(R.id.percentLinearLayout_login_register_passwordlayout);
        tv_login_register_password = userInputLayout.findViewById(R.id.tv_login_register_password);
        percentLinearLayout_login_register_passwordAgainlayout = userInputLayout.findViewById(R.id.percentLinearLayout_login_register_passwordAgainlayout);
        percentLinearLayout_login_messageTest = userInputLayout.findViewById(R.id.percentLinearLayout_login_messageTest);
        percentLinearLayout_login_testCodeInputLayout = userInputLayout.findViewById(R.id.percentLinearLayout_login_testCodeInputLayout);
        button_login_register_nextstep = userInputLayout.findViewById(R.id.button_login_register_nextstep);
        tv_login_getVerifyCode = userInputLayout.findViewById(R.id.tv_login_getVerifyCode);


        editText_login_register_phoneNum = userInputLayout.findViewById(R.id.editText_login_register_phoneNum);
        editText_login_register_password = userInputLayout.findViewById(R.id.editText_login_register_password);
        editText_login_register_passwordagain = userInputLayout.findViewById(R.id.editText_login_register_passwordagain);
        editText_login_testCodeInput = userInputLayout.findViewById(R.id.editText_login_testCodeInput);

        // Resets the code button's label on each entry, which a countdown may have changed on an
        // earlier visit.
        tv_login_getVerifyCode.setText("获取验证码");

        // Six rows, indices 0 to 5, slide in at n × 50 ms, so the next/submit button arrives at
        // 250 ms. These rows are not hidden first.
        final ArrayList<View> registerViewList = new ArrayList<View>();
        registerViewList.add(percentLinearLayout_login_register_userphone);
        registerViewList.add(percentLinearLayout_login_register_passwordlayout);
        registerViewList.add(percentLinearLayout_login_register_passwordAgainlayout);
        registerViewList.add(percentLinearLayout_login_messageTest);
        registerViewList.add(percentLinearLayout_login_testCodeInputLayout);
        registerViewList.add(button_login_register_nextstep);
        Handler animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View view1 = registerViewList.get(msg.arg1);
                new ViewAnimController_positionNonBack().initAnimations(LoginActivity.this, R.anim.slide_from_left, view1);
            }
        };
        long duration = 0;
        Message msg = new Message();
        msg.arg1 = 0;
        animHandler.sendMessageDelayed(msg, duration);
        Message msg1 = new Message();
        msg1.arg1 = 1;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg1, duration);

        Message msg2 = new Message();
        msg2.arg1 = 2;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg2, duration);

        Message msg3 = new Message();
        msg3.arg1 = 3;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg3, duration);

        Message msg4 = new Message();
        msg4.arg1 = 4;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg4, duration);

        Message msg5 = new Message();
        msg5.arg1 = 5;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg5, duration);

        // The flag chosen on the sign-in screen decides the title, the password label, the button
        // text and which submit handler is attached.
        if (registerOrLostKey == 0) {
            textView_login_userTitle.setText("  注册");
            tv_login_register_password.setText("输入密码：");
            button_login_register_nextstep.setText("下一步");
            button_login_register_nextstep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown first; each branch below that stops cancels it, and on
                    // success it stays up until reasultToValidverifyCode cancels it.
                    loadingDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                    //密码: 6-20位, 不含空白和汉字
                    Pattern pattern = Pattern.compile("^[^\\s\\u4e00-\\u9fa5]{6,20}$");
                    Matcher match1 = pattern.matcher(editText_login_register_password.getText().toString());
                    Matcher match2 = pattern.matcher(editText_login_register_passwordagain.getText().toString());

                    // Order of checks: first password length, repeat length, first pattern, repeat
                    // pattern, then the code and the match. Only the first failure is reported.
                    if (editText_login_register_password.getText().toString().length() < 6) {
                        Toast.makeText(LoginActivity.this,
                                "您输入的密码太短", Toast.LENGTH_SHORT).show();
                        loadingDialog.cancelLoadingDialog();
                    } else {

                        password = editText_login_register_password.getText().toString();
                        if (editText_login_register_passwordagain.getText().toString().length() < 6) {
                            Toast.makeText(LoginActivity.this,
                                    "您输入的密码太短", Toast.LENGTH_SHORT).show();
                            loadingDialog.cancelLoadingDialog();
                        } else {
                            passwordAgain = editText_login_register_passwordagain
                                    .getText().toString();
                            // The contains(" ") test repeats the space rule on top of the
                            // pattern's \s exclusion.
                            if (match1.matches() && !editText_login_register_password.getText().toString().contains(" ")) {
                                if (match2.matches() && !editText_login_register_passwordagain.getText().toString().contains(" ")) {
                                    verifyCode = editText_login_testCodeInput.getText()
                                            .toString();
                                    phone = editText_login_register_phoneNum.getText()
                                            .toString();
                                    // Both passwords are now 6 to 20 allowed characters. Of the
                                    // remaining problems an empty code is reported before a
                                    // mismatch, and each one cancels the dialog.
                                    if (password.equals("")
                                            || !password.equals(passwordAgain)
                                            || verifyCode.equals("")) {
                                        loadingDialog.cancelLoadingDialog();
                                        if (verifyCode.equals("")) {
                                            Toast.makeText(LoginActivity.this,
                                                    "验证码不能为空，请检查", Toast.LENGTH_SHORT).show();

                                        } else {
                                            Toast.makeText(LoginActivity.this,
                                                    "俩次密码不一致，请检查",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Starts the chain validVerifyCode →
                                        // reasultToValidverifyCode → verifyPhoneNum →
                                        // resultToVerifyPhoneNum, which opens the profile form
                                        // only for a number that is not yet registered.
                                        userRegister.validVerifyCode(verifyCode, phone);
                                    }
                                } else {
                                    Toast.makeText(LoginActivity.this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
                                    loadingDialog.cancelLoadingDialog();
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
                                loadingDialog.cancelLoadingDialog();
                            }
                        }
                    }
                }
            });
        } else if (registerOrLostKey == 1) {
            // Forgot-password mode reuses the register form under a different title, with "新密码" as
            // the label and "提交" on the button.
            textView_login_userTitle.setText("忘记密码");
            tv_login_register_password.setText("新密码：");
            button_login_register_nextstep.setText("提交");
            button_login_register_nextstep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dialog handling as the register branch; a success leaves it up until
                    // judgeSuccess cancels it.
                    loadingDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                    //密码正则表达式
                    Pattern pattern = Pattern.compile("^[^\\s\\u4e00-\\u9fa5]{6,20}$");
                    Matcher match1 = pattern.matcher(editText_login_register_password.getText().toString());
                    Matcher match2 = pattern.matcher(editText_login_register_passwordagain.getText().toString());
                    if (editText_login_register_password.getText().toString().length() < 6) {
                        Toast.makeText(LoginActivity.this,
                                "您输入的密码太短", Toast.LENGTH_SHORT).show();
                        loadingDialog.cancelLoadingDialog();
                    } else {
                        password = editText_login_register_password.getText().toString();
                        if (editText_login_register_passwordagain.getText().toString().length() < 6) {
                            Toast.makeText(LoginActivity.this,
                                    "您输入的密码太短", Toast.LENGTH_SHORT).show();
                            loadingDialog.cancelLoadingDialog();
                        } else {
                            passwordAgain = editText_login_register_passwordagain
                                    .getText().toString();
                            if (match1.matches() && !editText_login_register_password.getText().toString().contains(" ")) {
                                if (match2.matches() && !editText_login_register_passwordagain.getText().toString().contains(" ")) {
                                    verifyCode = editText_login_testCodeInput.getText()
                                            .toString();
                                    phone = editText_login_register_phoneNum.getText()
                                            .toString();
                                    password = editText_login_register_password.getText()
                                            .toString();
                                    passwordAgain = editText_login_register_passwordagain
                                            .getText().toString();

                                    // In this branch a mismatch (or an empty password) is reported
                                    // before an empty code, the reverse of the registration
                                    // branch.
                                    if (password.equals("")
                                            || !password.equals(passwordAgain)
                                            || verifyCode.equals("")) {
                                        if (password.equals("")
                                                || !password.equals(passwordAgain)) {
                                            loadingDialog.cancelLoadingDialog();
                                            Toast.makeText(LoginActivity.this,
                                                    "俩次密码不一致，请检查", Toast.LENGTH_SHORT).show();
                                        } else if (verifyCode.equals("")) {
                                            loadingDialog.cancelLoadingDialog();
                                            Toast.makeText(LoginActivity.this,
                                                    "验证码不能为空", Toast.LENGTH_SHORT).show();

                                        }

                                    } else if (editText_login_register_password.getText().toString().length() < 6) {
                                        Toast.makeText(LoginActivity.this,
                                                "您输入的密码太短", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // All checks passed: the code, phone and new password go
                                        // straight to the reset request, with no registration
                                        // check and no profile step.
                                        getEleMap(verifyCode, phone, password);
                                    }
                                } else {
                                    Toast.makeText(LoginActivity.this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
                                    loadingDialog.cancelLoadingDialog();
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
                                loadingDialog.cancelLoadingDialog();
                            }
                        }
                    }
                }
            });
        }
        
        // TimeCount is built once with 60 000 ms in 1000 ms ticks on the code button. On later
        // visits any running countdown is cancelled and onFinish is called directly before the
        // button is rebound.
        if (time == null) {
            time = new TimeCount(60000, 1000, tv_login_getVerifyCode);
        } else {
            time.cancel();
            time.onFinish();
        }
        tv_login_getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone = editText_login_register_phoneNum.getText().toString();
                // checkPhoneNum only tests a copy with the spaces removed; the number is passed on
                // exactly as typed. The countdown starts only when the request is sent.
                if (checkPhoneNum(phone)) {
                    userRegister.getVerifyCode(phone);
                    time.start();
                }else{
                    new ToastTool().initLongToast(LoginActivity.this,"手机号格式不正确，请重新输入");
                }
            }
        });

    }

    //将数据置空
    private void resetData() {
        // Clears the four register inputs; the inflated view keeps its text otherwise.
        editText_login_register_phoneNum.setText("");
        editText_login_register_password.setText("");
        editText_login_register_passwordagain.setText("");
        editText_login_testCodeInput.setText("");
    }

    /**
     * 线上建档界面 8个组件依次显示
     */
    private void openRegisteFile() {
        // Screen 3: the back key returns from here to the register form.
        viewFlag = 3;
        textView_login_userTitle.setText("  线上建档");
        // The caller has already emptied the container, so this profile view becomes its only
        // child.
        userInputLayout.addView(userInputContent_registerFile);
        //初始化组件
        percentLinearLayout_login_registerFile_name = userInputLayout.findViewById(R.id.percentLinearLayout_login_registerFile_name);
        percentLinearLayout_login_registerFile_sex = userInputLayout.findViewById(R.id.percentLinearLayout_login_registerFile_sex);
        percentLinearLayout_login_registerFile_IDType = userInputLayout.findViewById(R.id.percentLinearLayout_login_registerFile_IDType);
        percentLinearLayout_login_registerFile_IDNum = userInputLayout.findViewById(R.id.percentLinearLayout_login_registerFile_IDNum);
        percentLinearLayout_login_registerFile_birthDay = userInputLayout.findViewById(R.id.percentLinearLayout_login_registerFile_birthDay);
        button_login_registerFile_commit = userInputLayout.findViewById(R.id.button_login_registerFile_commit);
        percentLinearLayout_login_registerFile_address = userInputLayout.findViewById(R.id.percentLinearLayout_login_registerFile_address);
        percentLinearLayout_login_registerFile_nation = userInputLayout.findViewById(R.id.percentLinearLayout_login_registerFile_nation);
        rg_login_registerFile_sexChoose = userInputLayout.findViewById(R.id.rg_login_registerFile_sexChoose);
        rbSexMale = userInputLayout.findViewById(R.id.rb_login_registerFile_sexMale);
        rbSexFemale = userInputLayout.findViewById(R.id.rb_login_registerFile_sexFeMale);
        et_login_registerFile_cardNum = userInputLayout.findViewById(R.id.et_login_registerFile_cardNum);
        tvLoginChooseCardType = userInputLayout.findViewById(R.id.tv_login_registerFile_chooseCardType);
        et_login_registerFile_GuaranteeCard = userInputLayout.findViewById(R.id.et_login_registerFile_GuaranteeCard);
        et_login_registerFile_name = userInputLayout.findViewById(R.id.et_login_registerFile_name);
        et_login_registerFile_nation = userInputLayout.findViewById(R.id.et_login_registerFile_nation);
        et_login_registerFile_address = userInputLayout.findViewById(R.id.et_login_registerFile_adress);
        //根据身份证自动填充信息
        et_login_registerFile_cardNum.addTextChangedListener(new TextWatcher() {

            // temp keeps the sequence handed to beforeTextChanged; afterTextChanged compares its
            // length against 18.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //处理自动填充 只有当证件类型为 身份证的时候  才自动填充
                if ("身份证".equals(tvLoginChooseCardType.getText().toString())) {
                    // Auto-fill runs only while the chooser label reads 身份证, the text copied from
                    // the ID-card row of the dialog. The label is compared, not cardType.
                    editStart = et_login_registerFile_cardNum.getSelectionStart();
                    editEnd = et_login_registerFile_cardNum.getSelectionEnd();
                    if (temp.length() > 18) {
                        Toast.makeText(LoginActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                        // Removes the character just before the cursor; for example, typing a 19th
                        // character at the end puts the cursor at 19, so delete(18, 19) drops it.
                        // The text and cursor are then written back.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        et_login_registerFile_cardNum.setText(s);
                        et_login_registerFile_cardNum.setSelection(tempSelection);
                    } else if (temp.length() == 18) {
                        // In the 18-character resident ID layout, characters 7–14 hold the birth
                        // date as yyyyMMdd and the 17th character's parity gives the sex.
                        String IDStr = et_login_registerFile_cardNum.getText()
                                .toString();
                        //填充保障卡号年月日
                        String year = IDStr.substring(6, 10);
                        String month = IDStr.substring(10, 12);
                        String day = IDStr.substring(12, 14);
                        // For example, if characters 7–14 are 19850723, then year 1985, month 07
                        // and day 23 join to 19850723 in the birth-date field.
                        et_login_registerFile_GuaranteeCard.setText(year + month + day);

                        try {
                            //填充保障卡号---性别
                            int number = Integer.parseInt(IDStr.substring(16, 17));
                            if (isEven(number)) {
                                sex = "2";//女
                                rg_login_registerFile_sexChoose.check(rbSexFemale.getId());
                            } else {
                                sex = "1";//男
                                rg_login_registerFile_sexChoose.check(rbSexMale.getId());
                            }
                        } catch (Exception e) {
                            ToastBreak.showToast("您输入的格式不正确", LoginActivity.this);
                        }
                    }
                }
            }
        });
        //点击选择证件按钮  弹出dialog 获取证件类型
        dialogCardView = LayoutInflater.from(this).inflate(R.layout.dialog_login_card_type, null);
        tvIdCard = dialogCardView.findViewById(R.id.tv_dialog_card_type_identifyCard);
        tvResidentAccount = dialogCardView.findViewById(R.id.the_resident_accounts);
        tvPassport = dialogCardView.findViewById(R.id.passport);
        tvMilitaryOfficer = dialogCardView.findViewById(R.id.military_officer);
        tvDriverLicense = dialogCardView.findViewById(R.id.driver_license);
        tvPermit = dialogCardView.findViewById(R.id.hong_kong_and_macao_residents_permit);
        tvTaiwanResidents = dialogCardView.findViewById(R.id.permit_for_taiwan_residents);
        tvOther = dialogCardView.findViewById(R.id.other);
        tvCancel = dialogCardView.findViewById(R.id.cancel);
        // A fresh card-type dialog is built each time the profile form opens. Touching outside
        // does not close it, so it closes only through a type row or Cancel.
        dialogCardType = new Dialog(this, R.style.customDialog);
        dialogCardType.setContentView(dialogCardView);
        dialogCardType.setCanceledOnTouchOutside(false);

        // Eight rows, indices 0 to 7, slide in at n × 50 ms; the commit button is last at 7 × 50 =
        // 350 ms.
        final ArrayList<View> registerFileViewList = new ArrayList<View>();
        registerFileViewList.add(percentLinearLayout_login_registerFile_name);
        registerFileViewList.add(percentLinearLayout_login_registerFile_sex);
        registerFileViewList.add(percentLinearLayout_login_registerFile_IDType);
        registerFileViewList.add(percentLinearLayout_login_registerFile_IDNum);
        registerFileViewList.add(percentLinearLayout_login_registerFile_birthDay);
        registerFileViewList.add(percentLinearLayout_login_registerFile_nation);
        registerFileViewList.add(percentLinearLayout_login_registerFile_address);
        registerFileViewList.add(button_login_registerFile_commit);
        Handler animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View view1 = registerFileViewList.get(msg.arg1);
                new ViewAnimController_positionNonBack().initAnimations(LoginActivity.this, R.anim.slide_from_left, view1);
            }
        };
        long duration = 0;
        Message msg = new Message();
        msg.arg1 = 0;
        animHandler.sendMessageDelayed(msg, duration);
        Message msg1 = new Message();
        msg1.arg1 = 1;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg1, duration);

        Message msg2 = new Message();
        msg2.arg1 = 2;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg2, duration);

        Message msg3 = new Message();
        msg3.arg1 = 3;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg3, duration);

        Message msg4 = new Message();
        msg4.arg1 = 4;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg4, duration);

        Message msg5 = new Message();
        msg5.arg1 = 5;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg5, duration);

        Message msg6 = new Message();
        msg6.arg1 = 6;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg6, duration);

        Message msg7 = new Message();
        msg7.arg1 = 7;
        duration += componentStepDuration;
        animHandler.sendMessageDelayed(msg7, duration);

        // Tapping the chooser only opens the dialog; the type is set by the row listeners below.
        tvLoginChooseCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建dialog进行选择证件类型
                dialogCardType.show();
            }
        });

        // Each row stores its own code in cardType, closes the dialog and copies its label into
        // the chooser, which the ID watcher compares. Cancel changes neither value.
        tvIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "01";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvIdCard.getText().toString());
            }
        });
        tvResidentAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "02";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvResidentAccount.getText().toString());
            }
        });
        tvPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "03";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvPassport.getText().toString());
            }
        });
        tvMilitaryOfficer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "04";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvMilitaryOfficer.getText().toString());
            }
        });
        tvDriverLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "05";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvDriverLicense.getText().toString());
            }
        });
        tvPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "06";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvPermit.getText().toString());
            }
        });
        tvTaiwanResidents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "07";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvTaiwanResidents.getText().toString());
            }
        });
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = "99";
                dialogCardType.dismiss();
                tvLoginChooseCardType.setText(tvOther.getText().toString());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCardType.dismiss();
            }
        });


        //选择男女性别
        rg_login_registerFile_sexChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Uses the same "1"/"2" values as the ID watcher; the watcher's check() call also
                // fires this listener.
                if (checkedId == rbSexMale.getId()) {
                    sex = "1";
                } else if (checkedId == rbSexFemale.getId()) {
                    sex = "2";
                }
            }
        });
        //提交建档信息
        button_login_registerFile_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, ID number, sex, birth date (the field filled from the
                // ID or typed in), ID length for type 01, nation, then address. Only the first gap
                // is reported.
                if (et_login_registerFile_name.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if (et_login_registerFile_cardNum.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请填写证件号", Toast.LENGTH_SHORT).show();
                } else if (sex.equals("")) {
                    Toast.makeText(LoginActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (et_login_registerFile_GuaranteeCard.getText().toString().equals("")) {
                    new ToastTool().initShortToast(LoginActivity.this, "请填写出生日期");
                } else if (!(et_login_registerFile_cardNum.getText().toString().equals(""))) {
                    String IDStr = et_login_registerFile_cardNum.getText().toString();
                    // The 15-or-18 length rule applies only when the dialog set cardType to 01;
                    // cardType stays null if no row was picked, and then this check is skipped.
                    if ("01".equals(cardType)) {
                        if (!((IDStr.length() == 15) || (IDStr.length() == 18))) {
                            Toast.makeText(LoginActivity.this, "身份证号码长度应该为15位或18位。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (et_login_registerFile_nation.getText().toString().equals("")) {
                        new ToastTool().initShortToast(LoginActivity.this, "请填写民族");
                    } else if (et_login_registerFile_address.getText().toString().equals("")) {
                        new ToastTool().initShortToast(LoginActivity.this, "请填写住宅地址");
                    } else {
                        // The dialog stays up until resultToRegisterCode cancels it.
                        loadingDialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
                        // The arguments are birth date, name, phone, password, card type, card
                        // number, sex, two empty strings, nation and address. The phone and
                        // password come from the register screen through resultToVerifyPhoneNum.
                        userRegister.userRegister(et_login_registerFile_GuaranteeCard.getText().toString(),
                                et_login_registerFile_name.getText().toString(), phone, password, cardType,
                                et_login_registerFile_cardNum.getText().toString(), sex,
                                "", "", et_login_registerFile_nation.getText().toString(), et_login_registerFile_address.getText().toString());
                    }
                } else {
                    new ToastTool().initShortToast(LoginActivity.this, "请填写出生日期");
                }
            }
        });

    }

    /**
     * 登陆结果回调函数
     *
     * @param succeed 是否登陆成功
     * @param msg     请求结果描述
     */
    @Override
    public void resultToLoginCode(boolean succeed, String msg) {
        // Stored for signUpResultHandler, which reads it for its toast and log after this callback
        // posts the message.
        resultMsg = msg;
        loadingDialog.cancelLoadingDialog();
        if (succeed) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // A sign-in passes succeed=false to MainActivity, while a new registration passes
            // true; finish() removes the login screen from the back stack.
            intent.putExtra("succeed", false);
            startActivity(intent);
            finish();
        } else {
            // The failure toast and the rebuild of the sign-in area are posted through the
            // main-thread handler instead of being run directly here.
            signUpResultHandler.sendEmptyMessage(0);
            System.out.println("登录失败－－－－");
            // Writes flag "no" together with the current phone and password fields, so the next
            // launch shows the form instead of signing in automatically.
            setSharedPreferenced(false);
            userInputBtnClick = true;
        }
    }

    /**
     * 注册结果回调函数
     *
     * @param succeed 是否注册成功
     * @param msg     请求结果描述
     */
    @Override
    public void resultToRegisterCode(boolean succeed, String msg) {
        //注册结果回调函数
        loadingDialog.cancelLoadingDialog();
        if (succeed) {
            Toast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
            // A finished registration saves the credentials with flag "yes", so the next launch
            // signs in automatically.
            setSharedPreferenced(true);
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("succeed", succeed);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(LoginActivity.this, "注册失败 " + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取验证码回调函数
     *
     * @param succeed 是否发送成功
     * @param msg     请求结果描述
     */
    @Override
    public void resultToGetVerifyCode(boolean succeed, String msg) {
        //获取验证码回调函数
        if (succeed) {
            // Only shows a toast; the 60-second countdown was already started by the click,
            // whatever the outcome.
            new ToastTool().initShortToast(LoginActivity.this, "验证码发送成功!\n3分钟内有效，且1分钟内重复点击不会发送新验证码!");
        } else {
            new ToastTool().initShortToast(LoginActivity.this, "验证码发送失败！" + msg);
        }
    }

    /**
     * 验证手机号回调函数
     *
     * @param succeed    是否验证成功
     * @param registered 此号码是否已经被注册
     * @param msg        请求结果描述
     */
    @Override
    public void resultToVerifyPhoneNum(boolean succeed, boolean registered, String msg) {
        //验证手机号回调函数
        if (succeed) {
            // A number that is already registered stops the flow on the register form.
            if (registered) {
                new ToastTool().initShortToast(LoginActivity.this, "您的手机号已被注册！");
            } else {
                //手机号码验证成功，进入下一步，线上建档
                new ToastTool().initShortToast(LoginActivity.this, "验证成功");
                // Re-reads the register inputs so that phone and password hold the values the
                // profile submit will send.
                phone = editText_login_register_phoneNum.getText().toString();
                password = editText_login_register_password.getText().toString();
                verifyCode = editText_login_testCodeInput.getText()
                        .toString();
                // Fades the register form out, then after componentDuration (500 ms) swaps in the
                // profile form.
                new ViewAnimController_positionback().initAnimations(LoginActivity.this, R.anim.alpha_to_opacity, userInputLayout);
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        userInputLayout.removeAllViews();
                        openRegisteFile();
                    }

                };
                handler.sendEmptyMessageDelayed(0, componentDuration);
            }
        } else {
            // A failed check shows the service message as it is and stays on the register form.
            new ToastTool().initShortToast(LoginActivity.this, msg);
        }
    }

    /**
     * 验证码是否验证成功的回调函数
     *
     * @param correct 请求结果
     * @param msg     提示信息
     * @param phone   电话号码
     */
    @Override
    public void reasultToValidverifyCode(boolean correct, String msg, String phone) {
        // The dialog is cancelled here, so the phone-registration check that follows runs without
        // it.
        loadingDialog.cancelLoadingDialog();
        if (correct) {
            // Uses the phone number handed back by the callback, which shadows the field of the
            // same name.
            userRegister.verifyPhoneNum(phone);
        } else {
            new ToastTool().initShortToast(LoginActivity.this, "验证失败" + msg);
        }
    }

    /**
     * 读取保存的登录信息
     *
     * @return 包含 phone、password、flag 的map
     */
    private Map<String, String> getSharedPreferenced() {
        // Reads the private loginInformation store; a missing key becomes "", so the returned map
        // always has all three entries.
        sp_data = getSharedPreferences("loginInformation", MODE_PRIVATE);
        Map<String, String> XMLData_login_username = new HashMap<>();
        String phone = sp_data.getString("phone", "");
        String password = sp_data.getString("password", "");
        String flag = sp_data.getString("flag", "");
        XMLData_login_username.put("phone", phone);
        XMLData_login_username.put("password", password);
        XMLData_login_username.put("flag", flag);
        return XMLData_login_username;
    }

    /**
     * 预存账号信息
     */
    private void setSharedPreferenced(boolean flag) {
        // The flag is stored as the strings "yes" or "no", which is what dealView tests.
        Map<String, String> sharedPre = new HashMap<>();
        sharedPre.put("phone", phone);
        sharedPre.put("password", password);
        if (flag) {
            sharedPre.put("flag", "yes");
        } else {
            sharedPre.put("flag", "no");
        }
        // Uses sp_data, so getSharedPreferenced must have run first; dealView does that in
        // onCreate.
        new Shared_LoginInformation(this, sp_data).setPreferences(sharedPre);
    }

    /**
     * 捕获返回键 实现层层返回效果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode:按下的键值 event：键事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back event is handled here; held-key repeats fall through to the
            // default behaviour.
            switch (viewFlag) {
                //0 未初始化
                case 0:
                    // On screens 0 and 1 the default back behaviour applies, which closes the
                    // activity.
                    return super.onKeyDown(keyCode, event);
                //1 登录界面
                case 1:
                    return super.onKeyDown(keyCode, event);
                //2 注册/忘记密码界面
                case 2:
                    // Returns to sign-in; openUserInputArea puts viewFlag back to 1 and rebinds
                    // the buttons.
                    userInputLayout.removeAllViews();
                    userInputLayout.addView(userInputContent_signUp);
                    new ViewAnimController_positionNonBack().initAnimations(LoginActivity.this, R.anim.translate_login_userlogic_signup_down, userLogicChangeLayout);
                    openUserInputArea();

                    break;
                //3 线上建档界面
                case 3:
                    // Returns to the register form with registerOrLostKey unchanged;
                    // clickRegisterBtn sets viewFlag back to 2.
                    userInputLayout.removeAllViews();
                    clickRegisterBtn();

                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
            // Consumes the event so the activity stays open after an in-screen step back.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private boolean checkPhoneNum(String phoneNumStr) {
        // The number must be a 1 followed by ten more digits once spaces are removed; for example
        // "138 0013 8000" becomes 13800138000 and matches, while a 10-digit number or a leading 2
        // fails.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(phoneNumStr.replace(" ", ""));
        return m.matches();
    }

    private void getEleMap(String code, String phone, String password_new) {
        // The keys code, newPassword and phone form the form body of the reset request.
        Map<String, String> eleMap = new HashMap<String, String>();
        eleMap.put("code", code);
        eleMap.put("newPassword", password_new);
        eleMap.put("phone", phone);
        ChangePassword changePassword = new ChangePassword();
        changePassword.execute(eleMap);
    }

    /**
     * Posts the reset on a background thread and reports the result on the main thread through
     * judgeSuccess.
     */
    class ChangePassword extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {
            String result = null;

            HttpPostUtil httpPostUtil = new HttpPostUtil();
            // Runs off the main thread; it returns the raw response text using the application's
            // encode value and the change_password address.
            result = httpPostUtil.submitPostData(LoginActivity.this, params[0], HomeApplications.getApplication().encode, HomeApplications.change_password);

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Only a JSON body whose integer code is 200 counts as success; any other code is
                // a failure.
                JSONObject jsonObject = new JSONObject(s);
                int result = jsonObject.getInt("code");
                if (result == 200) {
                    // changePasswordMsg is never assigned in this class, so null is passed;
                    // judgeSuccess does not read msg.
                    judgeSuccess(true, changePasswordMsg);
                } else {
                    judgeSuccess(false, changePasswordMsg);
                }

            } catch (Exception e) {
                // A body that is not JSON or has no integer code throws and is treated as a failed
                // reset.
                e.printStackTrace();
                judgeSuccess(false, changePasswordMsg);
            }
        }
    }


    private void judgeSuccess(boolean b, String msg) {
        // Cancels the dialog that the submit click showed.
        loadingDialog.cancelLoadingDialog();
        if (b) {
            new ToastTool().initShortToast(LoginActivity.this, "修改成功");
            // On success the sign-in view goes back in, the panel slides down and
            // openUserInputArea resets viewFlag to 1.
            userInputLayout.removeAllViews();
            userInputLayout.addView(userInputContent_signUp);
            new ViewAnimController_positionNonBack().initAnimations(LoginActivity.this, R.anim.translate_login_userlogic_signup_down, userLogicChangeLayout);
            openUserInputArea();
        } else {
            new ToastTool().initShortToast(LoginActivity.this, "修改失败");
        }
    }

    /**
     * Created at field initialisation on the activity's main thread. It reads resultMsg, which
     * resultToLoginCode sets before posting, then rebuilds the sign-in area with userLogicAreaUp.
     */
    private Handler signUpResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(getApplicationContext(), "登录失败 " + resultMsg, Toast.LENGTH_SHORT).show();
            LogTools.e("登录失败－－－－" + resultMsg);
            userLogicAreaUp();
        }
    };
    private Dialog dialogLoading;
    protected View dialogLoadingView;
    private ImageView ivLoading;
    private String resultMsg;

    private boolean isEven(int number) {
        // Parity test for the ID's sex digit: 4 % 2 == 0 is even (female), 7 % 2 == 1 is odd
        // (male).
        return (number % 2) == 0;
    }

    /**
     * Downloads the registration rules and shows them in a RegistrationInformationDialog when the
     * stored setting allows it.
     */
    class DowloadDialog extends AsyncTask<Void, Void, DialogEntity> {

        @Override
        protected DialogEntity doInBackground(Void... params) {
            HttpGetUtil httpDown = new HttpGetUtil();
            // Runs on a background thread; Gson returns null for a null body, which the next check
            // turns into a null result.
            String json = httpDown.submitGetData(LoginActivity.this, HomeApplications.users_rule_detail);
            Gson gson = new Gson();
            DialogEntity dialogEntity = gson.fromJson(json, DialogEntity.class);

            LogTools.e("注册须知的内容是" + json);
            // A missing entity, a missing code or any code other than "200" returns null, and
            // onPostExecute then shows nothing.
            if (dialogEntity == null || dialogEntity.getCode() == null) {
                return null;
            }
            if (!dialogEntity.getCode().equals("200")) {
                return null;
            }
            return dialogEntity;
        }

        @Override
        protected void onPostExecute(DialogEntity result) {
            super.onPostExecute(result);
            if (result != null) {
                // A reply without data shows nothing, even when its code is 200.
                if (result.getData() == null) {
                    return;
                }
                dialog = new RegistrationInformationDialog(LoginActivity.this, result.getData().getContent(), result.getData().getTitle(), "registration");
                // The dialog is shown only when takeSharedPreferences reports true for the
                // registration key; otherwise it is dismissed without being shown.
                if (dialog.takeSharedPreferences(LoginActivity.this, "registration")) {
                    LogTools.e("是否显示" + dialog.takeSharedPreferences(LoginActivity.this, "registration"));
                    dialog.show();
                } else {
                    dialog.dismiss();
                    LogTools.e("是否显示" + dialog.takeSharedPreferences(LoginActivity.this, "registration"));
                }

            }
        }
    }

    /**
     * Holds the rules dialog built in DowloadDialog.onPostExecute.
     */
    private RegistrationInformationDialog dialog;
}
