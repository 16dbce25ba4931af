package com.lorlenix.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.home.view.BothWaySeekBar;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** For the account tests: open the screen the app started last, type, click, read the last toast. */
final class Screens {

	private Screens() {
	}

	static <T extends Activity> T next(Class<T> type) {
		return open(type).get();
	}

	/** Opens the screen the app started last, as the system would. */
	static <T extends Activity> ActivityController<T> open(Class<T> type) {
		Intent[] intent = new Intent[1];
		AppTest.waitUntil(type.getSimpleName(), () -> (intent[0] = started(type)) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, intent[0]).setup();
	}

	/** The next screen the app started, passing over the push dialogs (the push receiver starts them at any time) unless one is wanted. */
	static Intent started(Class<?> wanted) {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (intent != null && !wanted.getName().equals(intent.getComponent().getClassName())
				&& Arrays.asList(CustonActivity.class.getName(), DialogActivity.class.getName()).contains(intent.getComponent().getClassName()));
		return intent;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void clickText(Dialog dialog, String text) {
		assertTrue(text, clickText(dialog.getWindow().getDecorView(), text));
	}

	/** Drags a thumb of the bar from one progress (0-100) to another. */
	static void drag(BothWaySeekBar bar, double from, double to) {
		float r = 10 * bar.getResources().getDisplayMetrics().density, y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		double[] at = { from, to, to };
		for (int i = 0; i < 3; i++) {
			float x = r + (float) (at[i] / 100) * (bar.getWidth() - 2 * r);
			assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, y, 0)));
		}
	}

	private static boolean clickText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (clickText(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
