/*
 * Drives the symptom-triage screens under Robolectric, from the body figure through a part's
 * symptoms and a symptom's paged questions to the result and a department's doctors. Each test
 * builds one screen from an intent and uses waitUntil until the server reply has filled its views.
 * It then taps a row or button and takes the intent that tap queued through started(), to check
 * its extras or build the next screen from it. Symptom ids choose the server data: 101 has two
 * questions, 102 has no questions but one recommendation, and 999 is no symptom at all.
 */
package com.galvovex.ihospital_patient_pingdingshan.triage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.DeptDoctorListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.BodyPartsListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.BodyPartsSymptomListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.BodySympotomQuestionListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.IntelligentTreatGuideActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.SymptomQuestionResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Body parts as a list, a part's symptoms, the symptom's questions and the result. */
public class TriageQuestionsTest extends ServerTestBase {

	@Before
	public void signIn() throws Exception {
		// Runs before each test, so every screen below is opened with the PHONE account already
		// signed in.
		login(PHONE);
	}

	private static Intent started(Class<?> screen) {
		// Each call takes one entry off the queue of started activities, so calls must follow the
		// order of the taps. If nothing was started, i is null and the test fails on getComponent.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Taps a row as the list shows it. */
	private static View clickRow(ListView list, int position) {
		// The row comes fresh from the adapter, with no convert view. The same view is handed to
		// performItemClick and returned, so a listener that changes the clicked view shows that
		// change on the returned row, as the checkbox assertion in the questions test needs.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	private static String text(Activity a, int id) {
		// Fails with ClassCastException if id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent symptomQuestions(String symptomId) {
		// Sex "M" and age "30" go with every questions request; only the symptom id differs
		// between tests.
		return new Intent().putExtra("currentSelectedSex", "M").putExtra("currentSelectedAge", "30")
				.putExtra("bodySymtomName", "头痛").putExtra("bodySymtomId", symptomId);
	}

	@Test
	public void partListOpensThePartsSymptomsAndASymptomOpensItsQuestions() throws Exception {
		final IntelligentTreatGuideActivity figure = Robolectric.buildActivity(IntelligentTreatGuideActivity.class, new Intent()).setup().get();
		// Clicking before all 14 parts arrive could start a second body-list call that gets
		// dropped.
		waitUntil(() -> figure.getBodyPartsMap().size() == 14); // NetWork drops a second body-list call while one is in flight
		figure.findViewById(R.id.add_patient).performClick();
		BodyPartsListActivity parts = Robolectric.buildActivity(BodyPartsListActivity.class, started(BodyPartsListActivity.class)).setup().get();
		final ListView partList = parts.findViewById(R.id.body_list);
		waitUntil(() -> partList.getAdapter().getCount() == 14);
		// Row 9 of the 14 parts is the one that has two symptoms for this sex and age.
		assertEquals("颅部", ((TextView) clickRow(partList, 9).findViewById(R.id.item_name)).getText().toString());

		Intent i = started(BodyPartsSymptomListActivity.class);
		// The sex chosen on the figure screen is carried through the list screen into the symptom
		// screen.
		assertEquals("M", i.getStringExtra("currentSelectedSex"));
		BodyPartsSymptomListActivity symptoms = Robolectric.buildActivity(BodyPartsSymptomListActivity.class, i).setup().get();
		final ListView symptomList = symptoms.findViewById(R.id.body_list);
		waitUntil(() -> symptomList.getAdapter().getCount() == 2);
		assertEquals("颅部", text(symptoms, R.id.tv_text_name));
		clickRow(symptomList, 0);
		i = started(BodySympotomQuestionListActivity.class);
		assertEquals("头痛", i.getStringExtra("bodySymtomName"));
		// The first of the two symptom rows is id 101, the symptom whose questions the next test
		// pages through.
		assertEquals("101", i.getStringExtra("bodySymtomId"));
	}

	@Test
	public void questionsPageForwardBackAndSubmit() throws Exception {
		final BodySympotomQuestionListActivity a = Robolectric.buildActivity(BodySympotomQuestionListActivity.class, symptomQuestions("101")).setup().get();
		// The page-count view reads "2" only once both questions of symptom 101 have loaded, so
		// this also waits for the first question's text.
		waitUntil(() -> "2".equals(text(a, R.id.tv_change_page_other)));
		assertEquals("头痛的部位在哪里？", text(a, R.id.tv_show_symtom_question));
		ListView options = a.findViewById(R.id.lv_symtomquestion_list);
		assertEquals(3, options.getAdapter().getCount());
		assertTrue(((CheckBox) clickRow(options, 1).findViewById(R.id.symptom_question_choose)).isChecked());

		// On page 1 of 2 this button moves forward. On the last page its label changes to the
		// submit text, and tv_page_one jumps back to page 1, where the label changes back.
		a.findViewById(R.id.tv_commit).performClick();
		assertEquals("头痛持续多久了？", text(a, R.id.tv_show_symtom_question));
		assertEquals("2", text(a, R.id.tv_change_page_one));
		assertEquals("提交", text(a, R.id.tv_commit));
		a.findViewById(R.id.tv_page_one).performClick();
		assertEquals("1", text(a, R.id.tv_change_page_one));
		assertEquals("下一页", text(a, R.id.tv_commit));

		// From page 1 the first tap moves to page 2 and the second tap submits, which starts the
		// result screen with the same symptom id under another key.
		a.findViewById(R.id.tv_commit).performClick();
		a.findViewById(R.id.tv_commit).performClick();
		assertEquals("101", started(SymptomQuestionResultActivity.class).getStringExtra("currentSymptomId"));
	}

	@Test
	public void emptyQuestionListSaysSoAndCloses() throws Exception {
		final BodySympotomQuestionListActivity a = Robolectric.buildActivity(BodySympotomQuestionListActivity.class, symptomQuestions("102")).setup().get();
		// The screen closes itself once the question list comes back empty, and it shows the
		// empty-data toast first.
		waitUntil(() -> a.isFinishing());
		assertEquals("亲，还没有数据哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstPageAfterTheQuestionsFailedKeepsTheScreen() throws Exception {
		final BodySympotomQuestionListActivity a = Robolectric.buildActivity(BodySympotomQuestionListActivity.class, symptomQuestions("999")).setup().get(); // no such symptom
		// This is the server's refusal text for an unknown symptom id. Waiting for it means the
		// failed reply has been handled.
		waitUntil(() -> "症状不存在".equals(ShadowToast.getTextOfLatestToast()));
		// With no questions loaded, going to the first page leaves the question text empty and
		// does not close the screen.
		a.findViewById(R.id.tv_page_one).performClick();
		assertEquals("", text(a, R.id.tv_show_symtom_question));
		assertFalse(a.isFinishing());
	}

	@Test
	public void resultShowsDiseasesAndADepartmentOpensItsDoctors() throws Exception {
		// Symptom 102 has no questions but one recommendation, so the result screen can be opened
		// directly with it.
		Intent intent = new Intent().putExtra("currentSelectedSex", "M").putExtra("currentSelectedAge", "30").putExtra("currentSymptomId", "102");
		SymptomQuestionResultActivity a = Robolectric.buildActivity(SymptomQuestionResultActivity.class, intent).setup().get();
		final ListView results = a.findViewById(R.id.body_symtom_question_resule_list);
		waitUntil(() -> results.getAdapter().getCount() == 1);
		View row = results.getAdapter().getView(0, null, results);
		GridView diseases = row.findViewById(R.id.gv_disease_list);
		// Both lists live inside the single result row, so they are read from a row built by the
		// adapter.
		assertEquals(2, diseases.getAdapter().getCount());
		assertEquals("高血压", ((TextView) diseases.getAdapter().getView(0, null, diseases)).getText().toString());

		ListView depts = row.findViewById(R.id.lv_faculty_name);
		assertEquals(2, depts.getAdapter().getCount());
		String name = ((TextView) clickRow(depts, 1)).getText().toString();
		Intent i = started(DeptDoctorListActivity.class);
		// The doctor list gets the department code of the second entry and the name shown in that
		// row.
		assertEquals("0201", i.getStringExtra("dept_sn"));
		assertEquals(name, i.getStringExtra("deptName"));
	}
}
