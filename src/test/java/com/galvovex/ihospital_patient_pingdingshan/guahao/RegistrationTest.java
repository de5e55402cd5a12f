/*
 * Walks through the registration screens against the test server, with a login before each test.
 * It covers the main screen's registration tab with its notice dialog, its pinyin-sorted
 * department list and its letter bar. It also covers a department's doctors with their slot strip,
 * favouriting, the search screen in its two modes, and the doctor page. Most checks read the
 * intent a click starts, a toast, or the slot views counted by countOf. One test points the
 * schedule address at a bad path and restores it in finally.
 */
package com.galvovex.ihospital_patient_pingdingshan.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoInformationActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.SearchActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.DocInforActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.MyFavouritesActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.model.DeptListByHospitalBean;
import com.galvovex.ihospital_patient_pingdingshan.widget.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Departments, a department's doctors and schedules, favourites, search and the doctor page. */
public class RegistrationTest extends GuaHaoTestBase {

	@Before
	public void logIn() throws Exception {
		login(PHONE);
	}

	@Test
	public void registrationTabShowsGuideAndDepartmentsByPinyin() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tapping the second indicator switches the main screen to its registration tab.
		main.findViewById(R.id.perLinLayout_main_indicatorBar_text2).performClick();
		// The list view is absent until the tab's content is inflated, so the wait checks that it
		// exists as well as its six rows.
		waitUntil(() -> main.findViewById(R.id.listView) != null && ((ListView) main.findViewById(R.id.listView)).getCount() == 6);
		ListView list = main.findViewById(R.id.listView);
		assertTrue(ShadowDialog.getLatestDialog() instanceof RegistrationInformationDialog);
		String letters = "";
		// The sort letters of all six rows are joined; FGMSXX shows the rows are ordered by pinyin
		// initial, with two departments under X.
		for (int i = 0; i < 6; i++) letters += ((DeptListByHospitalBean.DataBean) list.getAdapter().getItem(i)).getSortLetters();
		assertEquals("FGMSXX", letters);
		assertEquals("妇科", ((DeptListByHospitalBean.DataBean) list.getAdapter().getItem(0)).getDeptName());

		SideBar bar = main.findViewById(R.id.sideBar);
		// 18.5 letter heights down is the middle of the entry at index 18, which the assertion
		// below expects to be S.
		float y = bar.getHeight() * 18.5f / SideBar.LETTERS.length;
		// One ACTION_DOWN at x 10 is enough for the overlay text to show the touched letter.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
		assertEquals("S", ((TextView) main.findViewById(R.id.textViewDialog)).getText().toString());

		clickRow(list, "神经内科");
		// getNextStartedActivity takes the intent off the queue, so the second call below gets the
		// search intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DeptDoctorListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0101", next.getStringExtra("dept_sn"));
		main.findViewById(R.id.frg_home_guahao_searchView).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		// The tab passes flag 0 to the search screen; the department introduction screen in
		// HospitalInfoTest passes 2.
		assertEquals(0, next.getIntExtra("flag", -1));
	}

	@Test
	public void doctorScheduleShowsFullSlotAndBooksAnOpenOne() throws Exception {
		DeptDoctorListActivity activity = start(DeptDoctorListActivity.class,
				new Intent().putExtra("dept_sn", "0101").putExtra("deptName", "神经内科"));
		await(activity, "预约挂号");
		// The first doctor shows three open slots.
		assertEquals(3, countOf(activity, "预约挂号"));
		// the second doctor's morning slot is fully booked
		ListView doctors = activity.findViewById(R.id.lv_guahao_doctorlist);
		// Selecting another doctor reloads the slot strip for that doctor.
		clickRow(doctors, "李秀英");
		await(activity, "已约满");
		// Only one slot is still open; the full slot shows 已约满 instead of the booking text, so it
		// is not counted.
		assertEquals(1, countOf(activity, "预约挂号"));
		find(activity, "预约挂号").performClick();
		assertNotNull(follow(activity, GuaHaoInformationActivity.class));
	}

	@Test
	public void scheduleWithoutReplyShowsNoSlots() throws Exception {
		DeptDoctorListActivity activity = start(DeptDoctorListActivity.class,
				new Intent().putExtra("dept_sn", "0101").putExtra("deptName", "神经内科"));
		await(activity, "预约挂号");
		// the next doctor's schedule request gets no reply: its address answers 404
		String url = HomeApplications.departmentDocWorkTimeList;
		HomeApplications.departmentDocWorkTimeList = url + "-none";
		try {
			clickRow((ListView) activity.findViewById(R.id.lv_guahao_doctorlist), "李秀英");
			// The toast shows that the failed request was handled as an empty schedule.
			waitUntil(() -> "该医生排班列表为空!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			HomeApplications.departmentDocWorkTimeList = url;
		}
		// The strip is emptied rather than keeping the previous doctor's slots.
		assertEquals(0, countOf(activity, "预约挂号"));
	}

	@Test
	public void favouriteToggleAndFavouritesOpenDoctorPage() throws Exception {
		DeptDoctorListActivity activity = start(DeptDoctorListActivity.class,
				new Intent().putExtra("dept_sn", "0101").putExtra("deptName", "神经内科"));
		await(activity, "预约挂号");
		// the seeded account has the first doctor as a favourite already
		activity.findViewById(R.id.img_guahao_doctorlist_collect).performClick();
		waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		ListView doctors = activity.findViewById(R.id.lv_guahao_doctorlist);
		clickRow(doctors, "李秀英");
		// The star is clicked again after the other doctor is chosen, and this time it adds a
		// favourite.
		activity.findViewById(R.id.img_guahao_doctorlist_collect).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		MyFavouritesActivity favourites = start(MyFavouritesActivity.class, new Intent());
		await(favourites, "李秀英");
		ListView list = favourites.findViewById(R.id.lv_my_favourites_listview);
		// Just one favourite is left, because the first doctor's was removed above.
		assertEquals(1, list.getAdapter().getCount());
		clickRow(list, "李秀英");
		DocInforActivity page = follow(favourites, DocInforActivity.class);
		await(page, "预约挂号");
		assertTrue(find(page, "已约满") != null);
		// The star is checked by the resource its drawable was created from; collect_after is the
		// favourited image.
		assertEquals(R.mipmap.collect_after, shadowOf(((ImageView) page.findViewById(R.id.img_guahao_doctorlist_collect)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchFindsDepartmentsAndDoctors() throws Exception {
		SearchActivity search = start(SearchActivity.class, new Intent().putExtra("flag", 0));
		EditText box = search.findViewById(R.id.frg_home_guahao_searchView);
		search(box, "外科");
		await(search, "泌尿外科");
		clickRow((ListView) search.findViewById(R.id.lv_activity_search_dept), "泌尿外科");
		Intent dept = shadowOf(search).getNextStartedActivity();
		assertEquals(DeptDoctorListActivity.class.getName(), dept.getComponent().getClassName());
		assertEquals("0202", dept.getStringExtra("dept_sn"));

		// choosing 医生 in the drop-down, which hands the listener the chosen row
		Spinner spinner = search.findViewById(R.id.search_spinner);
		// The listener is called directly with position 1 and that row's view, the arguments a
		// real selection would pass.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getAdapter().getView(1, null, spinner), 1, 1);
		assertEquals("搜索:请输入医生关键字", box.getHint().toString());
		search(box, "王");
		await(search, "王建国");
		clickRow((ListView) search.findViewById(R.id.lv_activity_search_dept), "王建国");
		DocInforActivity page = follow(search, DocInforActivity.class);
		await(page, "预约挂号");
		assertEquals("王建国", ((TextView) page.findViewById(R.id.titlebar_titleContentText)).getText().toString());
		// The star can change after the page has drawn, so the test waits for the favourited image
		// instead of reading it once.
		waitUntil(() -> shadowOf(((ImageView) page.findViewById(R.id.img_guahao_doctorlist_collect)).getDrawable()).getCreatedFromResId() == R.mipmap.collect_after);
	}

	/** Types into the focused search box and presses the keyboard's search key. */
	private static void search(EditText box, String keyword) {
		// Robolectric does not move focus by itself, so the box is made the activity's current
		// focus before the search key is pressed.
		shadowOf((SearchActivity) box.getContext()).setCurrentFocus(box);
		box.setText(keyword);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static int countOf(DeptDoctorListActivity activity, String text) {
		// Each direct child of the strip is one slot; a slot counts once even if the text appears
		// twice inside it.
		ViewGroup slots = activity.findViewById(R.id.perLinLayout_guahao_doctorlist_intreamentLayout);
		int n = 0;
		for (int i = 0; i < slots.getChildCount(); i++) {
			if (find(slots.getChildAt(i), text) != null) n++;
		}
		return n;
	}
}
