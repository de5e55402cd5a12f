/*
 * Each test logs in as the demo account and stores its phone and password in the loginInformation
 * preferences. It then drives one PersonalCenter screen and expects the screen to finish and start
 * the launcher activity. The assertions read the same preferences to see which stored value
 * changed and which stayed.
 */
package com.galvovex.ihospital_patient_pingdingshan.guahao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ChangePassWordActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ChangePhoneNumActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Changing the password and the phone, each ending at a fresh login with the saved login data updated. */
public class AccountTest extends GuaHaoTestBase {

	private SharedPreferences saved;

	@Before
	public void logIn() throws Exception {
		login(PHONE);
		saved = RuntimeEnvironment.getApplication().getSharedPreferences("loginInformation", Context.MODE_PRIVATE);
		// commit writes synchronously, so the seeded phone and password are stored before any test
		// step runs.
		saved.edit().putString("phone", PHONE).putString("password", PASSWORD).commit();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void awaitRelogin(Activity activity) throws Exception {
		// Finishing marks the end of the change, and the next started activity must then be the
		// launcher's login screen.
		waitUntil(activity::isFinishing);
		Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		// getNextStartedActivity takes the intent off the queue, so each call of this helper
		// checks only the latest start.
		assertEquals(launcher.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void changePasswordSavesItAndReturnsToLogin() throws Exception {
		ChangePassWordActivity activity = start(ChangePassWordActivity.class, new Intent());
		type(activity, R.id.et_fragmentAccountChangePassword_old, PASSWORD);
		type(activity, R.id.et_fragmentAccountChangePassword_new, "abc12345");
		type(activity, R.id.et_fragmentAccountChangePassword_confirm, "abc12345");
		activity.findViewById(R.id.tv_fragmentAccountChangePassword_submit).performClick();
		awaitRelogin(activity);
		// The new password replaces the seeded one, while the phone entry is left as seeded.
		assertEquals("abc12345", saved.getString("password", null));
		assertEquals(PHONE, saved.getString("phone", null));
	}

	@Test
	public void changePhoneSavesNewPhoneAndReturnsToLogin() throws Exception {
		ChangePhoneNumActivity activity = start(ChangePhoneNumActivity.class, new Intent());
		type(activity, R.id.et_fragmentAccountChangePhoneNum_new, "13900000001");
		activity.findViewById(R.id.tv_fragmentAccountChangePhoneNum_security).performClick();
		// The code is read back from the test server once the security-code tap has reached it,
		// rather than being typed as a known value.
		waitUntil(() -> server.smsCode("13900000001") != null);
		type(activity, R.id.et_fragmentAccountChangePhoneNum_old, PASSWORD);
		type(activity, R.id.et_fragmentAccountChangePhoneNum_confirm, server.smsCode("13900000001"));
		activity.findViewById(R.id.tv_fragmentAccountChangePhoneNum_submit).performClick();
		awaitRelogin(activity);
		assertEquals("13900000001", saved.getString("phone", null));
		// The password is unchanged after a phone change, which shows that only the phone entry is
		// rewritten.
		assertEquals(PASSWORD, saved.getString("password", null));
	}
}
