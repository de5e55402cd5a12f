/*
 * Drives the report list screen for a logged-in account: the lab tab's reports grouped by date,
 * paging through a footer row, switching to the imaging tab, filtering by a date range, and
 * opening each kind of detail screen. The list view wraps its group adapter in a
 * HeaderViewListAdapter, so groups() unwraps it before counting, and group() and groupDate() build
 * one group's row to reach its nested report list and its date. Every test starts from
 * openReports(), which leaves the first page already shown. The counts asserted, three groups on a
 * first page and five after one more page, are what the served data yields.
 */
package com.galvovex.ihospital_patient_pingdingshan.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList.CheckDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList.ExamineDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList.LocalRecordActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_LocalRecord_Check;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_LocalRecord_Examine;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Lab and imaging report lists (paging, date filter) and each report's detail. */
public class ReportListTest extends ServerTestBase {
	/**
	 * Built afresh by openReports() before each test, so no test sees another's paging or filter
	 * state.
	 */
	private LocalRecordActivity activity;
	private ListView list;

	/**
	 * Logs in before the activity is built, then waits until the list has an adapter so each test
	 * begins with the first page on screen.
	 */
	@Before
	public void openReports() throws Exception {
		login(PHONE);
		activity = Robolectric.buildActivity(LocalRecordActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_activity_local_record);
		waitUntil(() -> list.getAdapter() != null);
	}

	/**
	 * The wrapped adapter holds only date groups, so its count leaves out the footer row that
	 * loadMore() clicks; the cast throws ClassCastException if the list is ever given an adapter
	 * without header or footer views.
	 */
	private ListAdapter groups() {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The nested list of report names of one date group. */
	private ListView group(int position) {
		// Builds the row with a null convertView, so it reflects the adapter's current data rather
		// than a recycled view.
		return (ListView) groups().getView(position, null, list).findViewById(R.id.lv_item_list_examine_group_title);
	}

	private String groupDate(int position) {
		return ((TextView) groups().getView(position, null, list).findViewById(R.id.tv_item_list_examine_group_title)).getText().toString();
	}

	/**
	 * Builds the date without zero padding: month 3 and day 7 give "Y-3-7", not the "-03-07" of
	 * LocalDate.toString, which is the form the filtered title uses.
	 */
	private static String day(int offset) {
		LocalDate d = LocalDate.now().plusDays(offset);
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void loadMore() {
		// The footer is the last position of the wrapping adapter, whose count includes it;
		// clicking it asks for the next page.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
	}

	@Test
	public void labReportsByDateWithoutInpatientPagedToTheLastAndAgainAfterTabSwitchAndRefreshed() throws Exception {
		// The first page has three date groups; group 1 is dated five days back and holds one
		// report.
		assertEquals(3, groups().getCount());
		assertEquals(LocalDate.now().minusDays(5).toString(), groupDate(1));
		assertEquals(1, group(1).getAdapter().getCount());
		ListView urine = group(1);
		assertEquals("尿常规", ((TextView) urine.getAdapter().getView(0, null, urine)).getText().toString());

		// One load takes the list from three groups to five; the second finds nothing more and
		// only shows the last-record toast.
		loadMore();
		waitUntil(() -> groups().getCount() == 5);
		loadMore();
		assertEquals("当前已是最后一条数据！", ShadowToast.getTextOfLatestToast());
		// a tab switch starts again at page 1, with load-more on
		activity.findViewById(R.id.tv_activity_local_record_check).performClick();
		// Waiting on the adapter's class tells when the tab switch has replaced the list's data.
		waitUntil(() -> groups() instanceof ListViewAdapter_LocalRecord_Check);
		activity.findViewById(R.id.tv_activity_local_record_examine).performClick();
		waitUntil(() -> groups() instanceof ListViewAdapter_LocalRecord_Examine);
		// Back on the lab tab the list is again three groups and load-more again reaches five, so
		// paging restarted rather than continuing past the end.
		assertEquals(3, groups().getCount());
		loadMore();
		waitUntil(() -> groups().getCount() == 5);
		// A click on position 0 of the wrapping adapter brings the list back to the first page's
		// three groups.
		list.getAdapter().getView(0, null, list).performClick();
		waitUntil(() -> groups().getCount() == 3);
	}

	@Test
	public void tabSwitchWhileALabPageLoadsShowsTheImagingListAndItsNextPage() throws Exception {
		// each request is sent at once; its reply waits on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The second lab page is requested, but its reply is not handled before the tab switch, so
		// it arrives while the imaging tab is current.
		loadMore();
		activity.findViewById(R.id.tv_activity_local_record_check).performClick();
		waitUntil(() -> groups() instanceof ListViewAdapter_LocalRecord_Check);
		// The imaging list shows its own three groups and its next page adds one, so the late lab
		// reply did not end up in the imaging list.
		assertEquals(3, groups().getCount());
		loadMore();
		waitUntil(() -> groups().getCount() == 4);
	}

	@Test
	public void labDetailThatFailsClosesTheLoadingDialog() throws Exception {
		// A report id whose detail request fails, to check that the failure path closes the
		// loading dialog as well as showing the error toast.
		Intent intent = new Intent(activity, ExamineDetailActivity.class).putExtra("inspect_id", "L9999").putExtra("itemname", "血常规");
		Robolectric.buildActivity(ExamineDetailActivity.class, intent).setup();
		waitUntil(() -> "服务器故障，请检查网络.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void labReportOpensDetailWithHeaderAndRanges() throws Exception {
		// Robolectric records the started intent without launching it, so the test builds the
		// detail activity from that intent itself.
		shadowOf(group(0)).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExamineDetailActivity.class.getName(), intent.getComponent().getClassName());
		final ExamineDetailActivity d = Robolectric.buildActivity(ExamineDetailActivity.class, intent).setup().get();
		// The header fields are filled only once the reply arrives, so the test waits on one of
		// them before reading the rest.
		waitUntil(() -> "张三".equals(text(d, R.id.tv_inspection_report_name)));
		assertEquals("血常规", text(d, R.id.titlebar_titleContentText));
		assertEquals("男", text(d, R.id.tv_inspection_report_sex));
		assertEquals("全血", text(d, R.id.tv_inspection_report_sample));
		assertEquals("神经内科", text(d, R.id.tv_inspection_report_sqks));
		ListView rows = d.findViewById(R.id.lvInsDetails);
		// Row 0 of the detail list shows the item name, its value and its reference range.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("白细胞计数", ((TextView) row.findViewById(R.id.tv_item_list_examine_detail_checkProject)).getText().toString());
		assertEquals("6.5", ((TextView) row.findViewById(R.id.tv_item_list_examine_detail_checkNo)).getText().toString());
		assertEquals("3.5-9.5", ((TextView) row.findViewById(R.id.tv_item_list_examine_detail_referenceNo)).getText().toString());
	}

	@Test
	public void imagingTabListsReportsAndOpensDetail() throws Exception {
		activity.findViewById(R.id.tv_activity_local_record_check).performClick();
		waitUntil(() -> groups() instanceof ListViewAdapter_LocalRecord_Check);
		assertEquals(3, groups().getCount());
		// Group 1 on the imaging tab holds two reports, unlike the lab tab's one.
		assertEquals(2, group(1).getAdapter().getCount());
		shadowOf(group(0)).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("I1001", intent.getStringExtra("report_id"));
		final CheckDetailActivity d = Robolectric.buildActivity(CheckDetailActivity.class, intent).setup().get();
		// The result text is empty until the reply is handled, so a non-empty result marks the
		// detail as loaded.
		waitUntil(() -> text(d, R.id.tv_reportlist_checkdetail_checkresult).length() > 0);
		assertEquals("神经内科", text(d, R.id.tv_reportlist_checkdetail_dept));
		// The check date is shown in LocalDate.toString form, zero-padded, unlike the filter title
		// built by day().
		assertEquals(LocalDate.now().minusDays(1).toString(), text(d, R.id.tv_reportlist_checkdetail_checkdate));
		assertEquals("脑实质密度均匀，脑室系统未见扩大。", text(d, R.id.tv_reportlist_checkdetail_checkdetailtxt));
		assertEquals("头颅CT平扫未见明显异常。", text(d, R.id.tv_reportlist_checkdetail_checkresult));
	}

	@Test
	public void dateFilterRefusesEndBeforeStartAndFiltersTheList() throws Exception {
		activity.findViewById(R.id.img_guahaorecord_search).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		DatePicker start = dialog.findViewById(R.id.datePickerStart);
		DatePicker end = dialog.findViewById(R.id.datePickerEnd);
		LocalDate from = LocalDate.now().minusDays(5), to = LocalDate.now().minusDays(1);
		// Start and end are set swapped on purpose; DatePicker months are zero-based, hence the
		// minus one.
		start.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
		end.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		dialog.findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit).performClick();
		// The reversed range is refused with a toast and the dialog stays open for correction.
		assertEquals("结束日期不能早于开始日期！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		start.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		end.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
		dialog.findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit).performClick();
		// The accepted range shows in the title as day(-5)~day(-1), and the filtered list then
		// holds two groups.
		assertEquals(day(-5) + "~" + day(-1), text(activity, R.id.titlebarTitleContentText));
		waitUntil(() -> groups().getCount() == 2);
	}
}
