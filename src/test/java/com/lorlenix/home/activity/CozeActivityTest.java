/*
 * Robolectric tests of chat between tenant and landlord, driven through the app screens and
 * checked against the server's chat log. The helpers link the two sides. loginToChat waits for the
 * chat SDK's own login. chatFromHomeList captures the intent started by a home-list row and builds
 * CozeActivity from it. receive injects a message into the server so that it reaches whoever is
 * logged in as its recipient. history and chatLines read back what the server stored and what the
 * screen renders. The tests cover sending typed and preset messages, the landlord's conversation
 * list with unread counts, reporting, a deposit warning, unread badges after a closed chat, the
 * guest placeholder, and taps while the chat info has failed to load.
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

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.ChatApi;
import rentalserver.RentalServer;
import rentalserver.State;

public class CozeActivityTest extends AppTest {

	/**
	 * The app login returns before the chat SDK has logged in, so tests that send or receive
	 * messages must wait for EMChat as well.
	 */
	static void loginToChat(String phone, String password) {
		login(phone, password);
		waitUntil("the chat login", () -> EMChat.getInstance().isLoggedIn());
	}

	/** Taps the contact button of the house's row in the home list; the chat screen the app then starts. */
	static ActivityController<CozeActivity> chatFromHomeList(ActivityController<ClientAty> home, String houseId) {
		ClientAtyTest.homeRow(home.get(), houseId).findViewById(R.id.button1_home_item).performClick();
		// The intent is only peeked here so that the last line can still take it with
		// getNextStartedActivity.
		waitUntil("the chat screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The home screen is paused and stopped as it would be under the chat. Its controller
		// stays usable, and the unread-badge test later restarts it.
		home.pause().stop();
		return Robolectric.buildActivity(CozeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
	}

	/**
	 * Returns only the text field of each message the server stores between the two ids, in the
	 * server's order.
	 */
	static List<String> history(String a, String b) {
		List<String> out = new ArrayList<>();
		for (JsonObject m : RentalServer.state().chatHistory(a, b)) out.add(m.get("text").getAsString());
		return out;
	}

	/** The texts of the message rows the chat screen shows. */
	static List<String> chatLines(CozeActivity chat) {
		// PullToRefreshListView wraps the real ListView, and the rows live in that inner view's
		// adapter.
		ListView list = ((PullToRefreshListView) chat.findViewById(R.id.list)).getRefreshableView();
		List<String> out = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Only EMMessage items are read, so no other kind of item the adapter holds is counted
			// as a line.
			if (list.getAdapter().getItem(i) instanceof EMMessage) {
				View row = list.getAdapter().getView(i, null, list);
				// Each row holds both a received and a sent text view. The received one is used
				// when it is visible, and the sent one otherwise.
				TextView text = row.findViewById(row.findViewById(R.id.coze_msg_received).getVisibility() == View.VISIBLE ? R.id.coze_msg_received : R.id.coze_msg_sent);
				out.add(text.getText().toString());
			}
		}
		return out;
	}

	static void receive(String from, String to, String text, String nickname, long msgTime) {
		JsonObject m = new JsonObject();
		// The id joins sender and time. Two injected messages from the same sender with the same
		// msgTime would therefore share an id.
		m.addProperty("msgId", from + msgTime);
		m.addProperty("from", from);
		m.addProperty("to", to);
		m.addProperty("text", text);
		m.addProperty("msgTime", msgTime);
		JsonObject attributes = new JsonObject();
		// The nickname attribute gives the name that the conversation list shows for this sender,
		// as the landlord's row check shows.
		attributes.addProperty("nickname", nickname);
		m.add("attributes", attributes);
		RentalServer.state().sendChat(m);
	}

	@Test
	public void tenantWritesFromTheHomeListAndTheLandlordReadsItInTheConversationList() {
		loginToChat("13800000001", "zuke123");
		ActivityController<ClientAty> home = Robolectric.buildActivity(ClientAty.class).setup();
		ActivityController<CozeActivity> chat = chatFromHomeList(home, "3001");
		CozeActivity tenant = chat.get();
		// Opening the chat sends one greeting by itself, before anything is typed.
		waitUntil("the greeting", () -> history("1001", "1002").size() == 1);
		assertEquals("锡拉胡同小区", ((TextView) tenant.findViewById(R.id.houseCommunity)).getText().toString());
		assertEquals("8500元/月", ((TextView) tenant.findViewById(R.id.rentMoney)).getText().toString());
		// The input is tapped before typing, as a user would do, so the send button acts on the
		// entered text.
		click(tenant, R.id.et_sendmessage);
		type(tenant, R.id.et_sendmessage, "请问周末可以看房吗？");
		click(tenant, R.id.btn_send);
		// chat_say opens a dialog of a preset phrase; confirming it sends that phrase as the third
		// message.
		click(tenant, R.id.chat_say);
		clickText(ShadowDialog.getLatestDialog(), "确定");
		// The order is the automatic greeting naming the community, then the typed text, then the
		// preset phrase. Both the server log and the screen must match it.
		List<String> sent = Arrays.asList("您好，我正在关注您[锡拉胡同小区]的房子", "请问周末可以看房吗？", "您好，房子还在出租吗？");
		waitUntil("the messages", () -> history("1001", "1002").size() == 3);
		assertEquals(sent, history("1001", "1002"));
		assertEquals(sent, chatLines(tenant));
		// The chat is destroyed before the logout so that no screen of the tenant's session stays
		// alive.
		chat.pause().stop().destroy();

		SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
		click(settings, R.id.quit_login_layout);
		clickText(ShadowDialog.getLatestDialog(), "好的");
		waitUntil("the logout", settings::isFinishing);
		ClientAty start = next(ClientAty.class);
		// The two messages arrive while nobody is logged in as 1002. The admin message is 7200000
		// ms (two hours) old, and the one from 1003 is 3600000 ms (one hour) old.
		long now = System.currentTimeMillis();
		receive("admin", "1002", "欢迎使用", "", now - 7200000);
		receive("1003", "1002", "您好", "李房东", now - 3600000);

		loginToChat("13900000002", "fangdong123");
		// The start screen's head switch takes the logged-in landlord into the landlord root
		// screen.
		click(start, R.id.tv_head_switch);
		LandlordAty landlord = next(LandlordAty.class);
		click(landlord, R.id.landlord_tab_news);
		// The news tab's list exists only after the tab is shown, so the wait checks for the view
		// before it counts rows.
		waitUntil("the conversations", () -> landlord.findViewById(R.id.chat_history_list) != null
				&& ((ListView) landlord.findViewById(R.id.chat_history_list)).getAdapter().getCount() == 3);
		ListView conversations = landlord.findViewById(R.id.chat_history_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			View row = conversations.getAdapter().getView(i, null, conversations);
			rows.add(((TextView) row.findViewById(R.id.chat_history_name)).getText() + " " + ((TextView) row.findViewById(R.id.chat_history_message)).getText()
					+ " " + ((TextView) row.findViewById(R.id.chat_history_unread)).getText());
		}
		// The admin sender shows under the system-messages label. The tenant's row counts all 3 of
		// his messages as unread.
		assertEquals(Arrays.asList("系统消息 欢迎使用 1", "张小租 您好，房子还在出租吗？ 3", "李房东 您好 1"), rows);

		// Row 1 is the tenant's conversation, as the rows above show.
		conversations.performItemClick(conversations.getAdapter().getView(1, null, conversations), 1, 1);
		CozeActivity reader = next(CozeActivity.class);
		waitUntil("the chat", () -> chatLines(reader).size() == 3);
		assertEquals(sent, chatLines(reader));
		assertEquals("张小租", ((TextView) reader.findViewById(R.id.custontoptitle)).getText().toString());
		assertEquals("锡拉胡同小区", ((TextView) reader.findViewById(R.id.houseCommunity)).getText().toString());
		// Reading the conversation marks it read, so the unread count for 1001 drops to 0.
		assertEquals(0, EMChatManager.getInstance().getConversation("1001").getUnreadMsgCount());
	}

	@Test
	public void aReportFromTheChatReachesTheServerWithItsTypeAndText() {
		loginToChat("13800000001", "zuke123");
		CozeActivity chat = chatFromHomeList(Robolectric.buildActivity(ClientAty.class).setup(), "3001").get();
		// The top-right text of the chat opens the report screen.
		click(chat, R.id.custontoptext);
		ReportAty report = next(ReportAty.class);
		// This option is the report type that reaches the server as "1".
		click(report, R.id.relativeLayout4);
		type(report, R.id.gettext, "他是二房东");
		click(report, R.id.bt_commit);
		waitUntil("the report", report::isFinishing);
		assertEquals("举报成功", toast());
		List<Map<String, Object>> reports = RentalServer.state().part(ChatApi.Chats.class).reports;
		assertEquals(1, reports.size());
		assertEquals("1001", reports.get(0).get("from_id"));
		assertEquals("1002", reports.get(0).get("to_id"));
		assertEquals("1", reports.get(0).get("report_type"));
		assertEquals("他是二房东", reports.get(0).get("report_text"));
		// The report request must not appear among the paths the server recorded as sent in
		// cleartext.
		assertFalse(RentalServer.state().cleartext.contains("/app/AddReport"));
	}

	@Test
	public void aHouseWhoseIdStartsWith330WarnsAgainstPayingADepositFirst() {
		State state = RentalServer.state();
		synchronized (state) {
			// A Gson round trip makes a separate copy of house 3001, so changing its id leaves the
			// original untouched.
			State.House house = new Gson().fromJson(new Gson().toJson(state.house("3001")), State.House.class);
			// The new id starts with 330, which is the case this test's name says should warn.
			house.house_id = "330001";
			state.houses.add(house);
		}
		loginToChat("13800000001", "zuke123");
		chatFromHomeList(Robolectric.buildActivity(ClientAty.class).setup(), "330001");
		waitUntil("the warning", () -> "未与房东见面,先付定金存在风险，请慎重".equals(toast()));
	}

	@Test
	public void aClosedChatLeavesNewMessagesUnread() {
		loginToChat("13800000001", "zuke123");
		ActivityController<ClientAty> home = Robolectric.buildActivity(ClientAty.class).setup();
		ActivityController<CozeActivity> chat = chatFromHomeList(home, "3001");
		waitUntil("the greeting", () -> history("1001", "1002").size() == 1);
		// The header's back image closes the chat before the reply arrives.
		click(chat.get(), R.id.heander_image_fan);
		chat.pause().stop().destroy();
		// Restart and resume bring the home screen back as if the user had returned to it.
		home.restart().resume();

		receive("1002", "1001", "欢迎来看房", "王房东", System.currentTimeMillis());
		// The conversation with 1002 holds 2 messages, the sent greeting and the reply.
		waitUntil("the reply", () -> EMChatManager.getInstance().getConversation("1002").getMsgCount() == 2);
		TextView badge = home.get().findViewById(R.id.client_unread);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Only the reply counts as unread, because the greeting was sent from this side.
		assertEquals("1", badge.getText().toString());
		assertTrue(chat.get().isFinishing());

		click(home.get(), R.id.client_tab_news);
		waitUntil("the conversation list", () -> home.get().findViewById(R.id.chat_history_list) != null
				&& ((ListView) home.get().findViewById(R.id.chat_history_list)).getAdapter().getCount() == 1);
		ListView conversations = home.get().findViewById(R.id.chat_history_list);
		View row = conversations.getAdapter().getView(0, null, conversations);
		assertEquals("王房东", ((TextView) row.findViewById(R.id.chat_history_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.chat_history_unread)).getText().toString());
	}

	@Test
	public void aGuestIsAskedToLogInOnTheMessagesTab() {
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		click(home, R.id.client_tab_news);
		waitUntil("the placeholder", () -> home.findViewById(R.id.onlogin_body) != null);
		assertEquals("消息记录需要您登录之后才能使用", ((TextView) home.findViewById(R.id.onlogin_body)).getText().toString());
		click(home, R.id.onlogin_btn);
		next(QuickLogin.class);
	}

	@Test
	public void tapsBeforeTheChatInfoArrivesDoNothing() {
		loginToChat("13800000001", "zuke123");
		ActivityController<ClientAty> home = Robolectric.buildActivity(ClientAty.class).setup();
		ClientAtyTest.homeRow(home.get(), "3001").findViewById(R.id.button1_home_item).performClick();
		waitUntil("the chat screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The network goes down only after the chat screen's intent exists but before the screen
		// is built, so the screen's info request fails.
		networkDown(true);
		CozeActivity chat = Robolectric.buildActivity(CozeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		waitUntil("网络错误啊,我勒个去", () -> "网络错误啊,我勒个去".equals(toast()));
		// With no chat info loaded, taps on call, sign, the third button and send must neither
		// close the chat nor start VerifyPhoneAty.
		click(chat, R.id.phone_call_layout);
		click(chat, R.id.sign_apply_layout);
		click(chat, R.id.coze_main_did);
		click(chat, R.id.et_sendmessage);
		type(chat, R.id.et_sendmessage, "请问周末可以看房吗？");
		click(chat, R.id.btn_send);
		assertFalse(chat.isFinishing());
		assertNull(Screens.started(VerifyPhoneAty.class));
	}
}
