/*
 * Tests the drawer opened by main_my. The first test checks that the profile figures for a tenant
 * and a landlord come from RentalServer, along with each root's switch label. The second checks
 * that logging in while the screen is paused shows the star level and balance views on resume. The
 * third checks that a camera photo goes through the crop screen, is uploaded to RentalServer,
 * becomes the user's icon and appears in icon_img. The name text is used as the sign that the
 * profile has loaded.
 */
package com.lorlenix.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.activity.LandlordAty;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import rentalserver.RentalServer;
import rentalserver.State;

public class MyFragmentTest extends AppTest {

	@Test
	public void theDrawerOfBothRootsShowsTheUsersFigures() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.main_my).performClick();
		// The profile arrives asynchronously, and the other fields are read only after the name
		// shows.
		waitUntil("the profile", () -> text(home, R.id.name_text).equals("张小租"));
		assertEquals("13800000001", text(home, R.id.phone_text));
		assertEquals("4.5星", text(home, R.id.star_count_text));
		assertEquals("黄金用户", text(home, R.id.golduser));
		assertEquals("120", text(home, R.id.jifenshangcheng));
		assertEquals("500", text(home, R.id.advance));
		// advance shows the bare figure, while all_advance shows the same 500 with 元 appended.
		assertEquals("500元", text(home, R.id.all_advance));
		assertEquals("0套", text(home, R.id.store_num));
		assertEquals("切换至房东版", text(home, R.id.switch_text));

		// The second login switches to the landlord account, and a new LandlordAty is built for
		// it.
		login("13900000002", "fangdong123");
		LandlordAty landlord = Robolectric.buildActivity(LandlordAty.class).setup().get();
		landlord.findViewById(R.id.main_my).performClick();
		waitUntil("the landlord's profile", () -> text(landlord, R.id.name_text).equals("王房东"));
		assertEquals("钻石用户", text(landlord, R.id.golduser));
		assertEquals("切换至房客版", text(landlord, R.id.switch_text));
		// The landlord drawer hides the collection and subscription entries.
		assertEquals(View.GONE, landlord.findViewById(R.id.collectionAndSub).getVisibility());
	}

	@Test
	public void theDrawerShowsTheStarLevelAndTheBalanceAfterALogin() {
		ActivityController<ClientAty> c = Robolectric.buildActivity(ClientAty.class).setup();
		c.get().findViewById(R.id.main_my).performClick();
		// Nobody is logged in yet, so the star level stays hidden.
		assertEquals(View.GONE, c.get().findViewById(R.id.star_level).getVisibility());
		c.pause();
		// The login happens between pause and resume; the drawer must pick it up on resume without
		// being rebuilt.
		login("13800000001", "zuke123");
		c.resume();
		waitUntil("the profile", () -> text(c.get(), R.id.name_text).equals("张小租"));
		for (int id : new int[] { R.id.star_level, R.id.advance, R.id.apply_cash }) {
			assertEquals(View.VISIBLE, c.get().findViewById(id).getVisibility());
		}
	}

	@Test
	public void aPhotoFromTheCameraBecomesTheAvatar() throws Exception {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		waitUntil("the profile", () -> text(home, R.id.name_text).equals("张小租"));
		// Tapping the avatar opens a popup, and the take-photo button in that latest popup starts
		// the camera.
		home.findViewById(R.id.icon_img).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo).performClick();

		// the camera writes its photo where it was asked to, then the crop screen hands back 100x100
		ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		// The photo is 300 wide, so the final width check of 100 can pass only with the cropped
		// bitmap.
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Image.jpg"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data intent; the photo is only in the file written above.
		shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
		// After the camera returns, the screen is expected to start the crop action on the photo.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		// The crop result hands the bitmap back in the "data" extra.
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		// The user is fetched once; the wait re-reads its icon field.
		State.User user = RentalServer.state().user("1001");
		// The upload is expected to give the icon a name starting with "up", and that name must be
		// a key in RentalServer's images.
		waitUntil("the upload", () -> user.icon.startsWith("up"));
		assertTrue(RentalServer.state().images.containsKey(user.icon));
		ImageView icon = home.findViewById(R.id.icon_img);
		// The avatar changes only after the upload, so the test waits for a 100-wide bitmap
		// drawable.
		waitUntil("the new avatar", () -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 100);
	}
}
