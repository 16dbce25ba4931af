/*
 * Covers the three ways into an account on QuickLogin: phone with password, phone with an SMS
 * code, and QQ followed by a one-time phone check. After each login the test reads the stored
 * session back, taking the token from shared preferences and the user id from the local login
 * database, and compares it with the server state. SMS codes are read from the server's smsCodes
 * map under "phone|quickLogin", so the tests type the code that was actually issued.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;

import org.junit.Test;
import org.robolectric.Robolectric;

import rentalserver.AccountApi;
import rentalserver.RentalServer;
import rentalserver.State;

public class QuickLoginTest extends AppTest {

	static String token(Context context) {
		// Reads the token saved under "token" in the "accesstoken" preferences, or "" when none is
		// saved.
		return context.getSharedPreferences("accesstoken", Context.MODE_PRIVATE).getString("token", "");
	}

	static String userId(Context context) {
		return SqliteData.getInstance(context).getLoginData().getData().getUserId();
	}

	/** Sends the code from the screen and types the one the server issued. */
	static void typeSmsCode(QuickLogin login, String phone) {
		type(login, R.id.quick_login_phone, phone);
		click(login, R.id.quick_login_send_code);
		waitUntil("the code", () -> "验证码已发送".equals(toast()));
		// The code is read only after the sent toast, so the server has stored it by then.
		type(login, R.id.quick_login_code, RentalServer.state().smsCodes.get(phone + "|quickLogin"));
	}

	@Test
	public void passwordLoginFromTheHomePromptStoresTheSession() {
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.find_subscription).performClick();
		click(next(DialogActivity.class), R.id.btn_pos);
		QuickLogin login = next(QuickLogin.class);

		click(login, R.id.quick_login_commit);
		assertEquals("请输入手机号", toast());
		// An empty phone is refused on the screen, and the server has no record of a login call.
		assertNull(RentalServer.state().calls.get("login"));
		type(login, R.id.quick_login_phone, "13800000001");
		type(login, R.id.quick_login_password, "zuke12");
		click(login, R.id.quick_login_commit);
		waitUntil("the refusal", () -> "手机号或密码错误".equals(toast()));
		assertFalse(LoginStateTool.isLogin(login));

		type(login, R.id.quick_login_password, "zuke123");
		click(login, R.id.quick_login_commit);
		waitUntil("the login", login::isFinishing);
		// caller() resolves the user and token pair, so the same object means the stored token is
		// the one the server issued to 1001.
		assertSame(RentalServer.state().user("1001"), RentalServer.state().caller("1001", token(login)));
		assertEquals("1001", userId(login));
		// The tenant's account stores 0 here, and the landlord's account 1002 stores 1.
		assertEquals(0, DentityTool.getPreferences(login).getDentity());
		waitUntil("the chat login", () -> "1001".equals(EMChatManager.getInstance().getCurrentUser()));
	}

	@Test
	public void smsLoginTakesOnlyTheCodeTheServerSent() {
		QuickLogin login = Robolectric.buildActivity(QuickLogin.class).setup().get();
		click(login, R.id.quick_login_switch);
		typeSmsCode(login, "13900000002");
		String code = RentalServer.state().smsCodes.get("13900000002|quickLogin");
		// Picks a six-digit code that differs from the issued one, whatever that code is.
		type(login, R.id.quick_login_code, code.equals("123456") ? "654321" : "123456");
		click(login, R.id.quick_login_commit);
		waitUntil("the refusal", () -> "验证码错误".equals(toast()));
		assertFalse(LoginStateTool.isLogin(login));

		type(login, R.id.quick_login_code, code);
		click(login, R.id.quick_login_commit);
		waitUntil("the login", login::isFinishing);
		assertEquals("1002", userId(login));
		assertEquals(1, DentityTool.getPreferences(login).getDentity());
	}

	@Test
	public void qqLoginRegistersThePhoneOnceThenLogsInDirectly() {
		QuickLogin login = Robolectric.buildActivity(QuickLogin.class).setup().get();
		click(login, R.id.quick_login_qq);
		// A QQ login whose account has no binding yet asks for a phone code before finishing.
		waitUntil("the phone check", () -> login.findViewById(R.id.quick_login_code_layout).isShown());
		typeSmsCode(login, "13600000006");
		click(login, R.id.quick_login_commit);
		waitUntil("the login", login::isFinishing);
		State.User user = RentalServer.state().userByMobile("13600000006");
		assertEquals(user.user_id, userId(login));
		assertEquals("QQ-user", user.nickname);
		// The first binding links the QQ account to the new user, so the second QQ login finishes
		// without the code and gets a fresh token for the same user.
		assertEquals(user.user_id, RentalServer.state().part(AccountApi.Accounts.class).bindings.get(0).get("user_id"));

		String first = token(login);
		QuickLogin again = Robolectric.buildActivity(QuickLogin.class).setup().get();
		click(again, R.id.quick_login_qq);
		waitUntil("the login", again::isFinishing);
		assertNotEquals(first, token(again));
		assertSame(user, RentalServer.state().caller(user.user_id, token(again)));
	}
}
