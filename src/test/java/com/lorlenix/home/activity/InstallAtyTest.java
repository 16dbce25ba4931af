/*
 * Robolectric tests of the settings screen: a tenant changes the password from the home screen,
 * and a landlord logs out back to the guest home screen. Each test opens the settings from the
 * home screen, acts through its buttons and dialog, and then checks toasts and server state.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.easemob.chat.EMChat;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LoginStateTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import rentalserver.RentalServer;

public class InstallAtyTest extends AppTest {

	@Test
	public void passwordIsChangedFromTheSettingsOfTheHomeScreen() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.root_install).performClick();
		click(next(InstallAty.class), R.id.change_password);
		UpdatePasswordAty update = next(UpdatePasswordAty.class);
		assertEquals("1001", update.getIntent().getStringExtra("user_id"));
		type(update, R.id.edit_former_passwrod, "zuke000");
		type(update, R.id.edit_new_passwrod, "anjia2024");
		type(update, R.id.edit_news_passwrod, "anjia2024");
		click(update, R.id.update_text_affirm);
		// A wrong current password is refused by the server with a toast and the screen stays
		// open.
		waitUntil("the refusal", () -> "原密码错误".equals(toast()));

		// Only the current password is retyped; the new ones typed above are kept.
		type(update, R.id.edit_former_passwrod, "zuke123");
		click(update, R.id.update_text_affirm);
		waitUntil("the change", update::isFinishing);
		assertEquals("密码修改成功", toast());
		// The server stores the md5 of the new password.
		assertEquals(JsonTool.md5("anjia2024"), RentalServer.state().user("1001").password);
		// The server state's cleartext record must not contain the password-change path.
		assertFalse(RentalServer.state().cleartext.contains("/app/UpdatePassword"));
	}

	@Test
	public void landlordLogsOutToTheGuestHome() {
		login("13900000002", "fangdong123");
		// Taken before logout so the test can check that the token is no longer accepted.
		String token = QuickLoginTest.token(RuntimeEnvironment.getApplication());
		waitUntil("the chat login", () -> EMChat.getInstance().isLoggedIn());
		LandlordAty landlord = Robolectric.buildActivity(LandlordAty.class).setup().get();
		landlord.findViewById(R.id.root_install).performClick();
		InstallAty settings = next(InstallAty.class);
		// The help entry is hidden on the landlord's settings.
		assertEquals(View.GONE, settings.findViewById(R.id.help).getVisibility());
		click(settings, R.id.btn_quit);
		// The positive button of the confirmation dialog confirms the logout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the logout", settings::isFinishing);
		assertFalse(LoginStateTool.isLogin(settings));
		assertFalse(EMChat.getInstance().isLoggedIn());
		// After logout the server no longer resolves the old token to user 1002.
		assertNull(RentalServer.state().caller("1002", token));

		ClientAty guest = next(ClientAty.class);
		assertTrue(landlord.isFinishing());
		// The guest home screen starts with identity 0, and the landlord screen is finished.
		assertEquals(0, DentityTool.getPreferences(guest).getDentity());
	}
}
