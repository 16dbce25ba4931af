package com.lorlenix.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenix.AppTest;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** For the account tests: open the screen the app started last, type, click, read the last toast. */
final class Screens {

	private Screens() {
	}

	static <T extends Activity> T next(Class<T> type) {
		Intent[] intent = new Intent[1];
		AppTest.waitUntil(type.getSimpleName(), () -> (intent[0] = started(type)) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, intent[0]).setup().get();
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
