/*
 * Tests the flow in which one user invites the other party of a rental by phone number, run under
 * Robolectric against an in-process RentalServer. Screens are driven with the Screens helpers, and
 * the server's trade list is read back through trades(). The push a user would receive is rebuilt
 * by dialogFromPush as the intent that starts DialogActivity. When the invitation itself is not
 * under test, a test seeds its trades through call() before logging in. The static helpers are
 * shared with RandomSignedAtyTest. Several tests cut the network with networkDown(true), check
 * that the screen stays and the trade is unchanged, then restore the network and retry.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.clickText;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.RentalServer;
import rentalserver.TradeEasilyApi;

public class RandomAtyTest extends AppTest {

	/**
	 * Reads the server's trade list as it stands, in creation order, so trades().get(0) is the
	 * first invitation made in the test.
	 */
	static List<TradeEasilyApi.Trade> trades() {
		return RentalServer.state().part(TradeEasilyApi.Trades.class).trades;
	}

	/** A seed user's call to the server, with the seed token; it must succeed. */
	static void call(String userId, String path, String json) {
		// Builds the request with userId, a token made of "seedtoken" plus the user id (for user
		// 1001 that is "seedtoken1001"), and the JSON URL-encoded in UTF-8 so its quotes and
		// braces survive the query string.
		String reply = RentalServer.app(path, "", "userId=" + userId + "&accesstoken=seedtoken" + userId + "&data="
				+ URLEncoder.encode(json, StandardCharsets.UTF_8));
		// The reply is used as the failure message, so a refused call shows the server's own
		// answer. Success is recognised only by a reply that starts with code "00".
		assertTrue(reply, reply.startsWith("{\"code\":\"00\""));
	}

	/** The user's invitation to the other party's phone; its id. */
	static String invite(String userId, String mobile, String role) {
		call(userId, "AddTradeEasily", "{\"mobile\":\"" + mobile + "\",\"request_role\":\"" + role + "\"}");
		// Takes the id of the last trade in the list, so this relies on the new invitation being
		// appended at the end.
		return trades().get(trades().size() - 1).id;
	}

	/** The dialog as the push receiver starts it, with the extras of the last push queued for the user. */
	static Intent dialogFromPush(String userId) {
		// Each extra is read with a typed Gson getter, so a push lacking any of these six keys
		// fails here with a NullPointerException.
		JsonObject c = CustonActivityTest.lastPush(userId);
		return new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
				.putExtra("CODE_SHOW_DIALOG_TYPE", c.get("CODE_SHOW_DIALOG_TYPE").getAsInt()).putExtra("myRole", c.get("myRole").getAsInt())
				.putExtra("id", c.get("id").getAsString()).putExtra("msgType", c.get("msgType").getAsString())
				.putExtra("title", c.get("title").getAsString()).putExtra("msg", c.get("msg").getAsString());
	}

	static ClientAty home() {
		// setup() runs create, start and resume, so the home screen is live and its click handlers
		// work.
		return Robolectric.buildActivity(ClientAty.class).setup().get();
	}

	@Test
	public void theTenantInvitesTheLandlordFromTheHomeTile() {
		login("13800000001", "zuke123");
		ClientAty home = home();
		click(home, R.id.ll_head_random);
		click(next(RandomSelectAty.class), R.id.ramclientbtn);
		RandomAty invite = next(RandomAty.class);
		EditText phone = invite.findViewById(R.id.random_edit_1);
		// The hint asking for the landlord's number shows that the status has arrived.
		// theButtonsWaitForTheStatus shows that the buttons do nothing before that.
		waitUntil("the status", () -> "请填写房东手机号".equals(String.valueOf(phone.getHint())));
		type(invite, R.id.random_edit_1, "13900000002");
		click(invite, R.id.over_commit);
		waitUntil("the invitation", invite::isFinishing);
		assertEquals("邀请成功", toast());
		TradeEasilyApi.Trade t = trades().get(0);
		// Joins inviter, role, mobile and state with "|" so that a single assertion reports every
		// field on a mismatch. Here user 1001 invites with role "0", and the trade starts in state
		// "1".
		assertEquals("1001|0|13900000002|1", t.inviter_id + "|" + t.request_role + "|" + t.mobile + "|" + t.state);
		Intent answer = dialogFromPush("1002");
		// The invited user 1002 gets an "invite" push for this trade with myRole 1. The -1 default
		// would show only if the extra were missing.
		assertEquals(t.id + "|invite|1", answer.getStringExtra("id") + "|" + answer.getStringExtra("msgType") + "|" + answer.getIntExtra("myRole", -1));

		// the tile now opens the waiting invitation, its number locked
		click(home, R.id.ll_head_random);
		RandomAty waiting = next(RandomAty.class);
		EditText locked = waiting.findViewById(R.id.random_edit_1);
		waitUntil("the waiting invitation", () -> locked.getText().toString().equals("13900000002"));
		assertFalse(locked.isFocusable());
		click(waiting, R.id.over_commit);
		// A second commit on a waiting invitation is answered only with a toast.
		assertEquals("该邀约还未处理", toast());
	}

	@Test
	public void aNumberWithoutTheAppIsTextedAndTheDailyQuotaHolds() { // other "0", type 104
		login("13900000002", "fangdong123");
		ClientAty home = home();
		// Runs exactly DAILY_QUOTA invitations. Each must be closed before the next, because a
		// waiting invitation makes the tile reopen it instead of RandomSelectAty.
		for (int i = 0; i < TradeEasilyApi.DAILY_QUOTA; i++) {
			click(home, R.id.ll_head_random);
			click(next(RandomSelectAty.class), R.id.ramlandlordbtn);
			RandomAty invite = next(RandomAty.class);
			EditText phone = invite.findViewById(R.id.random_edit_1);
			waitUntil("the status", () -> "请填写房客手机号".equals(String.valueOf(phone.getHint())));
			// Each round uses a different number: "13600000000", then "13600000001", and so on.
			type(invite, R.id.random_edit_1, "1360000000" + i);
			click(invite, R.id.over_commit);
			// A number without the app gets a reminder dialog rather than a toast. Dismissing it
			// must finish the page.
			waitUntil("the reminder", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			clickText(ShadowDialog.getLatestDialog(), "知道了");
			assertTrue(invite.isFinishing());
			// User 1002 sets trade i to state "2" through the server, so the next click on the
			// tile reaches RandomSelectAty again, as the loop expects.
			call("1002", "UpdateTradeEasilyStatus", "{\"id\":\"" + trades().get(i).id + "\",\"state\":\"2\"}");
		}
		click(home, R.id.ll_head_random);
		waitUntil("the quota notice", () -> "当天邀约次数已使用完".equals(toast()));
		// peekNextStartedActivity returning null shows that, once the quota is used up, the tile
		// started no screen at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void theInviterCancelsTheWaitingInvitation() {
		// Seeded through the server before login, so the test starts with a waiting invitation
		// from user 1001.
		String id = invite("1001", "13900000002", "0");
		login("13800000001", "zuke123");
		ClientAty home = home();
		click(home, R.id.ll_head_random);
		RandomAty waiting = next(RandomAty.class);
		EditText locked = waiting.findViewById(R.id.random_edit_1);
		waitUntil("the waiting invitation", () -> locked.getText().toString().equals("13900000002"));
		// With the network down, the cancel must fail: a toast appears, the page stays open and
		// the trade stays PENDING. The same click then succeeds once the network is back.
		networkDown(true);
		click(waiting, R.id.random_delete);
		waitUntil("网络无法连接，请检查网络！", () -> "网络无法连接，请检查网络！".equals(toast()));
		assertFalse(waiting.isFinishing());
		assertEquals(TradeEasilyApi.PENDING, trades().get(0).state);
		networkDown(false);
		click(waiting, R.id.random_delete);
		// Polls for both the CANCELLED state and the page finishing, so neither one alone passes.
		waitUntil("the cancel", () -> TradeEasilyApi.CANCELLED.equals(trades().get(0).state) && waiting.isFinishing());
		assertEquals("取消成功", toast());
		// User 1002 is told by a "deny" push carrying the trade id. Each dialogFromPush call reads
		// the same last push again.
		assertEquals(id + "|deny", dialogFromPush("1002").getStringExtra("id") + "|" + dialogFromPush("1002").getStringExtra("msgType"));
		click(home, R.id.ll_head_random);
		// With no waiting invitation left, the tile opens the role choice again.
		next(RandomSelectAty.class);
	}

	@Test
	public void theInvitedTenantAgreesAndGoesToSign() { // DialogActivity type 2
		// User 1002 invites 13800000001 with role "1", so the push queued for user 1001 opens a
		// dialog with refuse and agree buttons.
		String id = invite("1002", "13800000001", "1");
		Intent push = dialogFromPush("1001");
		login("13800000001", "zuke123");
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, push).setup().get();
		// texts(...) lists the texts of the dialog window in view order: the title, the message,
		// then the refuse and agree buttons.
		assertEquals("[随意签, 王房东(13900000002)邀请您作为房客签约, 拒绝签约, 同意签约]", texts(dialog.getWindow().getDecorView()).toString());
		// Agreeing sets the trade to ACCEPTED and starts RandomSignedAty, with the trade id in
		// easily_trade_id.
		click(dialog, R.id.btn_pos);
		RandomSignedAty sign = next(RandomSignedAty.class);
		assertEquals(id, sign.getIntent().getStringExtra("easily_trade_id"));
		assertEquals(TradeEasilyApi.ACCEPTED, trades().get(0).state);

		// the landlord hears of it and has nothing to do
		Intent agreed = dialogFromPush("1002");
		// The inviter, user 1002, gets an "agree" push with myRole 1.
		assertEquals("agree|1", agreed.getStringExtra("msgType") + "|" + agreed.getIntExtra("myRole", -1));
		DialogActivity told = Robolectric.buildActivity(DialogActivity.class, agreed).setup().get();
		assertEquals("我知道了", ((Button) told.findViewById(R.id.btn_pos)).getText().toString());
		// That dialog offers only the acknowledgement button; the negative button is not shown.
		assertFalse(told.findViewById(R.id.btn_neg).isShown());
	}

	@Test
	public void theInvitedLandlordRefuses() {
		invite("1001", "13900000002", "0");
		Intent push = dialogFromPush("1002");
		login("13900000002", "fangdong123");
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, push).setup().get();
		networkDown(true);
		click(dialog, R.id.btn_neg);
		waitUntil("网络出错啦", () -> "网络出错啦".equals(toast()));
		assertFalse(dialog.isFinishing());
		assertEquals(TradeEasilyApi.PENDING, trades().get(0).state);
		networkDown(false);
		click(dialog, R.id.btn_neg);
		// Refusing sets REFUSED and finishes the dialog. The inviter gets a "deny" push with
		// myRole 0.
		waitUntil("the refusal", () -> TradeEasilyApi.REFUSED.equals(trades().get(0).state) && dialog.isFinishing());
		assertEquals("deny|0", dialogFromPush("1001").getStringExtra("msgType") + "|" + dialogFromPush("1001").getIntExtra("myRole", -1));
		// Screens.started returns null only when every queued start was a push dialog, so refusing
		// started no other screen.
		assertNull(Screens.started(RandomSignedAty.class));
	}

	@Test
	public void theButtonsWaitForTheStatus() {
		login("13800000001", "zuke123");
		click(home(), R.id.ll_head_random);
		RandomSelectAty select = next(RandomSelectAty.class);
		click(select, R.id.ramclientbtn);
		// Takes the started intent without building the screen, so the network can be cut before
		// RandomAty's setup asks for its status.
		Intent started = Screens.started(RandomAty.class);
		networkDown(true);
		RandomAty invite = Robolectric.buildActivity(RandomAty.class, started).setup().get();
		waitUntil("网络无法连接，请检查网络！", () -> "网络无法连接，请检查网络！".equals(toast()));
		type(invite, R.id.random_edit_1, "13900000002");
		click(invite, R.id.over_commit);
		click(invite, R.id.random_delete);
		// Without a status, the commit and delete clicks do nothing: the page stays open and no
		// trade reaches the server.
		assertFalse(invite.isFinishing());
		assertTrue(trades().isEmpty());
	}
}
