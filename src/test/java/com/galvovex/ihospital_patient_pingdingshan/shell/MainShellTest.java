/*
 * Checks the main screen after login: the bottom tabs change which fragment is visible and which
 * icon is highlighted, the home page shows the last visit, the message center and its unread
 * badge, tiles open their screens, and the version check either stays quiet or shows an update
 * dialog. open() logs in, builds MainActivity and waits until the last-visit department text is
 * filled, which marks the home replies as handled. shown() reads fragment visibility and tap()
 * reads the next started activity, so checks rest on state rather than on drawing.
 */
package com.galvovex.ihospital_patient_pingdingshan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.MyFavouritesActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenterActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.HospitalCenterActivity;
import com.galvovex.ihospital_patient_pingdingshan.fragment.Fragment_Main_GuaHao;
import com.galvovex.ihospital_patient_pingdingshan.fragment.Fragment_Main_InTreatment;
import com.galvovex.ihospital_patient_pingdingshan.fragment.Fragment_Main_MainPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen: tabs, the home page's last-visit card, messages and tiles, and the update check. */
public class MainShellTest extends ServerTestBase {

	private MainActivity open() throws Exception {
		login(PHONE);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_frg_main_block_lasttime_deptname)).getText().length() > 0);
		return activity;
	}

	/**
	 * Returns the last non-hidden fragment in the manager's order, or null when every fragment is
	 * hidden or none is added.
	 */
	private static Class<?> shown(MainActivity activity) {
		Class<?> visible = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				visible = f.getClass();
			}
		}
		return visible;
	}

	private static Class<?> tap(MainActivity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		// Class.forName turns the recorded component name into a class for comparison; the intent
		// is consumed, so each call reads the start caused by its own click.
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static int icon(MainActivity activity, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
		// compared as resource ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsSwitchAndSameVersionShowsNoUpdate() throws Exception {
		MainActivity activity = open();
		assertEquals(Fragment_Main_MainPage.class, shown(activity));
		activity.findViewById(R.id.perLinLayout_main_indicatorBar_text2).performClick();
		waitUntil(() -> shown(activity) == Fragment_Main_GuaHao.class);
		// The chosen tab shows its pressed icon, and choosing tab 3 returns tab 1 to its normal
		// icon.
		assertEquals(R.mipmap.pkuih_tab_02pressed, icon(activity, R.id.perLinLayout_main_indicatorBar_text2));
		activity.findViewById(R.id.perLinLayout_main_indicatorBar_text3).performClick();
		waitUntil(() -> shown(activity) == Fragment_Main_InTreatment.class);
		assertEquals(R.mipmap.pkuih_tab_01normal, icon(activity, R.id.perLinLayout_main_indicatorBar_text1));
		activity.findViewById(R.id.perLinLayout_main_indicatorBar_text1).performClick();
		waitUntil(() -> shown(activity) == Fragment_Main_MainPage.class);
		// With the server's default version no alert dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homeShowsLastVisitAndOpensTiles() throws Exception {
		MainActivity activity = open();
		assertEquals("神经内科", ((TextView) activity.findViewById(R.id.tv_frg_main_block_lasttime_deptname)).getText().toString());
		// The no-data placeholder stays hidden when a last visit exists.
		assertFalse(activity.findViewById(R.id.tv_main_lasttreat_nothavedata).isShown());
		// the account's newest 挂号 message first; two of its three are unread
		waitUntil(() -> activity.findViewById(R.id.perLinLayout_frg_main_block_msgcenter).isShown());
		assertEquals("心血管内科陈志强医生后天上午停诊。", ((TextView) activity.findViewById(R.id.tv_fragmentHomeMainBlock_mesCenter_0)).getText().toString());
		ViewGroup tab = (ViewGroup) activity.findViewById(R.id.perLinLayout_main_indicatorBar_text1).getParent();
		// The unread badge is the second child of the first tab's parent and reads 2.
		assertEquals("2", ((TextView) tab.getChildAt(1)).getText().toString());
		assertEquals(PersonalCenterActivity.class, tap(activity, R.id.imageView_main_title_personalCenter));
		assertEquals(HospitalCenterActivity.class, tap(activity, R.id.img_main_hospital_center));
		assertEquals(MyFavouritesActivity.class, tap(activity, R.id.linear_homeMainBlock_nevigation1));
	}

	@Test
	public void newerVersionShowsUpdateDialog() throws Exception {
		// A server version above the app's triggers the update dialog, whose list carries two
		// notes and whose later button dismisses it.
		server.setAppVersion("1.0.1");
		open();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getWindow().findViewById(R.id.updata_dialog_lv);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("修复已知问题", list.getAdapter().getItem(0));
		dialog.getWindow().findViewById(R.id.updata_dialog_later_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void leavingBeforeHomeRepliesDoesNotCrash() throws Exception {
		login(PHONE);
		// The activity is created, started, stopped and destroyed without being resumed, while its
		// requests may still be pending.
		Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy();
		// About two seconds, 100 rounds of 20 ms, of idling lets replies reach the destroyed
		// activity; the test passes if nothing throws.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
