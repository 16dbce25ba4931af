/*
 * Drives the student verification flow in Robolectric against the fake rental server. A shared
 * helper walks from the home screen to the verification page. It then feeds a cropped card photo
 * back through two simulated activity results, so each test starts with a photo already on the
 * page. One test submits a Chinese name and checks that the screen finishes and that the server
 * records the name, the image and the student flag. The other submits a Latin name and checks that
 * it is refused before any server call.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListAdapter;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import rentalserver.ProfileApi;
import rentalserver.RentalServer;
import rentalserver.State;

public class StudentIdentifyTest extends AppTest {

	/** From the home screen's student entry to the verification page, with a card photo from the album. */
	static StudentIdentify withACardPhoto() {
		// The later checks read user 1001 from the server state, so the login must use this
		// account.
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		click(home, R.id.ll_head_student);
		click(next(StudentSpecialAty.class), R.id.gotoidentify);
		StudentIdentify aty = next(StudentIdentify.class);
		click(aty, R.id.image_student_zheng);
		// The photo button opens a list dialog. Its first two items are checked so that clicking
		// index 1 is known to mean the album, not the camera.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		assertEquals("拍照", items.getItem(0));
		assertEquals("从相册选择", items.getItem(1));
		shadowOf(dialog).clickOnItem(1);

		ShadowActivity.IntentForResult pick = shadowOf(aty).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The answer carries the URI that the crop request must pass on unchanged, as the next
		// assertions check.
		shadowOf(aty).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// the picked photo goes straight to the crop screen
		ShadowActivity.IntentForResult crop = shadowOf(aty).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
		// The crop result returns its image in the "data" extra. A solid-colour 300x300 bitmap is
		// enough for the page to hold a card image.
		Bitmap card = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		card.eraseColor(0xFF2E7D32);
		shadowOf(aty).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", card));
		return aty;
	}

	@Test
	public void aStudentSendsTheNameAndTheCardPhoto() {
		StudentIdentify aty = withACardPhoto();
		type(aty, R.id.student_name, "王小明");
		click(aty, R.id.submit_dentify);
		assertTrue(aty.isFinishing());
		State.User user = RentalServer.state().user("1001");
		// The activity finishes before the upload completes, so the student flag is polled rather
		// than asserted at once.
		waitUntil("the student verification", () -> "1".equals(user.student_auth));
		ProfileApi.Profiles profiles = RentalServer.state().part(ProfileApi.Profiles.class);
		assertEquals("王小明", profiles.studentNames.get("1001"));
		// The image id stored for the user must be a key of the server's image store, which shows
		// the photo itself was uploaded, not only the name.
		assertTrue(RentalServer.state().images.containsKey(profiles.studentImages.get("1001")));
	}

	@Test
	public void aNameThatIsNotChineseIsRefused() {
		StudentIdentify aty = withACardPhoto();
		type(aty, R.id.student_name, "Tom");
		click(aty, R.id.submit_dentify);
		waitUntil("the refusal", () -> "名字格式不合法，请输入合法的名字".equals(toast()));
		assertFalse(aty.isFinishing());
		// The absence of an UpdateStudentInfo entry shows the name check runs on the device before
		// any request.
		assertFalse(RentalServer.state().calls.containsKey("UpdateStudentInfo"));
	}
}
