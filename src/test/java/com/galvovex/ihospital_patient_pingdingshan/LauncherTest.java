/*
 * Checks app start-up under Robolectric against the test server. It verifies that the launcher
 * entry points to LoginActivity, that HomeApplications hands out the running application, that a
 * receiver for new chat messages is registered and that the login form becomes visible.
 */
package com.galvovex.ihospital_patient_pingdingshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.galvovex.ihospital_patient_pingdingshan.activity.LoginActivity;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends ServerTestBase {

	@Test
	public void launcherOpensTheLoginForm() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		// assertSame proves that getApplication returns the running Application instance itself.
		assertSame(RuntimeEnvironment.getApplication(), HomeApplications.getApplication());
		// the chat stand-in is set up in the app's own process, with its new-message receiver
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.hasReceiverForIntent(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction())));

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		// The login button may appear only after main-looper work runs, so waitUntil idles the
		// looper until the button is shown, for at most 15 seconds.
		waitUntil(() -> login.findViewById(R.id.button_login_signup) != null
				&& login.findViewById(R.id.button_login_signup).isShown());
		assertEquals(View.VISIBLE, login.findViewById(R.id.editText_login_signup_phoneNum).getVisibility());
	}
}
