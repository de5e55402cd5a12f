/*
 * Exercises the booking-record screen against the test server, with a login before each test. Two
 * helpers post to the server directly through the app's HTTP helper: one books a slot, the other
 * cancels a record behind the screen's back. Each test opens the record screen and waits for a
 * price sign, which shows that rows are drawn. It then drives the date filter, paging, cancelling
 * or booking again, through the screen's dialogs where there are any, and checks the next screen
 * or the adapter's row count. Two tests point a static server address at a bad path and restore it
 * in finally, so the tests that follow see the right address.
 */
package com.galvovex.ihospital_patient_pingdingshan.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoCancelResultActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoInforActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoRecordActivity;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking records: the list, its date filter and load-more, a record's detail, cancelling and booking again. */
public class RecordTest extends GuaHaoTestBase {

	@Before
	public void logIn() throws Exception {
		login(PHONE);
	}

	/**
	 * keyValues are read in pairs, key then value, so an odd count runs past the end of the array.
	 * The reply text is parsed as one JSON object.
	 */
	private static JSONObject post(String url, String... keyValues) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
		return new JSONObject(new HttpPostUtil().submitPostData(RuntimeEnvironment.getApplication(), params, "utf-8", url));
	}

	/** Books 王建国's first slot for 张三 on the server and returns the record id. */
	private static String book() throws Exception {
		// Takes the SchemaID of the first slot in the data array for the given department and
		// doctor codes. It then books that slot and reads recordId from the reply's data object.
		String schemaId = post(HomeApplications.departmentDocWorkTimeList, "uid", "u1", "dept_sn", "0101", "doctorSn", "1001")
				.getJSONArray("data").getJSONObject(0).getString("SchemaID");
		return post(HomeApplications.guahao, "userId", "u1", "patientId", "P100001", "SchemaID", schemaId)
				.getJSONObject("data").getString("recordId");
	}

	private GuaHaoRecordActivity records() throws Exception {
		GuaHaoRecordActivity records = start(GuaHaoRecordActivity.class, new Intent());
		// The ¥ of a price appears only once rows are drawn, so waiting for it means the first
		// page has loaded.
		await(records, "¥");
		return records;
	}

	private static Dialog confirm(GuaHaoRecordActivity records, String button) {
		// Clicking the record's button shows a confirm dialog, which is taken as the latest dialog
		// shown.
		find(records, button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void dateFilterNarrowsListAndRecordOpensDetail() throws Exception {
		GuaHaoRecordActivity records = records();
		assertNotNull(find(records, "消化内科"));
		records.findViewById(R.id.img_guahaorecord_search).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The range runs from five days back to today. DatePicker months count from zero, hence
		// getMonthValue minus one.
		LocalDate from = LocalDate.now().minusDays(5), to = LocalDate.now();
		((DatePicker) picker.findViewById(R.id.datePickerStart)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		((DatePicker) picker.findViewById(R.id.datePickerEnd)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
		picker.findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit).performClick();
		// The department row disappearing shows that the filtered reply has replaced the list;
		// only records in the range remain.
		waitUntil(() -> find(records, "消化内科") == null);
		assertNotNull(find(records, "已挂号"));
		assertNull(find(records, "已完成"));

		find(records, "查看").performClick();
		GuaHaoInforActivity detail = follow(records, GuaHaoInforActivity.class);
		// The detail shows the visit date as ISO text (year-month-day), then two spaces and the
		// half-day.
		assertNotNull(find(detail, LocalDate.now() + "  上午"));
		assertNotNull(find(detail, "2011000100012"));
	}

	/** Scrolls the list to its top or bottom row, as a finger would. */
	private static void scroll(ListView list, boolean bottom) {
		// setSelection jumps to the row, and idling the main looper runs the layout and any
		// callbacks it posted before views are searched.
		list.setSelection(bottom ? list.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadMoreAddsOlderPageUntilLastAndRefreshAllowsItAgain() throws Exception {
		ActivityController<GuaHaoRecordActivity> controller = Robolectric.buildActivity(GuaHaoRecordActivity.class, new Intent()).setup();
		GuaHaoRecordActivity records = controller.get();
		await(records, "¥");
		ListView list = records.findViewById(R.id.lv_component_personalcenter_guahaorecord);
		// The oldest record, 83 days back in the afternoon, appears only once the second page is
		// loaded.
		String oldest = LocalDate.now().minusDays(83) + " 下午";
		scroll(list, true);
		assertNull(find(records, oldest));
		find(records, "加载更多").performClick();
		// The first page holds 12 rows and the second adds one more, making 13. A further tap
		// finds nothing more to load and shows the toast.
		waitUntil(() -> list.getAdapter().getCount() == 13);
		scroll(list, true);
		assertNotNull(find(records, oldest));
		find(records, "加载更多").performClick();
		assertEquals("当前已是最后一条数据！", ShadowToast.getTextOfLatestToast());

		scroll(list, false);
		// Refresh goes back to the 12 rows of the first page and lets load-more fetch the second
		// page again.
		find(records, "下拉刷新").performClick();
		waitUntil(() -> list.getAdapter().getCount() == 12);
		scroll(list, true);
		find(records, "加载更多").performClick();
		waitUntil(() -> list.getAdapter().getCount() == 13);
		// back from another screen: page 1 again, not the last page loaded
		controller.pause().resume();
		// After resume the list returns to the first page's 12 rows.
		waitUntil(() -> list.getAdapter().getCount() == 12);
	}

	@Test
	public void loadMoreWithoutReplyCanBeTriedAgain() throws Exception {
		GuaHaoRecordActivity records = records();
		ListView list = records.findViewById(R.id.lv_component_personalcenter_guahaorecord);
		scroll(list, true);
		// the first try gets no reply: its address answers 404
		String url = HomeApplications.reservationlist;
		// The static address is changed for the next request only; finally puts it back even if
		// the wait throws, so the retry and later tests use the real one.
		HomeApplications.reservationlist = url + "-none";
		try {
			find(records, "加载更多").performClick();
			// Any toast at all shows that the failed try has ended.
			waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			HomeApplications.reservationlist = url;
		}
		// The retry uses the real address and still adds the second page, so a failed load does
		// not block paging.
		find(records, "加载更多").performClick();
		waitUntil(() -> list.getAdapter().getCount() == 13);
	}

	@Test
	public void cancelConfirmedShowsCancelled() throws Exception {
		// Booking first gives a cancellable record whose id is known for the result text.
		String recordId = book();
		GuaHaoRecordActivity records = records();
		Dialog dialog = confirm(records, "取消预约");
		dialog.findViewById(R.id.tv_dialog_simple_commit).performClick();
		// The cancel request answers later, and the result screen is started only after its reply
		// arrives.
		waitUntil(() -> shadowOf(records).peekNextStartedActivity() != null);
		GuaHaoCancelResultActivity result = follow(records, GuaHaoCancelResultActivity.class);
		assertNotNull(find(result, "单号" + recordId + "已取消"));
	}

	@Test
	public void refusedCancelShowsServerMessage() throws Exception {
		String recordId = book();
		GuaHaoRecordActivity records = records();
		Dialog dialog = confirm(records, "取消预约");
		// cancelled meanwhile elsewhere, so the server refuses this one
		post(HomeApplications.cancelGuahao, "uid", "u1", "recordId", recordId);
		dialog.findViewById(R.id.tv_dialog_simple_commit).performClick();
		waitUntil(() -> shadowOf(records).peekNextStartedActivity() != null);
		GuaHaoCancelResultActivity result = follow(records, GuaHaoCancelResultActivity.class);
		assertNotNull(find(result, "取消预约失败"));
		assertNotNull(find(result, "不能取消"));
	}

	@Test
	public void bookAgainOpensDepartmentDoctors() throws Exception {
		GuaHaoRecordActivity records = records();
		TextView dept = find(records, "神经内科");
		assertNotNull(dept);
		Dialog dialog = confirm(records, "再次挂号");
		dialog.findViewById(R.id.tv_dialog_simple_commit).performClick();
		// Only the started intent is checked; the department screen itself is never built here.
		Intent next = shadowOf(records).getNextStartedActivity();
		assertEquals(DeptDoctorListActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getStringExtra("dept_sn"));
	}
}
