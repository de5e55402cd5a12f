/*
 * Opens the personal center for a logged-in account and checks its header fields, three menu
 * entries and logout through a confirm dialog. The expected age is the count of full years between
 * the account's birth date and today, from Period.between. Confirming logout starts LoginActivity,
 * stores flag "no", the flag that when "yes" lets the login screen sign in by itself, and finishes
 * the screen.
 */
package com.galvovex.ihospital_patient_pingdingshan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoChoosePersonActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.LoginActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoRecordActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.MyFavouritesActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenterActivity;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Personal center: the account's name, age and sex, and logging out. */
public class PersonalCenterTest extends ServerTestBase {

	private static String text(PersonalCenterActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the class name of the next started activity and consumes it, so calls made in click
	 * order read the matching starts.
	 */
	private static String tap(PersonalCenterActivity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsPatientAndLogsOut() throws Exception {
		login(PHONE);
		PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		assertEquals("张三", text(activity, R.id.tv_fragmentPersonCenter_name));
		// getYears counts whole years only, so the expected age rises on the birthday itself.
		assertEquals("年龄:" + Period.between(LocalDate.of(1980, 1, 1), LocalDate.now()).getYears(),
				text(activity, R.id.tv_fragmentPersonCenter_age));
		assertEquals("性别:男", text(activity, R.id.tv_fragmentPersonCenter_sex));

		activity.findViewById(R.id.tv_fragmentPersonCenter_DiagonseManage).performClick();
		Intent manage = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuaHaoChoosePersonActivity.class.getName(), manage.getComponent().getClassName());
		// The entry reuses the choose-person screen with isGuaHaoChoose set to false; the default
		// of true makes a missing extra fail.
		assertFalse(manage.getBooleanExtra("isGuaHaoChoose", true));
		assertEquals(GuaHaoRecordActivity.class.getName(), tap(activity, R.id.tv_fragmentPersonCenter_RegisterRecord));
		assertEquals(MyFavouritesActivity.class.getName(), tap(activity, R.id.tv_fragmentPersonCenter_MyFavourites));

		activity.findViewById(R.id.tv_fragmentPersonCenter_offLine).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_simple_contentText)).getText().toString());
		dialog.findViewById(R.id.tv_dialog_simple_commit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The default "" makes a missing flag fail the assertion instead of passing.
		assertEquals("no", RuntimeEnvironment.getApplication().getSharedPreferences("loginInformation", Context.MODE_PRIVATE).getString("flag", ""));
		assertTrue(activity.isFinishing());
	}
}
