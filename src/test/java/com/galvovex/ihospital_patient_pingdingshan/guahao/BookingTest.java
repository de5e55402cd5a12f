/*
 * Walks the booking flow from 神经内科 (dept 0101), where opening a doctor's first slot reaches the
 * confirm screen. commit taps submit and waits for the next started activity. The tests cover a
 * success with its detail screen, a submit that gets no reply followed by a successful retry, a
 * 5.00 balance facing a 15.00 fee, and a duplicate booking the server refuses.
 */
package com.galvovex.ihospital_patient_pingdingshan.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoInformationActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoResultActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoResultStateActivity;
import com.galvovex.ihospital_patient_pingdingshan.coffers.activity.SurplusMoneyActivity;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Confirming a slot, the booking result and the booking's detail; a short balance and a refused booking. */
public class BookingTest extends GuaHaoTestBase {

	/** Opens the first open slot of 王建国 (专家号, 15.00) on the confirm screen, as the schedule's button does. */
	private GuaHaoInformationActivity confirmFirstSlot() throws Exception {
		DeptDoctorListActivity doctors = start(DeptDoctorListActivity.class,
				new Intent().putExtra("dept_sn", "0101").putExtra("deptName", "神经内科"));
		await(doctors, "预约挂号").performClick();
		return follow(doctors, GuaHaoInformationActivity.class);
	}

	private static void commit(final GuaHaoInformationActivity confirm) throws Exception {
		confirm.findViewById(R.id.tv_component_guahao_information_commit).performClick();
		// peek leaves the started intent queued, and only its presence is awaited here.
		waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
	}

	@Test
	public void bookingShowsResultThenItsDetail() throws Exception {
		login(PHONE);
		GuaHaoInformationActivity confirm = confirmFirstSlot();
		assertNotNull(find(confirm, "王建国  专家号"));
		assertNotNull(find(confirm, "张三"));
		commit(confirm);
		GuaHaoResultActivity result = follow(confirm, GuaHaoResultActivity.class);
		assertNotNull(find(result, "预约成功"));
		assertNotNull(find(result, "¥15.00"));

		result.findViewById(R.id.tv_guahao_result_detail).performClick();
		// Both earlier screens are already finishing when the detail click returns, so they close
		// as part of the click.
		assertTrue(confirm.isFinishing() && result.isFinishing());
		GuaHaoResultStateActivity detail = follow(result, GuaHaoResultStateActivity.class);
		await(detail, "张三,您已成功预约挂号");
		assertEquals("专家号", find(detail, "专家号").getText().toString());
	}

	@Test
	public void submitWithoutReplyFailsAndRetrySucceeds() throws Exception {
		login(PHONE);
		GuaHaoInformationActivity confirm = confirmFirstSlot();
		// the first submit gets no reply: its address answers 404
		String url = HomeApplications.guahao;
		HomeApplications.guahao = url + "-none";
		try {
			commit(confirm);
		} finally {
			// finally restores the static address even if commit throws, because HomeApplications
			// fields outlive a single test.
			HomeApplications.guahao = url;
		}
		assertNotNull(find(follow(confirm, GuaHaoResultActivity.class), "预约失败"));
		// The retry reuses the same confirm screen, which shows that a failed submit leaves it
		// usable.
		commit(confirm);
		assertNotNull(find(follow(confirm, GuaHaoResultActivity.class), "预约成功"));
	}

	@Test
	public void shortBalanceOffersTopUp() throws Exception {
		login(PHONE_INSURED);
		GuaHaoInformationActivity confirm = confirmFirstSlot();
		confirm.findViewById(R.id.tv_component_guahao_information_commit).performClick();
		// With PHONE_INSURED the 5.00 balance is below the 15.00 fee, so no screen starts, and the
		// test waits for the latest dialog to contain 余额不足.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足") != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The right button of the dialog is the top-up choice, which leads to
		// SurplusMoneyActivity.
		dialog.findViewById(R.id.dialog_right_btn).performClick();
		assertNotNull(follow(confirm, SurplusMoneyActivity.class));
	}

	@Test
	public void refusedBookingShowsServerMessage() throws Exception {
		login(PHONE);
		GuaHaoInformationActivity confirm = confirmFirstSlot();
		commit(confirm);
		// Removes the started intent of the first submit, so the next entry in the queue belongs
		// to the second submit.
		shadowOf(confirm).getNextStartedActivity();
		// the same patient books the same slot again
		commit(confirm);
		GuaHaoResultActivity result = follow(confirm, GuaHaoResultActivity.class);
		assertNotNull(find(result, "预约失败"));
		assertNotNull(find(result, "该就诊人已预约此号源"));
	}
}
