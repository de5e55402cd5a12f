/*
 * Changes the account password from three inputs: old, new and confirm. The submit handler checks
 * that the new and confirm values match, that they are long enough and that they fit the allowed
 * character pattern, then runs ChangePassword with uid, newPassword and password. On code 200 the
 * new password is saved to the "loginInformation" preferences and openlogin restarts the app at
 * its launch activity. initData must set patient before any submit, because getEleMap reads it.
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
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.method.Shared_LoginInformation;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePassWordActivity extends FragmentActivity {

	private ImageView ivBack;
	private EditText etOld, etNew, etConfirm;
	private TextView tvSubmit;
	private String passwordOne, password, passwordTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_account_change_password);

		initView();
		initData();
		dealView();
	}

	private void initView() {
		ivBack = findViewById(R.id.iv_fragmentAccountManage_ChangePassword_back);
		etOld = findViewById(R.id.et_fragmentAccountChangePassword_old);
		etNew = findViewById(R.id.et_fragmentAccountChangePassword_new);
		etConfirm = findViewById(R.id.et_fragmentAccountChangePassword_confirm);
		tvSubmit = findViewById(R.id.tv_fragmentAccountChangePassword_submit);
	}

	private void initData() {

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		// This fills the patient field declared further down, which getEleMap uses for uid.
		patient = HomeApplications.getApplication().getPatient();
		/**
		 * 点击确定修改密码
		 */
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {

				passwordOne = etNew.getText().toString();//新密码
				password = etOld.getText().toString();//旧密码
				passwordTwo = etConfirm.getText().toString();//确认密码

				/**
				 * 验证两次新密码格式
				 */
				if (passwordOne != null && passwordOne.equals(passwordTwo)) {
					// Six characters is the minimum, and a shorter input gets its own message
					// before the pattern check.
					if (passwordOne.length() < 6) {
						Toast.makeText(ChangePassWordActivity.this, "您输入的密码太短", Toast.LENGTH_SHORT).show();
					} else {
						Pattern pattern = Pattern.compile("^[^\\s\\u4e00-\\u9fa5]{6,20}$");
						Matcher matcherPassWordOne = pattern.matcher(passwordOne);
						Matcher matcherPassWordTwo = pattern.matcher(passwordTwo);
						if (matcherPassWordOne.matches() && !passwordOne.toString().contains(" ")) {
							if (matcherPassWordTwo.matches() && !passwordTwo.contains(" ")) {
								ChangePassword changePassword = new ChangePassword();
								changePassword.execute(getEleMap());
							} else {
								Toast.makeText(ChangePassWordActivity.this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ChangePassWordActivity.this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(ChangePassWordActivity.this, "俩次输入密码不一致", Toast.LENGTH_SHORT).show();

				}

			}
		});

	}

	private void dealView() {
		// This replaces the back listener set in initData with one that behaves the same way.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Assigned only in setSharedPreferenced, each time it runs.
	 */
	private SharedPreferences sp_data;
	private Patient patient;

	/**
	 * 设置请求参数
	 *
	 * @return
	 */
	private Map<String, String> getEleMap() {
		Map<String, String> eleMap = new HashMap<String, String>();

		// The key names are the parameters the change_password endpoint receives: uid, the new
		// password and the old password.
		eleMap.put("uid", patient.getUserId());
		eleMap.put("newPassword", passwordOne);
		eleMap.put("password", password);

		return eleMap;
	}

	//如果修改成功，保存新密码
	private void setSharedPreferenced(boolean isChange) {
		sp_data = getSharedPreferences("loginInformation", MODE_PRIVATE);
		Map<String, String> map = new HashMap<String, String>();
		// The stored phone is carried over unchanged, or null if none was saved.
		map.put("phone", sp_data.getString("phone", null));
		map.put("password", passwordOne);
		// After a successful change, onPostExecute calls this with false, so "flag" is stored as
		// "no".
		if (isChange) {
			map.put("flag", "yes");
		} else {
			map.put("flag", "no");
		}
		Shared_LoginInformation sl = new Shared_LoginInformation(this, sp_data);
		sl.setPreferences(map);
	}

	private String msg = null;

	@SuppressWarnings("unchecked")
	class ChangePassword extends AsyncTask<Map<String, String>, Void, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			HttpPostUtil sh = new HttpPostUtil();
			return sh.submitPostData(ChangePassWordActivity.this, params[0],
					HomeApplications.getApplication().encode, HomeApplications.change_password);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			LogTools.e(" 修改密码结果＝＝" + result);
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getInt throws if "code" is missing or not numeric. The catch below only
					// prints the trace, so the user then sees no message.
					int code = jsonObject.getInt("code");
					// 修改成功
					if (code == 200) {
						ToastTool toast = new ToastTool();
						toast.initShortToast(ChangePassWordActivity.this, "修改成功！");
						setSharedPreferenced(false);
						// 跳转到重新登录界面
						openlogin();

					} else {
						ToastTool toast = new ToastTool();
						// The server's "msg" text is shown followed by a failure suffix.
						toast.initShortToast(ChangePassWordActivity.this, jsonObject.getString("msg").toString() + ",修改失败。");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null response, treated as a failed request, shows a generic failure toast.
				ToastTool toast = new ToastTool();
				toast.initShortToast(ChangePassWordActivity.this, "修改失败！");
			}

		}
	}

	private void openlogin() {
		SysActivityTool.getInstance().exitSignUp();
		// The launch intent for this app's own package, together with CLEAR_TOP and finish, brings
		// the user back to the app's entry screen.
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
