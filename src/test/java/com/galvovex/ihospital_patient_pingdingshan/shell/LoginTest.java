/*
 * Exercises the login screen against the test server: password login and its refusals, auto-login
 * from saved preferences, registration through an SMS step and a patient form, and password reset.
 * open() builds the activity and advances the main looper clock by 600 ms, and the flows call
 * later(600) again after each screen change so that work the screen posts with a delay has run
 * before typing. started() waits for and consumes the next started activity, and toast() waits for
 * a toast with a given prefix, so a test can wait for a message before asserting its full text.
 * Helpers act on the activity that open() stored, so open() comes first in every test.
 */
package com.galvovex.ihospital_patient_pingdingshan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.LoginActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, auto-login, register and password reset on the login screen. */
public class LoginTest extends ServerTestBase {
	private LoginActivity activity;

	private LoginActivity open() {
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		later(600);
		return activity;
	}

	/**
	 * idleFor moves the paused main looper's clock forward and runs tasks that fall due in that
	 * window, which a plain idle would not reach.
	 */
	private static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * The latest toast text is null before any toast, so it is checked for null before startsWith.
	 */
	private void toast(final String start) throws Exception {
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
	}

	/**
	 * peekNextStartedActivity leaves the intent queued and getNextStartedActivity then removes it,
	 * so a second call waits for a later start.
	 */
	private Intent started() throws Exception {
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private void login(String phone, String password) {
		type(R.id.editText_login_signup_phoneNum, phone);
		type(R.id.inputText_login_signup_password, password);
		click(R.id.button_login_signup);
	}

	/** Fills the SMS step of register / 忘记密码 with the code the server sent. */
	private void smsStep(String phone, String password) throws Exception {
		later(600);
		type(R.id.editText_login_register_phoneNum, phone);
		click(R.id.tv_login_getVerifyCode);
		toast("验证码发送成功");
		type(R.id.editText_login_register_password, password);
		type(R.id.editText_login_register_passwordagain, password);
		type(R.id.editText_login_testCodeInput, server.smsCode(phone));
		click(R.id.button_login_register_nextstep);
	}

	@Test
	public void loginOpensMainWithPatient() throws Exception {
		open();
		login(PHONE, PASSWORD);
		Intent intent = started();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// A form login passes succeed as false; registration passes true, and MainActivity built
		// from that intent then shows the registration notice.
		assertFalse(intent.getBooleanExtra("succeed", true));
		assertEquals(PHONE, HomeApplications.getApplication().getTreatman().getPhone());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordShowsMsgAndStays() throws Exception {
		open();
		login(PHONE, "999999");
		toast("登录失败 ");
		assertEquals("登录失败 密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login neither starts another screen nor finishes this one.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyPhoneIsRefused() {
		open();
		login("", PASSWORD);
		// The empty-phone check answers without waiting, so the toast is already there when
		// asserted.
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void autoLoginFromSavedPreferences() throws Exception {
		// With flag "yes" stored, open() logs in without any typing; commit() writes
		// synchronously, so the values are in place before the activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInformation", Context.MODE_PRIVATE).edit()
				.putString("phone", PHONE).putString("password", PASSWORD).putString("flag", "yes").commit();
		open();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void registerOpensMainWithNotice() throws Exception {
		open();
		click(R.id.button_login_register);
		smsStep("13900000009", "abc123");
		toast("验证成功");
		later(600);
		type(R.id.et_login_registerFile_name, "王五");
		click(R.id.tv_login_registerFile_chooseCardType);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_card_type_identifyCard).performClick();
		// typed into the field, as the auto-fill watches the field's own text
		((EditText) activity.findViewById(R.id.et_login_registerFile_cardNum)).getText().append("410402199203040057");
		// Digits 7 to 14 of the ID number are the birth date, giving 19920304, and its 17th digit,
		// 5, is odd, which is why the male button ends up checked.
		assertEquals("19920304", ((EditText) activity.findViewById(R.id.et_login_registerFile_GuaranteeCard)).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_login_registerFile_sexMale)).isChecked());
		type(R.id.et_login_registerFile_nation, "汉族");
		type(R.id.et_login_registerFile_adress, "示例市人民路1号");
		click(R.id.button_login_registerFile_commit);
		Intent intent = started();
		assertTrue(intent.getBooleanExtra("succeed", false));
		assertEquals("王五", HomeApplications.getApplication().getPatient().getName());

		Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Other dialogs may be shown too, so the notice is picked out by its type.
		Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RegistrationInformationDialog).findFirst().get();
		assertTrue(notice.isShowing());
		assertEquals("实名认证须知", ((TextView) notice.findViewById(R.id.registration_title)).getText().toString());
	}

	@Test
	public void registerRefusesTakenPhone() throws Exception {
		open();
		click(R.id.button_login_register);
		// PHONE is already registered, so the SMS step ends in the taken-number toast.
		smsStep(PHONE, "abc123");
		toast("您的手机号已被注册");
	}

	@Test
	public void resetPasswordThenLogin() throws Exception {
		open();
		click(R.id.tv_login_signup_lostkey);
		// The reset sets a new password, and the later login with that password reaching
		// MainActivity shows it took effect.
		smsStep(PHONE, "654321");
		toast("修改成功");
		later(600);
		login(PHONE, "654321");
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}
}
