/*
 * Tests account settings against the server: binding and unbinding a QQ identity, a bind refused
 * because another account holds that identity, and a logout that ends the local session even when
 * the server rejects the token. Server state is read and changed directly, and changes are made
 * under a lock on the state object.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.clickText;
import static com.lorlenix.home.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.LoginStateTool;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.AccountApi;
import rentalserver.RentalServer;
import rentalserver.State;

public class SettingAtyTest extends AppTest {

	@Test
	public void qqIsBoundAndUnboundInTheSettings() {
		login("13800000001", "zuke123");
		SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
		TextView qq = settings.findViewById(R.id.bind_qq_text);
		// Waits for both the queryBindInfoList call and the label, so the label has been set from
		// the server's list before the first click.
		waitUntil("the bindings", () -> RentalServer.state().calls.containsKey("queryBindInfoList") && "未绑定".equals(qq.getText().toString()));
		click(settings, R.id.bind_qq_layout);
		clickText(ShadowDialog.getLatestDialog(), "确定");
		waitUntil("the binding", () -> "已绑定".equals(qq.getText().toString()));
		// The server's own list, read once; the later checks see the unbinding and the refused
		// bind through this same reference.
		List<Map<String, Object>> bindings = RentalServer.state().part(AccountApi.Accounts.class).bindings;
		assertEquals("1001", bindings.get(0).get("user_id"));
		assertEquals("QQ-uid", bindings.get(0).get("guid"));

		click(settings, R.id.bind_qq_layout);
		clickText(ShadowDialog.getLatestDialog(), "确定");
		waitUntil("the unbinding", () -> "未绑定".equals(qq.getText().toString()));
		assertTrue(bindings.isEmpty());

		// the QQ identity now belongs to another account: the server answers 104
		synchronized (RentalServer.state()) {
			// Changed under the state's lock. This entry gives the same guid to user 1003, so the
			// next bind is refused.
			bindings.add(Map.of("id", "9", "user_id", "1003", "thirdpart_type", "2", "guid", "QQ-uid"));
		}
		click(settings, R.id.bind_qq_layout);
		clickText(ShadowDialog.getLatestDialog(), "确定");
		waitUntil("the refusal", () -> toast() != null && toast().startsWith("该QQ号已被"));
		// The refused bind added nothing; only the entry planted for user 1003 remains.
		assertEquals(1, bindings.size());
	}

	@Test
	public void logoutEndsTheLocalSessionEvenWhenTheServerRefusesTheToken() {
		login("13800000001", "zuke123");
		State state = RentalServer.state();
		// Clearing every token under the same lock makes the server reject the logout's token.
		synchronized (state) {
			state.tokens.clear();
		}
		SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
		click(settings, R.id.quit_login_layout);
		clickText(ShadowDialog.getLatestDialog(), "好的");
		waitUntil("the logout", settings::isFinishing);
		assertFalse(LoginStateTool.isLogin(settings));
		// The next started screen must carry logout_asTravel set to true.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getBooleanExtra("logout_asTravel", false));
	}
}
