/*
 * Boots the app the way a launcher would, reading the launch intent from the package manager, so
 * the activity started is whichever one the manifest marks as launcher.
 */
package com.lorlenix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.lorlenix.activity.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity with the replacement server running, waits for the home
 * screen's replies, prints the texts on the screen and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
public class StartExample extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws if the manifest's launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ListView list = activity.findViewById(R.id.lv_find_showlist);
		// A count above two with a non-null item at position 1 means house entries are in the
		// adapter, not just leading rows.
		waitUntil("the nearby houses", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2
				&& list.getAdapter().getItem(1) != null);
		Thread.sleep(500); // the photos arrive over HTTP
		// An always-true condition idles the main looper once more, so image callbacks posted
		// during the sleep run before drawing.
		waitUntil("the photos", () -> true);
		View decor = activity.getWindow().getDecorView();
		System.out.println("Screen texts: " + texts(decor));
		// The size comes from the decor view's layout, fixed by the screen qualifier; native
		// graphics mode makes the drawing real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
		assertTrue(texts(decor).size() > 0);
	}
}
