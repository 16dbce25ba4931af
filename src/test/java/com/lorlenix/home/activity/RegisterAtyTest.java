/*
 * Walks the forgotten-password reset from the quick login page. A wrong SMS code is refused and
 * starts nothing, while the right code opens ReStartPasswordAty. The new password is then stored
 * on the server and accepted by login.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.JsonTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rentalserver.RentalServer;

public class RegisterAtyTest extends AppTest {

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		QuickLogin login = Robolectric.buildActivity(QuickLogin.class).setup().get();
		click(login, R.id.quick_login_forget);
		RegisterAty register = next(RegisterAty.class);
		type(register, R.id.register_phone, "13800000001");
		click(register, R.id.register_send_code);
		waitUntil("the code", () -> "验证码已发送".equals(toast()));
		// The server keeps sent codes keyed by phone and purpose, so the test reads the real code
		// from it.
		String code = RentalServer.state().smsCodes.get("13800000001|resetPassword");
		// Types a code that must differ from the real one: "654321" if the real code is "123456",
		// otherwise "123456".
		type(register, R.id.register_code, code.equals("123456") ? "654321" : "123456");
		click(register, R.id.register_next);
		waitUntil("the refusal", () -> "验证码错误".equals(toast()));
		// After the refusal, no screen was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		type(register, R.id.register_code, code);
		click(register, R.id.register_next);
		ReStartPasswordAty reset = next(ReStartPasswordAty.class);
		// The code check must not appear among the requests the server recorded in cleartext.
		assertFalse(RentalServer.state().cleartext.contains("/app/CheckCode"));
		type(reset, R.id.restart_two_email, "anjia2024");
		type(reset, R.id.restart_two_password, "anjia2024");
		click(reset, R.id.restart_two_commin);
		waitUntil("the reset", reset::isFinishing);
		// The server stores the MD5 from JsonTool, so matching digests show that the reset reached
		// user 1001.
		assertEquals(JsonTool.md5("anjia2024"), RentalServer.state().user("1001").password);
		next(QuickLogin.class);
		// Logging in with the new password passes only if the reset took effect.
		login("13800000001", "anjia2024");
	}
}
