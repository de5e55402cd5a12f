/*
 * Covers the outpatient payment screens: the bill list with its unpaid and paid tabs, paging and
 * date filter; a bill's detail, where receipts are chosen and the total follows; the hand-off to
 * the payment mode screen and its unpaid or paid outcome; the balance ledger and recharge; and
 * several adapters fed hand-written JSON. start, text and footer come from TreatMessagesTest.
 * firstBill() and payFirstBill() chain the flow from list row to detail to pay button, so later
 * tests reach PaymentModeActivity with the intent the app itself built. The paid case sets a
 * static field on paystub.PayService by reflection and resets it in finally, so other tests keep
 * the unpaid answer.
 */
package com.galvovex.ihospital_patient_pingdingshan.treatpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galvovex.ihospital_patient_pingdingshan.treatpay.TreatMessagesTest.footer;
import static com.galvovex.ihospital_patient_pingdingshan.treatpay.TreatMessagesTest.start;
import static com.galvovex.ihospital_patient_pingdingshan.treatpay.TreatMessagesTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.PaymentModeActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteTwoActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.PaymentModeResultStateActivity;
import com.galvovex.ihospital_patient_pingdingshan.adapter.DemandsNoteListAdapter;
import com.galvovex.ihospital_patient_pingdingshan.adapter.DemandsNoteListOneAdapter;
import com.galvovex.ihospital_patient_pingdingshan.adapter.DemandsNoteTwoAdapter;
import com.galvovex.ihospital_patient_pingdingshan.coffers.activity.PayDetailsActvity;
import com.galvovex.ihospital_patient_pingdingshan.coffers.activity.RechargeActivity;
import com.galvovex.ihospital_patient_pingdingshan.coffers.activity.SurplusMoneyActivity;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteTwoEntity;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bills, bill detail, pay, balance and ledger, recharge. */
public class BillsPaymentTest extends ServerTestBase {

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the adapter, so callers read rows only once the list has data.
	 */
	private static ListView loaded(Activity a, int id) throws Exception {
		final ListView list = a.findViewById(id);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Gson reads the single-quoted, unquoted-key strings used below.
	 */
	private static <T> T json(String s, Class<T> cls) {
		return new Gson().fromJson(s, cls);
	}

	/** The bill list as the app opens it (flag "0"), then the first row's button. */
	private static Intent firstBill() throws Exception {
		DemandsNoteActivity a = start(DemandsNoteActivity.class, new Intent().putExtra("flag", "0"));
		ListView list = loaded(a, R.id.demandlist_view);
		list.getAdapter().getView(1, null, list).findViewById(R.id.gopay).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Bill detail of the first unpaid bill with all its receipts chosen (the total follows), then pay. */
	private static DemandsNoteTwoActivity payFirstBill() throws Exception {
		// Clicking the total chooses every receipt, 28.00 growing to 208.00 in the detail test,
		// and the "￥" prefix marks that the total is set before pay is pressed.
		final DemandsNoteTwoActivity d = start(DemandsNoteTwoActivity.class, firstBill());
		loaded(d, R.id.demands_note_two_list);
		d.findViewById(R.id.all_money).performClick();
		waitUntil(() -> text(d, R.id.all_money).startsWith("￥"));
		d.findViewById(R.id.bottom_payment_btn).performClick();
		return d;
	}

	@Test
	public void billListsTabsLoadMoreAndRowOpensDetail() throws Exception {
		login(PHONE);
		ActivityController<DemandsNoteActivity> c = Robolectric.buildActivity(DemandsNoteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DemandsNoteActivity.class).putExtra("flag", "0")).setup();
		DemandsNoteActivity a = c.get();
		final ListView list = loaded(a, R.id.demandlist_view);
		// The unpaid tab's first page has four rows; row 1 is the neurology bill of 208.00 with
		// its pay button.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("就诊科室: 神经内科", rowText(row, R.id.tvdepartments));
		assertEquals("¥208.00", rowText(row, R.id.so_money));
		assertEquals("去缴费", rowText(row, R.id.gopay));
		// The footer asks for the next page, and there is none.
		footer(list).performClick();
		waitUntil(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
		// back from another screen: page 1 again, not the page past the end
		ShadowToast.reset();
		// The adapter is kept to spot a reload; the wait ends on a new adapter or a toast, and no
		// toast with four rows shows the reload asked for page 1 again.
		final ListAdapter shown = list.getAdapter();
		c.pause().resume();
		waitUntil(() -> list.getAdapter() != shown || ShadowToast.getTextOfLatestToast() != null);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.getAdapter().getCount());

		a.findViewById(R.id.tv_already_payment).performClick();
		// The paid tab lists three rows whose button opens the detail with state true.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		row = list.getAdapter().getView(1, null, list);
		assertEquals("查看详情", rowText(row, R.id.gopay));
		row.findViewById(R.id.gopay).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DemandsNoteTwoActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getBooleanExtra("state", false));

		// the date-range filter: from three days ago to today
		a.findViewById(R.id.img_guahaorecord_search).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		LocalDate from = LocalDate.now().minusDays(3), to = LocalDate.now();
		((DatePicker) search.findViewById(R.id.datePickerStart)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		((DatePicker) search.findViewById(R.id.datePickerEnd)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
		search.findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit).performClick();
		// No paid bill falls in the range, so only a toast shows, while the title takes the
		// unpadded range.
		waitUntil(() -> "没有符合筛选条件的已缴费记录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth() + "~" + to.getYear() + "-"
				+ to.getMonthValue() + "-" + to.getDayOfMonth(), text(a, R.id.titlebar_titleContentText));
		a.findViewById(R.id.tv_no_payment).performClick();
		// The unpaid tab under the same range lists three rows, against four unfiltered.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("就诊科室: 神经内科", rowText(list.getAdapter().getView(1, null, list), R.id.tvdepartments));
	}

	@Test
	public void billDetailChoosesReceiptsAndOpensPayment() throws Exception {
		login(PHONE);
		final DemandsNoteTwoActivity d = start(DemandsNoteTwoActivity.class, firstBill());
		ListView list = loaded(d, R.id.demands_note_two_list);
		assertEquals("未缴费", text(d, R.id.title_note_two_name));
		View receipt = list.getAdapter().getView(0, null, list);
		// The first receipt is 28.00; its detail button expands the drug lines, each showing name,
		// unit price, quantity and amount.
		assertEquals("西药费", rowText(receipt, R.id.receipt_type));
		assertEquals("¥28.00", rowText(receipt, R.id.prescription_money));
		receipt.findViewById(R.id.detail_btn).performClick();
		assertEquals(View.VISIBLE, receipt.findViewById(R.id.detail_content).getVisibility());
		ListView lines = receipt.findViewById(R.id.detail_listview);
		View line = lines.getAdapter().getView(0, null, lines);
		assertEquals("布洛芬缓释胶囊 12.50 2x1 25.00", rowText(line, R.id.drug_name) + " " + rowText(line, R.id.drug_unit_price) + " "
				+ rowText(line, R.id.drug_num) + " " + rowText(line, R.id.drug_money));
		receipt.findViewById(R.id.cb_note_two_select).performClick();
		// Ticking one receipt makes the total 28.00; clicking the total then chooses all of them,
		// giving 208.00.
		assertEquals("￥28.00元", text(d, R.id.all_money));
		d.findViewById(R.id.all_money).performClick();
		waitUntil(() -> text(d, R.id.all_money).equals("￥208.00元"));
		d.findViewById(R.id.bottom_payment_btn).performClick();
		// Paying finishes the detail and starts PaymentModeActivity with the outpatient order type
		// and three trade ids joined by commas.
		waitUntil(d::isFinishing);
		Intent pay = shadowOf(d).getNextStartedActivity();
		assertEquals(PaymentModeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("outpatient", pay.getStringExtra("orderType"));
		assertEquals(3, pay.getStringExtra("trade_id").split(",").length);
	}

	@Test
	public void billListWithoutJsonReplyHidesList() throws Exception {
		login(PHONE);
		// The static URL is swapped for bad ones and put back in finally so later tests use the
		// real address.
		String url = HomeApplications.users_trade_trade_list;
		try {
			// no reply (404), then a page that is not JSON
			for (String bad : new String[] {url + "-none", HomeApplications.hospital_introduce}) {
				HomeApplications.users_trade_trade_list = bad;
				final View list = start(DemandsNoteActivity.class, new Intent().putExtra("flag", "0")).findViewById(R.id.demandlist_view);
				// In both cases the list is hidden.
				waitUntil(() -> list.getVisibility() == View.GONE);
			}
		} finally {
			HomeApplications.users_trade_trade_list = url;
		}
	}

	@Test
	public void billRowsAndChoicesOnPlainData() throws Exception {
		// The activity serves only as a context for building the adapters directly.
		Activity ctx = start(PayDetailsActvity.class, new Intent());
		DemandsNoteListOneAdapter one = new DemandsNoteListOneAdapter(ctx);
		one.setData(json("{datas:[{date:'2026-03-05',department:[]}]}", DemandsNoteEntity.Data.class));
		assertEquals("就诊日期: 2026-03-05", rowText(one.getView(0, null, null), R.id.tvDate));

		// choosing every receipt is all of the bill, though the float sum is 3.3000002
		DemandsNoteTwoAdapter two = new DemandsNoteTwoAdapter(ctx, false);
		two.setData(json("{data:{datas:[{total_price:'1.10',trade:[{}]},{total_price:'2.20',trade:[{}]}]}}", DemandsNoteTwoEntity.class),
				json("{total_price:'3.30'}", DemandsNoteEntity.Datas.class));
		// A one-element array lets the callback lambda record the last isAll value.
		final boolean[] all = {false};
		two.setDemandsNoteSelectCallBack((type, total, isAll) -> all[0] = isAll);
		// Each getView with a null convertView builds a fresh row; ticking both rows chooses every
		// receipt.
		two.getView(0, null, null).findViewById(R.id.cb_note_two_select).performClick();
		two.getView(1, null, null).findViewById(R.id.cb_note_two_select).performClick();
		assertTrue(all[0]);

		// the unused item list: an empty price in use, a recycled row, a shorter list, a missing amount
		String row = "{tradeType:'门诊',outpatient_record:{},TicketID:'T1',";
		DemandsNoteListAdapter items = new DemandsNoteListAdapter(ctx);
		items.setDemandsNoteSelectCallBack((type, total) -> { });
		// Three trade rows: V1 with an empty charge price and AmountMoney 5, V2 with price 2, and
		// V3 with price 3 and its own ticket T2.
		items.setData(json("{trade:[" + row + "VisitsNumber:'V1',charge_price:'',AmountMoney:'5'}," + row + "VisitsNumber:'V2',charge_price:'2'},"
				+ row + "VisitsNumber:'V3',charge_price:'3',TicketID:'T2'}]}", DemandsNoteEntity.Datas.class).getTrade());
		View first = items.getView(0, null, null);
		first.findViewById(R.id.select_money_btn).performClick();
		// Row 0's view is reused for row 1, yet the static selection map still has row 0 chosen.
		items.getView(1, first, null);
		assertTrue(DemandsNoteListAdapter.getIsSelected().get(0));
		items.getView(2, null, null).findViewById(R.id.select_money_btn).performClick();
		// The data shrinks to one row that has no AmountMoney; with everything checked its amount
		// shows ¥0.00.
		items.setData(json("{trade:[" + row + "VisitsNumber:'V1',charge_price:'2'}]}", DemandsNoteEntity.Datas.class).getTrade());
		items.getView(0, null, null).findViewById(R.id.select_money_btn).performClick();
		items.setCheckState(true);
		assertEquals("¥0.00", rowText(items.getView(0, null, null), R.id.money_num));
	}

	@Test
	public void insuredPatientIsToldToPayAtHospital() throws Exception {
		// The insured account's pay press gives the toast that online payment is not supported and
		// starts no screen.
		login(PHONE_INSURED);
		DemandsNoteTwoActivity d = payFirstBill();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("医保用户暂不支持在线缴费，请选择到院缴费!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void emptyBillListIsTold() throws Exception {
		login(PHONE_INSURED);
		// Flag "1" opens the paid tab, and this account has no paid bill.
		start(DemandsNoteActivity.class, new Intent().putExtra("flag", "1"));
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您当前没有已缴费的记录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paymentServiceAnswersUnpaidAndBillStaysUnpaid() throws Exception {
		login(PHONE);
		DemandsNoteTwoActivity d = payFirstBill();
		waitUntil(d::isFinishing);
		// The payment screen is built from the intent the detail started.
		final PaymentModeActivity p = start(PaymentModeActivity.class, shadowOf(d).getNextStartedActivity());
		p.findViewById(R.id.payment_mode_wechat).performClick();
		waitUntil(() -> text(p, R.id.payment_mode_state).length() > 0);
		// The unpaid answer is shown on the screen, which stays open without starting another, and
		// the bill list still has four rows.
		assertEquals("支付未完成，账单仍为未缴费", text(p, R.id.payment_mode_state));
		assertNull(shadowOf(p).getNextStartedActivity());
		assertFalse(p.isFinishing());
		// the bill is still listed as unpaid
		DemandsNoteActivity a = start(DemandsNoteActivity.class, new Intent().putExtra("flag", "0"));
		assertEquals(4, loaded(a, R.id.demandlist_view).getAdapter().getCount());
	}

	@Test
	public void paidAnswerLeadsToResultScreen() throws Exception {
		login(PHONE);
		DemandsNoteTwoActivity d = payFirstBill();
		waitUntil(d::isFinishing);
		final PaymentModeActivity p = start(PaymentModeActivity.class, shadowOf(d).getNextStartedActivity());
		// The static paid flag is set true only around this click; finally puts it back even if
		// the wait fails.
		Field paid = Class.forName("paystub.PayService").getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(null, true);
		try {
			p.findViewById(R.id.payment_mode_alipay).performClick();
			waitUntil(p::isFinishing);
		} finally {
			paid.set(null, false);
		}
		// A paid answer finishes the payment screen and opens the result screen.
		assertEquals(PaymentModeResultStateActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void balanceLedgerAndRechargeWithBalance() throws Exception {
		login(PHONE);
		SurplusMoneyActivity s = start(SurplusMoneyActivity.class, new Intent());
		ListView ledger = s.findViewById(R.id.surplus_money_history_lv);
		waitUntil(() -> ledger.getAdapter().getCount() > 0);
		// The balance is 100.00 and the ledger has five rows, the first a registration fee of
		// -15.00.
		assertEquals("100.00元", text(s, R.id.surplus_money_txt));
		assertEquals(5, ledger.getAdapter().getCount());
		View first = ledger.getAdapter().getView(0, null, ledger);
		assertEquals("挂号费  -15.00", rowText(first, R.id.content_txt));
		// bound again (scrolled back up), the first row keeps its month or year header
		assertEquals(View.VISIBLE, ledger.getAdapter().getView(0, first, ledger).findViewById(R.id.type_date_txt).getVisibility());
		s.findViewById(R.id.add_money_txt).performClick();
		Intent recharge = shadowOf(s).getNextStartedActivity();
		// The balance travels to the recharge screen under the SURPLUS_MONEY key.
		assertEquals("100.00", recharge.getStringExtra(RechargeActivity.SURPLUS_MONEY));

		RechargeActivity r = start(RechargeActivity.class, recharge);
		assertEquals("100.00", text(r, R.id.surplus_money_txt));
		// The preset shown at first is 10; the preset at grid index 2 is 50.
		assertEquals("10元", text(r, R.id.per_show_rechage_txt));
		GridView presets = r.findViewById(R.id.recharge_type_gv);
		presets.getAdapter().getView(2, null, presets).performClick();
		assertEquals("50元", text(r, R.id.per_show_rechage_txt));
		EditText diy = r.findViewById(R.id.diy_money_txt);
		diy.setText("5");
		// Typing and then clearing the custom amount leaves no valid amount, so pay is refused
		// with a toast.
		diy.setText("");
		r.findViewById(R.id.goto_pay_btn).performClick();
		waitUntil(() -> "充值金额不正确".equals(ShadowToast.getTextOfLatestToast()));
		// A custom amount of 35 replaces the chosen preset; paying then ends unpaid and finishes
		// the screen.
		diy.setText("35");
		assertEquals("35元", text(r, R.id.per_show_rechage_txt));
		r.findViewById(R.id.goto_pay_btn).performClick();
		waitUntil(r::isFinishing);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feeDetailsOpensWithTitle() {
		// The fee details screen opens with its title and no data needed.
		assertEquals("费用详情", text(start(PayDetailsActvity.class, new Intent()), R.id.titlebar_titleContentText));
	}
}
