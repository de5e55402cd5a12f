package com.galvovex.ihospital_patient_pingdingshan.guahao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Finding texts on screen and following started activities, for the registration tests; a tall screen shows whole lists. */
@Config(qualifiers = "w480dp-h2000dp")
abstract class GuaHaoTestBase extends ServerTestBase {

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that "from" started last, as the system would, checking its type. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
		}
		return start(type, intent);
	}

	/** The first shown TextView under root whose text contains text, or null. */
	static TextView find(View root, String text) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the list row that shows text, as a finger would: its own click, or the list's item click. */
	static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (find(row, text) == null) continue;
			if (row.hasOnClickListeners()) row.performClick();
			else list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
			return;
		}
		throw new AssertionError("no row shows " + text);
	}

	static TextView find(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	/** Waits until the activity shows text, and returns its view. */
	static TextView await(final Activity activity, final String text) throws Exception {
		waitUntil(() -> find(activity, text) != null);
		return find(activity, text);
	}
}
