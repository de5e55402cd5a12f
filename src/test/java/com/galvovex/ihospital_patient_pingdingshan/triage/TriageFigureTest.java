/*
 * These Robolectric tests cover the triage body figure: the age spinner, the sex and side toggles,
 * tapping colour-mapped regions to open a body part, behaviour while offline, and the head detail
 * screens. figure() waits until all 14 body parts from the server are loaded, since a tap's result
 * is looked up in that map. tap sends a down and an up at view coordinates to the layered
 * container, then idles the main looper so any posted work runs. started reads the next started
 * screen from the application, which also catches screens started by fragments.
 * tapOfflineThenOnline removes the active network, checks that a tap only toasts, then restores
 * the network and taps again.
 */
package com.galvovex.ihospital_patient_pingdingshan.triage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.BodyPartsListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.BodyPartsSymptomListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.FemaleHeadDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.IntelligentTreatGuideActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.MaleHeadDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments.FemaleBackFragment;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments.MaleFrontFragment;
import com.galvovex.ihospital_patient_pingdingshan.method.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The body figure, its colour-coded hit maps and the head detail. */
public class TriageFigureTest extends ServerTestBase {

	/** Opens the figure as the host would and waits for the body-part list. */
	private static IntelligentTreatGuideActivity figure() throws Exception {
		final IntelligentTreatGuideActivity a = Robolectric.buildActivity(IntelligentTreatGuideActivity.class, new Intent()).setup().get();
		// Taps are only meaningful after all 14 parts have arrived.
		waitUntil(() -> a.getBodyPartsMap().size() == 14);
		return a;
	}

	/** Taps the figure's layers at a point of the view (canvas pixel / 2 at the test's density). */
	private static void tap(Activity a, float x, float y) {
		// The touch goes to the container holding the stacked figure layers, not to any single
		// image.
		View layers = a.findViewById(R.id.rl_base);
		layers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down at the same point, so it reads as a tap rather
		// than a drag.
		layers.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs pending main-looper tasks, so any screen started by the tap is recorded before the
		// caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the app started last (taken from the app, as a fragment may start it). */
	private static Intent started(Class<?> screen) {
		// Robolectric removes the intent it returns, so each call sees the next screen that was
		// started. It fails if the class does not match.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Taps a part offline (it opens nothing), then online; returns the screen the second tap started. */
	private static Intent tapOfflineThenOnline(Activity a, float x, float y, Class<?> screen) {
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the current network info so it can be restored. Setting null makes the app see no
		// active network.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(a, x, y);
		assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
		// Nothing was started while offline, so the second tap's screen is the only one queued.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(online);
		tap(a, x, y);
		return started(screen);
	}

	private static int image(Activity a, int id) {
		// Returns the resource id the view's drawable was built from, which lets the test compare
		// images by id.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void figureSwitchesSexAndSidePicksAgeAndShowsDisclaimer() throws Exception {
		IntelligentTreatGuideActivity a = figure();
		Spinner age = a.findViewById(R.id.spinner_component_intelligent_treat_guide_age);
		// There are 105 ages, with position p meaning age 16 + p. For example, position 104 gives
		// 120, and position 14 gives 30 in the next test.
		assertEquals(105, age.getCount());
		assertEquals("16岁", ((TextView) age.getSelectedView()).getText().toString());
		age.setSelection(104, false);
		// setSelection's listener runs through the main looper, so the looper is idled before
		// reading the selected age.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("120", a.getCurrentSelectedAge());

		a.findViewById(R.id.img_component_intelligent_treat_guide_sex).performClick();
		a.findViewById(R.id.img_component_intelligent_treat_guide_side).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.mipmap.female_normal, image(a, R.id.img_component_intelligent_treat_guide_sex));
		assertEquals(R.mipmap.back_side, image(a, R.id.img_component_intelligent_treat_guide_side));
		// Female plus back side puts FemaleBackFragment in the body container.
		assertTrue(a.getFragmentManager().findFragmentById(R.id.bodyContainer) instanceof FemaleBackFragment);
		a.findViewById(R.id.img_component_intelligent_treat_guide_sex).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Toggling sex again returns to male and resets the side to front, even though back was
		// picked before.
		assertEquals(R.mipmap.front_side, image(a, R.id.img_component_intelligent_treat_guide_side));
		assertTrue(a.getFragmentManager().findFragmentById(R.id.bodyContainer) instanceof MaleFrontFragment);

		a.findViewById(R.id.tv_component_intelligent_treat_guide_warning).performClick();
		// Tapping the warning text opens the disclaimer dialog with its title.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_simple_title)).getText().toString());
	}

	@Test
	public void tapOnFigureOpensThePartWithThePickedAge() throws Exception {
		IntelligentTreatGuideActivity a = figure();
		((Spinner) a.findViewById(R.id.spinner_component_intelligent_treat_guide_age)).setSelection(14, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The chest region opens the symptom list with its part name, id, the picked age and sex
		// M.
		tap(a, 75, 90); // chest
		Intent i = started(BodyPartsSymptomListActivity.class);
		assertEquals("胸部", i.getStringExtra("bodyPartsName"));
		assertEquals("2", i.getStringExtra("bodyPartsId"));
		assertEquals("30", i.getStringExtra("currentSelectedAge"));
		assertEquals("M", i.getStringExtra("currentSelectedSex"));

		a.findViewById(R.id.img_component_intelligent_treat_guide_side).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(a, 75, 30); // back of the head
		i = started(MaleHeadDetailActivity.class);
		// The back of the head opens the male head detail and passes the body-part map as a
		// SerializableMap.
		assertEquals("眼", ((SerializableMap) i.getExtras().get("bodyPartsMap")).getMap().get("眼").getName());
	}

	@Test
	public void tapOutsideEveryRegionOpensNothingAndKeepsTheFigureTappable() throws Exception {
		IntelligentTreatGuideActivity a = figure();
		tap(a, 5, 5);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A tap outside every region starts nothing and leaves both layers in place, and the next
		// tap on the arm still works.
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.rl_base)).getChildCount());
		tap(a, 35, 100); // arm
		assertEquals("上肢", started(BodyPartsSymptomListActivity.class).getStringExtra("bodyPartsName"));
	}

	@Test
	public void aPartTappedOfflineOpensOnceTheNetworkIsBack() throws Exception {
		IntelligentTreatGuideActivity a = figure();
		assertEquals("胸部", tapOfflineThenOnline(a, 75, 90, BodyPartsSymptomListActivity.class).getStringExtra("bodyPartsName")); // male chest
		a.findViewById(R.id.img_component_intelligent_treat_guide_sex).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = tapOfflineThenOnline(a, 75, 30, FemaleHeadDetailActivity.class); // female head
		// The head detail is built from the intent the online tap produced, so its own offline tap
		// can be tested as well.
		FemaleHeadDetailActivity head = Robolectric.buildActivity(FemaleHeadDetailActivity.class, i).setup().get();
		assertEquals("面部", tapOfflineThenOnline(head, 55, 125, BodyPartsSymptomListActivity.class).getStringExtra("bodyPartsName")); // face
	}

	@Test
	public void headDetailOpensItsPartsAndTheList() throws Exception {
		IntelligentTreatGuideActivity a = figure();
		a.findViewById(R.id.img_component_intelligent_treat_guide_sex).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(a, 75, 30); // head
		ActivityController<FemaleHeadDetailActivity> c = Robolectric.buildActivity(FemaleHeadDetailActivity.class,
				started(FemaleHeadDetailActivity.class)).setup();
		FemaleHeadDetailActivity head = c.get();
		tap(head, 55, 125); // face
		Intent i = started(BodyPartsSymptomListActivity.class);
		assertEquals("面部", i.getStringExtra("bodyPartsName"));
		assertEquals("F", i.getStringExtra("currentSelectedSex"));
		// After a pause and resume, the head detail still answers taps.
		c.pause().resume();
		tap(head, 30, 110); // ear
		assertEquals("五官", started(BodyPartsSymptomListActivity.class).getStringExtra("bodyPartsName"));

		head.findViewById(R.id.male_show_body_symptom).performClick();
		i = started(BodyPartsListActivity.class);
		assertEquals("F", i.getStringExtra("currentSelectedSex"));
		// The show-body-symptom button opens the full list with sex F and the default age of 16,
		// since the age was never changed in this test.
		assertEquals("16", i.getStringExtra("currentSelectedAge"));
	}
}
