/*
 * Drives the patient screens against the test server, with a login before each test: the
 * choose-patient list, the add-patient form and the patient detail. The first test follows the add
 * screen started from the choose screen and fills it in. It then hands the add screen's result
 * back to the choose screen with receiveResult, as the system would on return, and uses a pause
 * and resume before looking for the new row. The second test checks the form's own name check and
 * the server's refusal of a form that has no card type. The third opens the list in manage mode
 * and follows a row to its detail.
 */
package com.galvovex.ihospital_patient_pingdingshan.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.ChoosePersonDeailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoAddPersonActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoChoosePersonActivity;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing the patient of a booking, adding one (with its checks) and a patient's detail. */
public class PatientTest extends GuaHaoTestBase {

	/**
	 * JUnit runs this before every test method, so each screen below starts with the user already
	 * logged in.
	 */
	@Before
	public void logIn() throws Exception {
		login(PHONE);
	}

	/** Types text into the field, as the keyboard does (into the field's own text). */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).getText().append(text);
	}

	/** Fills every field but the name; an 18-digit ID of type 身份证 fills birthday and sex itself. */
	private static void fillAllButName(GuaHaoAddPersonActivity add) {
		// The type is chosen in the dialog that this click shows; that dialog is found as the
		// latest dialog shown, then searched for the 身份证 choice.
		add.findViewById(R.id.et_component_guahao_addperson_idType).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "身份证").performClick();
		// Worked example: digits 7 to 14 of this 18-digit number read 20000202, the birthday the
		// form is expected to fill. The 17th digit is 4, which is even and marks female. The test
		// asserts both values below.
		type(add, R.id.et_component_guahao_addperson_idNum, "410402200002020045");
		type(add, R.id.et_login_registerFile_nation, "汉族");
		type(add, R.id.et_login_registerFile_adress, "示例市人民路1号");
		type(add, R.id.et_component_guahao_addperson_phoneNum, "13900000009");
	}

	@Test
	public void addedPatientCanBeChosenForBooking() throws Exception {
		// The controller is kept so the screen can be paused and resumed later; start would return
		// only the activity.
		ActivityController<GuaHaoChoosePersonActivity> controller = Robolectric.buildActivity(GuaHaoChoosePersonActivity.class).setup();
		GuaHaoChoosePersonActivity choose = controller.get();
		// Waiting for a seeded patient's masked number means the list has loaded before the add
		// button is used.
		await(choose, "4104**********0011");
		choose.findViewById(R.id.tv_component_guahao_information_chooseperson_addperson).performClick();
		// peek leaves the intent queued for follow to take next, while keeping a copy to deliver
		// the result against later.
		Intent addIntent = shadowOf(choose).peekNextStartedActivity();
		final GuaHaoAddPersonActivity add = follow(choose, GuaHaoAddPersonActivity.class);
		fillAllButName(add);
		assertEquals("20000202", ((EditText) add.findViewById(R.id.et_component_guahao_addperson_birthday)).getText().toString());
		assertEquals(R.id.rb_guahaoAddperson_female, ((RadioGroup) add.findViewById(R.id.rg_guahaoAddperson_sex)).getCheckedRadioButtonId());
		type(add, R.id.et_component_guahao_addperson_personName, "王五");
		add.findViewById(R.id.et_component_guahao_addperson_commit).performClick();
		waitUntil(add::isFinishing);
		// A true "result" extra in the finished screen's result intent marks a successful save.
		assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("result", false));

		// Robolectric does not return a result by itself, so the add screen's result code and
		// intent are passed to the choose screen by hand.
		shadowOf(choose).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请到院后在窗口进行实名认证"));
		// The new patient is looked for only after the pause and resume, which the test relies on
		// to refresh the list.
		controller.pause().resume();
		await(choose, "王五");
		clickRow((ListView) choose.findViewById(R.id.lv_guahaoInfo_treatMen), "王五");
		// In booking mode a row click sets the chosen patient on the application object instead of
		// starting a screen.
		assertEquals("王五", HomeApplications.getApplication().getTreatman().getName());
		// The masked ID keeps the first four and the last four digits of the new patient's number,
		// 4104 and 0045.
		assertNotNull(find(choose, "4104**********0045"));
	}

	@Test
	public void addPatientRequiresNameAndCardType() throws Exception {
		// The name check runs before any request is sent, so the toast is read at once, with no
		// wait.
		GuaHaoAddPersonActivity add = start(GuaHaoAddPersonActivity.class, new Intent());
		fillAllButName(add);
		add.findViewById(R.id.et_component_guahao_addperson_commit).performClick();
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// the form lets a missing card type through; the server refuses it
		GuaHaoAddPersonActivity noType = start(GuaHaoAddPersonActivity.class, new Intent());
		type(noType, R.id.et_component_guahao_addperson_personName, "王五");
		type(noType, R.id.et_component_guahao_addperson_idNum, "A1234567");
		((RadioGroup) noType.findViewById(R.id.rg_guahaoAddperson_sex)).check(R.id.rb_guahaoAddperson_male);
		type(noType, R.id.et_component_guahao_addperson_birthday, "20000202");
		type(noType, R.id.et_login_registerFile_nation, "汉族");
		type(noType, R.id.et_login_registerFile_adress, "示例市人民路1号");
		type(noType, R.id.et_component_guahao_addperson_phoneNum, "13900000009");
		noType.findViewById(R.id.et_component_guahao_addperson_commit).performClick();
		// The server's refusal arrives later than the click, hence the wait; the form then stays
		// open.
		waitUntil(() -> "添加失败:请选择证件类型".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(noType.isFinishing());
	}

	@Test
	public void managedPatientOpensDetail() throws Exception {
		// With isGuaHaoChoose false the same list manages patients, so a row click opens the
		// detail screen instead of choosing.
		GuaHaoChoosePersonActivity manage = start(GuaHaoChoosePersonActivity.class, new Intent().putExtra("isGuaHaoChoose", false));
		await(manage, "张三");
		clickRow((ListView) manage.findViewById(R.id.lv_guahaoInfo_treatMen), "张三");
		ChoosePersonDeailActivity detail = follow(manage, ChoosePersonDeailActivity.class);
		await(detail, "门  诊  号:  P100001");
		assertNotNull(find(detail, "性        别:  男"));
	}
}
