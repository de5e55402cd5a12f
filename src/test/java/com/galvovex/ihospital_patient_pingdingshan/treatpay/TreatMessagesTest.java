/*
 * These Robolectric tests cover the queue-call screen, the satisfaction evaluation, the e-ticket
 * list, the message centre, stop-visit notices and the queue-polling service. They run against the
 * test hospital server, and the login, waitUntil and server members come from ServerTestBase. Each
 * test logs in, starts a screen, waits for the asynchronous reply to fill an adapter, then checks
 * adapter views, toasts or started intents. Several tests swap in an empty Patient so the server
 * refuses the request, then restore the logged-in patient to show the screen recovers. One test
 * stops the server and restarts it on the same port in a finally block, so later tests still find
 * it.
 */
package com.galvovex.ihospital_patient_pingdingshan.treatpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.MainActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.MessageCenter.MessageCenterActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.MessageCenter.MessageDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.QrCodeActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Ticket.TicketDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Ticket.TicketListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.TingzhenMessageActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Treat.CallNumberActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Treat.EvaluationActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.EvaluationAdapter;
import com.galvovex.ihospital_patient_pingdingshan.helper.ReceiverKey;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealMessage;
import com.galvovex.ihospital_patient_pingdingshan.model.CallNumber_RealTimeBase;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageGuaHaoData;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.galvovex.ihospital_patient_pingdingshan.service.LooperService;
import com.galvovex.ihospital_patient_pingdingshan.widget.xListView.XListView;

import hospitalserver.HospitalServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live call number, satisfaction rating, e-tickets, message centre, stop-visit notices. */
public class TreatMessagesTest extends ServerTestBase {

	/**
	 * Retargets the given intent to cls (setClass changes and returns that same intent), runs the
	 * activity through setup, which covers create, start and resume, and returns the live
	 * instance.
	 */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * Builds the extras the call-number screen reads. In these tests the patient id picks the
	 * server's reply: P100001 has a queue and P999999 has none.
	 */
	private static Intent queue(String patientId) {
		return new Intent().putExtra("PatientID", patientId).putExtra("DeptCode", "0101").putExtra("Times", "1")
				.putExtra("DeptName", "神经内科").putExtra("DoctorName", "王建国");
	}

	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		// Measures and lays out the whole window at a fixed 480 by 2400 pixels, so the ListView
		// attaches row views that getChildCount and getChildAt can return.
		root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2400, MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 2400);
	}

	static View footer(ListView list) {
		// Asks the adapter for its last position, which these tests treat as the load-more footer.
		// It passes no convertView, so the view returned is the one whose click listener matters.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Joins each item's queue sequence with single spaces and trims the trailing one. For example,
	 * four items give "9 10 11 12".
	 */
	private static String seqs(GridView grid) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			s.append(((CallNumber_RealTimeBase) grid.getAdapter().getItem(i)).getGhSequence()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void callNumberShowsQueueSortedWithOwnCellMarked() throws Exception {
		login(PHONE);
		final CallNumberActivity a = start(CallNumberActivity.class, queue("P100001"));
		final GridView normal = a.findViewById(R.id.gridview_callNumber_normal);
		// The queue arrives over the network, so the test waits until the adapter is set before
		// reading any view.
		waitUntil(() -> normal.getAdapter() != null);
		assertEquals("2人", text(a, R.id.tv_call_number_peopleTreatFront_vip));
		assertEquals("3诊室", text(a, R.id.placeVisit_call_number));
		assertEquals("王建国", text(a, R.id.doctor_name_call_number));
		// The normal queue comes out in ascending sequence order, and the VIP grid holds its own
		// two numbers.
		assertEquals("9 10 11 12", seqs(normal));
		assertEquals("2 13", seqs((GridView) a.findViewById(R.id.gridview_callNumber_vip)));
		// Position 3 (sequence 12) is the logged-in patient's own cell, so it shows the marker
		// image and hides the number.
		View own = normal.getAdapter().getView(3, null, normal);
		assertEquals(View.VISIBLE, own.findViewById(R.id.layout_item_gv_callnum_img).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.layout_item_gv_callnum_number).getVisibility());
		// the own cell's view, recycled for another patient, shows the number again
		View reused = normal.getAdapter().getView(0, own, normal);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.layout_item_gv_callnum_number).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.layout_item_gv_callnum_img).getVisibility());
		// A freshly inflated view at position 0 also hides the image, so both the recycled path
		// and the new-view path reset the marker.
		assertEquals(View.GONE, normal.getAdapter().getView(0, null, normal).findViewById(R.id.layout_item_gv_callnum_img).getVisibility());
	}

	@Test
	public void callNumberErrorReplyShowsMsgAndCloses() throws Exception {
		login(PHONE);
		// An unknown patient id gets an error reply. The screen then toasts the server's message
		// and finishes itself.
		final CallNumberActivity a = start(CallNumberActivity.class, queue("P999999"));
		waitUntil(a::isFinishing);
		assertEquals("未查询到您今天的排队信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void evaluationSubmitsEveryAnswerAndClosesOnMsg() throws Exception {
		login(PHONE);
		final EvaluationActivity a = start(EvaluationActivity.class, new Intent());
		final ListView list = a.findViewById(R.id.evaluation_listview);
		waitUntil(() -> list.getAdapter() != null);
		// The rows only exist as children once the window is laid out. Without this call,
		// getChildCount below would count nothing.
		layout(a);
		// Three question rows sit in the list. The fourth question, the free-text opinion, is a
		// separate view outside the list.
		assertEquals(3, list.getChildCount());
		assertEquals("1.您对医生的诊疗服务是否满意？", ((TextView) list.getChildAt(0).findViewById(R.id.question)).getText().toString());
		assertEquals("很满意", ((TextView) list.getChildAt(0).findViewById(R.id.grade5)).getText().toString());
		assertEquals("4.更多意见和建议", text(a, R.id.opinion));
		((SeekBar) list.getChildAt(0).findViewById(R.id.evaluation_bar)).setProgress(3);
		// the questions left alone keep their default choice
		EvaluationAdapter adapter = (EvaluationAdapter) list.getAdapter();
		// Slot 2 belongs to a question the test never touched. It is non-null because each
		// question starts with a default choice.
		assertNotNull(adapter.getParam()[2]);
		// a row view recycled for another question shows that question's choice, then its own again
		View row = list.getChildAt(0);
		// Reusing question 0's row for question 1 must show question 1's progress of 0, not the 3
		// set above. Giving the row back to question 0 must show 3 again.
		assertEquals(0, ((SeekBar) adapter.getView(1, row, list).findViewById(R.id.evaluation_bar)).getProgress());
		assertEquals(3, ((SeekBar) adapter.getView(0, row, list).findViewById(R.id.evaluation_bar)).getProgress());
		// The title-bar text starts another screen with flag "0".
		a.findViewById(R.id.titlebar_symboltext).performClick();
		assertEquals("0", shadowOf(a).getNextStartedActivity().getStringExtra("flag"));
		a.findViewById(R.id.evaluation_ci_btn).performClick();
		// Submitting is asynchronous, so the test waits for the screen to finish before reading
		// the success toast.
		waitUntil(a::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedEvaluationCanBeSentAgain() throws Exception {
		// no account id: the server refuses
		login(PHONE);
		// An empty Patient has no account id, which makes the server refuse the submission.
		HomeApplications.getApplication().setPatient(new Patient());
		final EvaluationActivity a = start(EvaluationActivity.class, new Intent());
		waitUntil(() -> ((ListView) a.findViewById(R.id.evaluation_listview)).getAdapter() != null);
		a.findViewById(R.id.evaluation_ci_btn).performClick();
		waitUntil(() -> "服务器异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the submit button is clickable again, so the user can resend.
		assertTrue(a.findViewById(R.id.evaluation_ci_btn).isClickable());
	}

	@Test
	public void ticketsListLoadMoreAndTapOpensQrForThatTicket() throws Exception {
		Patient p = login(PHONE);
		final TicketListActivity a = start(TicketListActivity.class, new Intent());
		final XListView list = a.findViewById(R.id.lv_component_main_ticket);
		waitUntil(() -> list.getAdapter() != null);
		// The first page fills the adapter with 12 positions. Position 0 is the list header, so
		// position 1 holds the first ticket.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("票号:2011000100012", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		// a refused load-more (no account id) stops, and the next one asks for the same page
		HomeApplications.getApplication().setPatient(new Patient());
		// This load-more is refused. The wait below passes once the footer text is back to its
		// idle "load more" label.
		footer(list).performClick();
		waitUntil(() -> "加载更多".equals(((TextView) footer(list)).getText().toString()));
		HomeApplications.getApplication().setPatient(p);
		footer(list).performClick();
		// With the real patient restored, the same page is asked for again and adds exactly one
		// row.
		waitUntil(() -> list.getAdapter().getCount() == 13);
		// the ticket of the second page, below the list header
		list.performItemClick(null, 11, 11);
		Intent qr = shadowOf(a).getNextStartedActivity();
		assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
		assertEquals("2011000100020", qr.getStringExtra("guahaoNumber"));
		// There is no further page, so load-more only toasts and the footer keeps its idle label.
		footer(list).performClick();
		assertEquals("当前已是最后一条数据！", ShadowToast.getTextOfLatestToast());
		assertEquals("加载更多", ((TextView) footer(list)).getText().toString());
		// The ticket detail screen also opens with no extras.
		assertNotNull(start(TicketDetailActivity.class, new Intent()).findViewById(R.id.titlebar_back));
	}

	@Test
	public void messageCentreListsMessagesAndDetailMarksRead() throws Exception {
		login(PHONE);
		final MessageCenterActivity a = start(MessageCenterActivity.class, new Intent());
		final XListView list = a.findViewById(R.id.lv_actMesCenter_news);
		waitUntil(() -> list.getAdapter() != null);
		final ListAdapter adapter = list.getAdapter();
		TextView first = (TextView) adapter.getView(1, null, list).findViewById(R.id.tv_listItem_mesCenter_content);
		assertEquals("心血管内科陈志强医生后天上午停诊。", first.getText().toString());
		TextView read = (TextView) adapter.getView(3, null, list).findViewById(R.id.tv_listItem_mesCenter_content);
		// The message at position 3 is already read, so it is drawn in a different text colour
		// from the unread one at position 1.
		assertTrue(read.getCurrentTextColor() != first.getCurrentTextColor());

		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("M1003", detail.getStringExtra("message_id"));
		// Counts the dispatcher threads before the detail screen creates its own request queue, so
		// the count can be compared after destroy.
		final long dispatchers = volleyThreads();
		ActivityController<MessageDetailActivity> dc = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup();
		MessageDetailActivity d = dc.get();
		assertEquals("停诊通知", text(d, R.id.tv_component_messagecenter_detail_title));
		assertEquals("心血管内科陈志强医生后天上午停诊。", text(d, R.id.tv_component_messagecenter_detail));
		// Opening the detail marks the message read on the server. The test polls the server
		// directly until it reports that.
		waitUntil(() -> isReadOnServer("M1003"));
		// closing the screen ends its request queue's threads
		dc.destroy();
		waitUntil(() -> volleyThreads() == dispatchers);
		// pull to refresh shows the server's read mark
		adapter.getView(0, null, list).performClick();
		// A refresh installs a new adapter, so the test compares by identity with the adapter
		// captured before.
		waitUntil(() -> list.getAdapter() != adapter);
		TextView refreshed = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_listItem_mesCenter_content);
		// After the refresh, the message read above takes the read colour.
		assertEquals(read.getCurrentTextColor(), refreshed.getCurrentTextColor());

		// load-more past the last page tells so, each time it is asked
		for (int i = 0; i < 2; i++) {
			// Clearing the toasts first means each pass must see a new toast and cannot match the
			// one from the previous pass.
			ShadowToast.reset();
			footer(list).performClick();
			waitUntil(() -> "已经是最后一条数据".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	private static long volleyThreads() {
		// Counts live threads that are Volley NetworkDispatcher instances. Each request queue
		// starts its own dispatchers, so the count drops back once a queue is stopped.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void refusedRefreshAndLoadMoreKeepTheRowsAndThePage() throws Exception {
		Patient p = login(PHONE);
		// a second page of messages
		for (int i = 0; i < 8; i++) {
			// Eight extra messages for this user push the list past one page, which gives the
			// load-more below a page 2 to fetch.
			server.addMessage(p.getUserId(), "消息" + i);
		}
		final MessageCenterActivity a = start(MessageCenterActivity.class, new Intent());
		final XListView list = a.findViewById(R.id.lv_actMesCenter_news);
		waitUntil(() -> list.getAdapter() != null);
		final int rows = list.getAdapter().getCount();
		// no account id: the server refuses, and the rows shown stay while the refresh runs and after
		HomeApplications.getApplication().setPatient(new Patient());
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		header.performClick();
		// This empty AsyncTask is run to completion with get(). On the default serial executor it
		// finishes only after any AsyncTask queued before it, so the row count is checked after
		// that work.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}
		}.execute().get();
		assertEquals(rows, list.getAdapter().getCount());
		waitUntil(() -> "服务器故障，请检查网络.".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the header text returns to its idle "pull to refresh" label.
		assertEquals("下拉刷新", header.getText().toString());
		// a refused load-more, then an answered one, loads page 2
		footer(list).performClick();
		waitUntil(() -> "加载更多".equals(((TextView) footer(list)).getText().toString()));
		HomeApplications.getApplication().setPatient(p);
		footer(list).performClick();
		waitUntil(() -> list.getAdapter().getCount() > rows);
		// no reply at all: the rows stay and the pull stops
		int port = server.port();
		server.stop();
		try {
			ShadowToast.reset();
			header.performClick();
			waitUntil(() -> "服务器故障，请检查网络.".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("下拉刷新", header.getText().toString());
			// With no reply at all, the page-2 rows loaded above are still shown.
			assertTrue(list.getAdapter().getCount() > rows);
		} finally {
			server = HospitalServer.start(port);
		}
	}

	private static boolean isReadOnServer(String messageId) {
		// Posts the current user's uid straight to the message-list endpoint and parses the reply
		// with the app's own parser. It returns true only if the given id is present and its
		// isRead value is the string "true".
		String json = new HttpPostUtil().submitPostData(RuntimeEnvironment.getApplication(),
				Collections.singletonMap("uid", HomeApplications.getApplication().getPatient().getUserId()), "utf-8",
				HomeApplications.message_list);
		for (Object o : new DealMessage().dealJson(json)) {
			MessageGuaHaoData m = (MessageGuaHaoData) o;
			if (m.getMessage_id().equals(messageId)) {
				return "true".equals(m.getIsRead());
			}
		}
		// An id that is absent from the reply counts as unread.
		return false;
	}

	@Test
	public void emptyMessageListShowsNoRows() throws Exception {
		// This insured test account has no messages. The screen then shows the failure toast and
		// never sets an adapter.
		login(PHONE_INSURED);
		final MessageCenterActivity a = start(MessageCenterActivity.class, new Intent());
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("服务器故障，请检查网络.", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) a.findViewById(R.id.lv_actMesCenter_news)).getAdapter());
	}

	@Test
	public void stopVisitNoticesAreListedAndNoneSaysSo() throws Exception {
		login(PHONE);
		final TingzhenMessageActivity a = start(TingzhenMessageActivity.class, new Intent());
		final ListView list = a.findViewById(R.id.tingzhen_list);
		waitUntil(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		// Each notice row's date text starts with the "stop-visit time:" label, and the
		// empty-state view stays hidden.
		assertTrue(((TextView) row.findViewById(R.id.tingzhen_date)).getText().toString().startsWith("停诊时间："));
		assertEquals(View.GONE, a.findViewById(R.id.no_tingzhen_message).getVisibility());

		server.clearStopVisits();
		final TingzhenMessageActivity none = start(TingzhenMessageActivity.class, new Intent());
		// The screen shows a progress dialog while loading. Once it is dismissed the reply has
		// been handled, and only then is the empty state checked.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) none.findViewById(R.id.tingzhen_list)).getAdapter());
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_tingzhen_message).getVisibility());
	}

	@Test
	public void queuePollingBroadcastsTheCalledNumber() throws Exception {
		String uid = login(PHONE).getUserId();
		final Application app = RuntimeEnvironment.getApplication();
		// Creates the polling service and registers its binder, so that MainActivity's bindService
		// connects to this instance.
		LooperService service = Robolectric.setupService(LooperService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LooperService.class), service.onBind(null));
		Robolectric.buildActivity(MainActivity.class).setup();
		// nothing in the app sends the start broadcast; it is sent here as MainActivity's receiver reads it
		app.sendBroadcast(new Intent(ReceiverKey.ADD_PERSON_LOOPER).putExtra(ReceiverKey.EXTRA_LOOPER_MODEL_USER_ID, uid)
				.putExtra(ReceiverKey.EXTRA_LOOPER_MODEL_RESERVATION_ID, "R1003"));
		// The test waits for the first queue-update broadcast to show that polling has started.
		waitUntil(() -> !calledNumbers(app).isEmpty());
		// Robolectric's SystemClock.sleep does not wait, so the loop may have queued many polls before
		// MainActivity stopped it; a task queued after them tells when they are all answered
		final boolean[] drained = {false};
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				drained[0] = true;
			}
		}.execute();
		waitUntil(() -> drained[0]);
		List<String> numbers = calledNumbers(app);
		// Every recorded poll broadcast carries the called number "10", however many polls ran.
		assertEquals(Collections.nCopies(numbers.size(), "10"), numbers);
	}

	private static List<String> calledNumbers(Application app) {
		List<String> numbers = new ArrayList<String>();
		// Filters the broadcasts Robolectric recorded down to queue updates, keeping their order,
		// and collects each one's count extra.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (ReceiverKey.REFRESH_QUEEN_TREAT_UI.equals(i.getAction())) {
				numbers.add(i.getStringExtra(ReceiverKey.EXTRA_QUEEN_TREAT_COUNT));
			}
		}
		return numbers;
	}
}
