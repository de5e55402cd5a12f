/*
 * Checks the hospital information screens against the test server. Screens are built through their
 * full lifecycle, and clicks are checked through the intents they start, read with started. List
 * contents are read by building row views straight from each adapter once waitForRows sees an
 * adapter set. Tests that need a user log in first. One test stops the server to check that
 * loading dialogs close on failure, then starts a new server on the same port in finally, because
 * later tests use the shared field. The expert test also checks that the notice dialog is not
 * shown again once it has been dismissed with its no-tips option.
 */
package com.galvovex.ihospital_patient_pingdingshan.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.SearchActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.DocInforActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.guide.GuideActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.guide.GuideDeailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.DepartmentDeailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.DepartmentIntroductionActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.ExpertIntroduceActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.ExpertListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.HospitalCenterActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.HospitalIntroductionActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.hopitalCenter.HospitalNewsActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.inHospitalService.MyHospitalActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;

import hospitalserver.HospitalServer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hospital centre, news, introduction, departments, experts, visit guide. */
public class HospitalInfoTest extends ServerTestBase {

	/**
	 * Runs create, start, resume and visible through the controller, then returns the activity.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Takes the next started intent off the queue, so successive calls check successive starts.
	 */
	private static Intent started(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading a laid-out child, so the row
	 * need not be on screen.
	 */
	private static String rowText(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/**
	 * Only the adapter being set is awaited; callers read the count and rows right after.
	 */
	private static void waitForRows(final ListView lv) throws Exception {
		waitUntil(() -> lv.getAdapter() != null);
	}

	@Test
	public void centreTilesOpenNewsIntroductionAndContact() {
		HospitalCenterActivity a = Robolectric.buildActivity(HospitalCenterActivity.class).setup().get();
		a.findViewById(R.id.hospital_news).performClick();
		started(a, HospitalNewsActivity.class);
		a.findViewById(R.id.tv_component_hospital_introduction).performClick();
		// One screen serves both tiles, told apart by the type extra.
		assertEquals(HospitalIntroductionActivity.HOSIPITAL, started(a, HospitalIntroductionActivity.class).getIntExtra("type", -1));
		a.findViewById(R.id.tv_component_hospital_contact).performClick();
		assertEquals(HospitalIntroductionActivity.CONNECT_US, started(a, HospitalIntroductionActivity.class).getIntExtra("type", -1));
		a.findViewById(R.id.tv_guide_btn).performClick();
		assertEquals("开发中...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsListComesFromServer() throws Exception {
		HospitalNewsActivity a = Robolectric.buildActivity(HospitalNewsActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.hospital_news_list);
		waitForRows(lv);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("我院开通手机预约挂号服务", rowText(lv, 0, R.id.tv_item_hospital_news_title));
	}

	@Test
	public void introductionAndContactShowTitleAndServerPage() {
		// Both types are expected to load this same page, built from the test server's current
		// port.
		String page = "http://127.0.0.1:" + server.port() + "/manager/hospital-manager/hospital/mob/detail/01";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalIntroductionActivity.class);
		// The same intent is reused; putExtra replaces the type before the second open.
		HospitalIntroductionActivity a = open(HospitalIntroductionActivity.class, intent.putExtra("type", HospitalIntroductionActivity.HOSIPITAL));
		assertEquals("医院介绍", ((TextView) a.findViewById(R.id.titlebar_titleContentText)).getText().toString());
		assertEquals(page, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
		a = open(HospitalIntroductionActivity.class, intent.putExtra("type", HospitalIntroductionActivity.CONNECT_US));
		assertEquals("联系我们", ((TextView) a.findViewById(R.id.titlebar_titleContentText)).getText().toString());
		assertEquals(page, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void departmentIntroductionOpensDetailAndSearch() throws Exception {
		login(PHONE);
		DepartmentIntroductionActivity a = Robolectric.buildActivity(DepartmentIntroductionActivity.class).setup().get();
		final ListView depts = a.findViewById(R.id.lv_frg_home_guahao_dept);
		waitForRows(depts);
		assertEquals(3, depts.getAdapter().getCount());
		// The shadow's performItemClick calls the list's item click listener for position 0.
		shadowOf(depts).performItemClick(0);
		Intent detail = started(a, DepartmentDeailActivity.class);
		assertEquals("0101", detail.getStringExtra("dept_sn"));

		DepartmentDeailActivity d = open(DepartmentDeailActivity.class, detail);
		assertEquals("神经内科", ((TextView) d.findViewById(R.id.department_title_name)).getText().toString());
		ListView rows = d.findViewById(R.id.department_list);
		waitForRows(rows);
		assertEquals("科室简介", rowText(rows, 0, R.id.department_deail_name));
		assertEquals("诊治脑血管病、头痛、癫痫等神经系统疾病。", rowText(rows, 0, R.id.department_deail_content));

		a.findViewById(R.id.frg_home_guahao_searchView).performClick();
		// flag 2 is the value this screen passes to search, unlike the 0 used by the registration
		// tab.
		assertEquals(2, started(a, SearchActivity.class).getIntExtra("flag", -1));
	}

	@Test
	public void typeWithoutDepartmentsShowsEmptyList() throws Exception {
		login(PHONE);
		DepartmentIntroductionActivity a = Robolectric.buildActivity(DepartmentIntroductionActivity.class).setup().get();
		ListView types = a.findViewById(R.id.lv_frg_home_guahao_deptType);
		final ListView depts = a.findViewById(R.id.lv_frg_home_guahao_dept);
		waitForRows(depts);
		// The first adapter is kept so that the wait can tell when a new one replaces it.
		final Object first = depts.getAdapter();
		// Chooses the last department type, the one with no departments, so the new adapter is
		// empty.
		shadowOf(types).performItemClick(types.getAdapter().getCount() - 1);
		waitUntil(() -> depts.getAdapter() != first);
		assertEquals(0, depts.getAdapter().getCount());
	}

	@Test
	public void departmentScreensCloseLoadingWhenServerUnreachable() throws Exception {
		login(PHONE);
		int port = server.port();
		// With the server stopped every request fails; finally starts a new server on the old port
		// so later tests reach it.
		server.stop();
		try {
			for (Class<? extends Activity> c : Arrays.asList(DepartmentIntroductionActivity.class, ExpertIntroduceActivity.class)) {
				Robolectric.buildActivity(c).setup();
				// Right after setup the latest dialog is the loading one; the wait passes once the
				// failed request closes it.
				final Dialog loading = ShadowDialog.getLatestDialog();
				waitUntil(() -> !loading.isShowing());
			}
		} finally {
			server = HospitalServer.start(port);
		}
	}

	@Test
	public void expertsShowNoticeOnceAndListDepartmentExperts() throws Exception {
		login(PHONE);
		ExpertIntroduceActivity a = Robolectric.buildActivity(ExpertIntroduceActivity.class).setup().get();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegistrationInformationDialog);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("挂号须知", ((TextView) notice.findViewById(R.id.registration_title)).getText().toString());
		// Ticking 不再提示 before 我知道了 keeps the notice from showing on later visits.
		notice.findViewById(R.id.no_tips).performClick();
		notice.findViewById(R.id.im_know).performClick();
		assertFalse(notice.isShowing());

		ListView depts = a.findViewById(R.id.lv_frg_home_guahao_dept);
		waitForRows(depts);
		shadowOf(depts).performItemClick(0);
		Intent list = started(a, ExpertListActivity.class);
		assertEquals("0101", list.getStringExtra("deptcode"));

		ExpertListActivity e = open(ExpertListActivity.class, list);
		ListView experts = e.findViewById(R.id.expert_list);
		waitForRows(experts);
		shadowOf(experts).performItemClick(0);
		Intent doc = started(e, DocInforActivity.class);
		assertEquals("0101", doc.getStringExtra("dept_sn"));
		assertNotNull(doc.getStringExtra("doctorSn"));

		ExpertIntroduceActivity again = Robolectric.buildActivity(ExpertIntroduceActivity.class).setup().get();
		ListView depts2 = again.findViewById(R.id.lv_frg_home_guahao_dept);
		waitForRows(depts2);
		// The second screen must not show a new notice: any notice dialog among those shown must
		// be the first one.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof RegistrationInformationDialog) assertEquals(notice, d);
		}
	}

	@Test
	public void guideGroupsOpenRuleDetail() throws Exception {
		GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ListView groups = a.findViewById(R.id.guideListView);
		waitForRows(groups);
		// The group's row view is built from the adapter, and its inner grid is clicked at
		// position 0 with a null view.
		View row = groups.getAdapter().getView(0, null, groups);
		assertEquals("就诊须知", ((TextView) row.findViewById(R.id.tv_item_guide_name)).getText().toString());
		AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.gv_item_guide);
		grid.performItemClick(null, 0, 0);
		Intent detail = started(a, GuideDeailActivity.class);
		assertEquals("5013", detail.getStringExtra("id"));

		final GuideDeailActivity d = open(GuideDeailActivity.class, detail);
		// The title is filled once the detail reply arrives, so the test waits for it before
		// reading the content.
		waitUntil(() -> "就诊流程".equals(((TextView) d.findViewById(R.id.guide_title_name)).getText().toString()));
		assertEquals("预约挂号，到院取号，候诊就诊，缴费，检查检验，取药。", ((TextView) d.findViewById(R.id.guide_content)).getText().toString());
	}

	@Test
	public void myHospitalOpens() {
		ViewGroup content = (ViewGroup) Robolectric.buildActivity(MyHospitalActivity.class).setup().get().findViewById(android.R.id.content);
		// The content frame's first child is read as the screen's title text.
		assertEquals("我的医院", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
