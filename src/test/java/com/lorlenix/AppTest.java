package com.lorlenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.activity.QuickLogin;
import com.lorlenix.home.tool.LoginStateTool;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rentalserver.RentalServer;

/** Base of the app's tests: the replacement server with its seed state, the device at the seed's centre. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final double CENTRE_LAT = 39.915, CENTRE_LON = 116.404;

	@Before
	public void startServerAndDevice() {
		RentalServer.start();
		RentalServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(CENTRE_LAT);
		location.setLongitude(CENTRE_LON);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Lets the replies still on their way arrive in this test, so none reaches the next one. */
	@After
	public void letRepliesArrive() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			RentalServer.awaitQuiet(150, 5000);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the condition holds (replies arrive from other threads), at most 15 s. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (RentalServer.state()) { // a server call is seen whole: what it changes together holds together
				if (condition.getAsBoolean()) {
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** While down, every call to the replacement server fails as with no network (HTTP 503); each test starts with it up. */
	public static void networkDown(boolean down) {
		RentalServer.down = down;
	}

	/** Logs in through the QuickLogin screen as a user would (phone and plain password), until it has stored the login. */
	public static void login(String phone, String password) {
		QuickLogin aty = Robolectric.buildActivity(QuickLogin.class).setup().get();
		((EditText) aty.findViewById(R.id.quick_login_phone)).setText(phone);
		((EditText) aty.findViewById(R.id.quick_login_password)).setText(password);
		aty.findViewById(R.id.quick_login_commit).performClick();
		waitUntil("login of " + phone, () -> aty.isFinishing() && LoginStateTool.isLogin(aty));
	}

	/** The HTML at the URL as a browser gets it: loaded as the screen's WebView loads it, or with form data posted to it. */
	public static String page(String url, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(url, e);
		}
	}

	/** The text of the TextView with this id under the view. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with this id on the screen. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of every shown TextView under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
