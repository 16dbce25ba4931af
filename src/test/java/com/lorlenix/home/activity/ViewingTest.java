/*
 * Tests viewing bookings end to end. A tenant requests a viewing from a house's chat, and the
 * landlord answers either from his chat or from his viewing list; the lists show each booking's
 * status and buttons. Helpers log in and wait for the chat login, read the status and visible
 * button labels of a row from the expandable viewings adapter, collect the time dialog's number
 * pickers, and find the chat row that still offers accept and refuse. The tests check both the
 * screens and the fake server's booking, house counters and chat history. That includes a refusal
 * the server turns down because the booking was already answered.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.CozeActivityTest.chatLines;
import static com.lorlenix.home.activity.CozeActivityTest.history;
import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.clickText;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.fragment.ListFragmentTest.booking;
import static com.lorlenix.home.fragment.ListFragmentTest.viewings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.BookApi;
import rentalserver.RentalServer;

public class ViewingTest extends AppTest {

	static void loginAs(String phone, String password, String userId) {
		login(phone, password);
		// The chat SDK logs in after the app login, so tests wait until its current user is the
		// given id before opening any chat.
		waitUntil("the chat login", () -> userId.equals(EMChatManager.getInstance().getCurrentUser()));
	}

	/** The status and the button labels of the first booking row of a day (the first when none given). */
	static List<String> firstRow(Activity root, int... day) {
		// The adapter binds child 0 of the chosen day into a fresh row, since no convert view is
		// passed. An empty varargs means day 0.
		View row = viewings(root).getChildView(day.length == 0 ? 0 : day[0], 0, false, null, null);
		List<String> out = new ArrayList<>(Arrays.asList(text(row, R.id.look_house_state)));
		out.addAll(actions(row));
		return out;
	}

	/** The labels of the row's shown buttons (look_house_operate1..3), in order. */
	static List<String> actions(View row) {
		List<String> out = new ArrayList<>();
		int[] ids = {R.id.look_house_operate1, R.id.look_house_operate2, R.id.look_house_operate3};
		int[] texts = {R.id.look_house_operate_text1, R.id.look_house_operate_text2, R.id.look_house_operate_text3};
		// Only visible buttons are listed, so the length of the result shows how many actions the
		// row offers.
		for (int i = 0; i < 3; i++) if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) out.add(text(row, texts[i]));
		return out;
	}

	static void waitForRows(Activity root) {
		// The list may not be inflated yet when the tab opens, so the view is checked for null
		// before the adapter is read.
		waitUntil("the viewing list", () -> root.findViewById(R.id.face_pull_refresh_lists) != null
				&& viewings(root).getGroupCount() > 0 && viewings(root).getChildrenCount(0) > 0);
	}

	static List<NumberPicker> pickers(View view, List<NumberPicker> out) {
		if (view instanceof NumberPicker) out.add((NumberPicker) view);
		// The search is depth-first and adds a picker before its children, so the pickers come in
		// layout order and index 0 is the first column.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) pickers(((ViewGroup) view).getChildAt(i), out);
		return out;
	}

	/** The chat row of a viewing request that offers 同意/拒绝, or null. */
	static View answerRequest(ListView messages) {
		for (int i = 0; i < messages.getAdapter().getCount(); i++) {
			View row = messages.getAdapter().getView(i, null, messages);
			// Only message items count. A visible coze_msg_apply marks a request not yet answered,
			// so null after an answer means the request has closed.
			if (messages.getAdapter().getItem(i) instanceof EMMessage && row.findViewById(R.id.coze_msg_apply).getVisibility() == View.VISIBLE) return row;
		}
		return null;
	}

	@Test
	public void tenantBooksFromTheHousePageChatAndTheLandlordAcceptsInHisChat() {
		loginAs("13800000001", "zuke123", "1001");
		Robolectric.buildActivity(ClientAty.class).setup();
		HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, new Intent().putExtra("house_id", "3001")).setup().get();
		ListView body = detail.findViewById(R.id.lv_home_body);
		// Row 0 of the body shows the house number once the detail data has loaded.
		waitUntil("the house", () -> body.getAdapter() != null && "3001".equals(text(body.getAdapter().getView(0, null, body), R.id.home_nums)));
		click(detail, R.id.ll_house_coze);
		CozeActivity chat = next(CozeActivity.class);
		// Opening the chat sends one greeting, so the history holds exactly one line before the
		// request.
		waitUntil("the greeting", () -> history("1001", "1002").size() == 1);
		assertEquals("看房时间", text(chat.getWindow().getDecorView(), R.id.btn_send));

		click(chat, R.id.btn_send);
		List<NumberPicker> columns = pickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
		// Column 0 and column 1 pick the day and the hour. The assertion below ties these values
		// to a look time ending in 10:00:00.
		columns.get(0).setValue(1);
		columns.get(1).setValue(2);
		clickText(ShadowDialog.getLatestDialog(), "确定");
		waitUntil("the request message", () -> history("1001", "1002").size() == 2);
		List<BookApi.Booking> bookings = RentalServer.state().part(BookApi.Bookings.class).bookings;
		assertEquals(1, bookings.size());
		BookApi.Booking booking = bookings.get(0);
		assertEquals(Arrays.asList("3001", "1001", "1002", BookApi.PENDING), Arrays.asList(booking.house_id, booking.slaver_id, booking.master_id, booking.status));
		assertTrue(booking.look_date, booking.look_date.endsWith(" 10:00:00"));
		assertEquals(7, RentalServer.state().house("3001").book_times);
		assertEquals("我申请了一个预约看房", history("1001", "1002").get(1));
		waitUntil("the status", () -> "预约中".equals(text(chat.getWindow().getDecorView(), R.id.inteviewStatus))
				&& booking.look_date.substring(0, 16).equals(text(chat.getWindow().getDecorView(), R.id.houseInterviewTime)));

		// Logging in as the landlord switches the chat user to 1002, so the same conversation is
		// now read from the other side.
		loginAs("13900000002", "fangdong123", "1002");
		LandlordAty landlord = Robolectric.buildActivity(LandlordAty.class).setup().get();
		click(landlord, R.id.landlord_tab_news);
		waitUntil("the conversation", () -> landlord.findViewById(R.id.chat_history_list) != null
				&& ((ListView) landlord.findViewById(R.id.chat_history_list)).getAdapter().getCount() > 0);
		ListView conversations = landlord.findViewById(R.id.chat_history_list);
		for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
			View row = conversations.getAdapter().getView(i, null, conversations);
			// The tenant's conversation is picked by its display name, and every row with that
			// name is clicked.
			if ("张小租".equals(text(row, R.id.chat_history_name))) conversations.performItemClick(row, i, i);
		}
		CozeActivity answer = next(CozeActivity.class);
		waitUntil("the request in the chat", () -> chatLines(answer).contains("我申请了一个预约看房"));
		ListView messages = ((PullToRefreshListView) answer.findViewById(R.id.list)).getRefreshableView();
		// Agreeing on the request message changes the server's booking, which is the same object
		// the test polls next.
		answerRequest(messages).findViewById(R.id.coze_msg_agree).performClick();
		waitUntil("the answer", () -> BookApi.ACCEPTED.equals(booking.status));
		assertEquals(5, RentalServer.state().house("3001").look_times);
		// After the answer, the request row must lose its accept and refuse buttons, and the chat
		// header must show the accepted status.
		waitUntil("the closed request", () -> answerRequest(messages) == null
				&& "预约成功".equals(text(answer.getWindow().getDecorView(), R.id.inteviewStatus)));

		click(answer, R.id.coze_main_did);
		Intent house = Screens.started(HomeDetailActivity.class);
		assertEquals(Arrays.asList("3001", "1"), Arrays.asList(house.getStringExtra("house_id"), house.getStringExtra("content")));
	}

	@Test
	public void tenantsViewingListOpensOnCode21WithItsButtons() {
		// Two bookings are seeded before login. The assertions show that the pending one heads the
		// list as day 0 and the accepted one follows as day 1.
		BookApi.Booking soon = booking(1, BookApi.PENDING);
		booking(-2, BookApi.ACCEPTED);
		loginAs("13800000001", "zuke123", "1001");
		// Setting this code before the home screen is built makes it open on the viewing list.
		LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TO_CLIENT_SINGEDLIST);
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		waitForRows(home);
		ExpandableListAdapter days = viewings(home);
		assertEquals(2, days.getGroupCount());
		View day = days.getGroupView(0, false, null, null);
		assertEquals(soon.look_date.substring(0, 10), text(day, R.id.list_top_text));
		assertEquals("预约1套房", text(day, R.id.count_number));
		assertEquals(Arrays.asList("等待房东确认", "催一下", "联系房东"), firstRow(home));
		assertEquals(Arrays.asList("预约成功", "去评价", "申请签约", "联系房东"), firstRow(home, 1));
		// The tab label counts both bookings.
		assertEquals("看房(2)", text(home.getWindow().getDecorView(), R.id.client_tab_look));

		// The first button of the accepted row opens the review page. The type extra of its intent
		// is 0.
		days.getChildView(1, 0, false, null, null).findViewById(R.id.look_house_operate1).performClick();
		Intent comment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(Arrays.asList("3001", "1002", "1001", 0), Arrays.asList(comment.getStringExtra("houseId"),
				comment.getStringExtra("masterId"), comment.getStringExtra("userId"), comment.getIntExtra("type", -1)));
	}

	@Test
	public void landlordRefusesFromHisViewingListAndItsHouseCardCarriesTheStatusCode() {
		BookApi.Booking booking = booking(1, BookApi.PENDING);
		loginAs("13900000002", "fangdong123", "1002");
		LandlordAty landlord = Robolectric.buildActivity(LandlordAty.class).setup().get();
		click(landlord, R.id.landlord_tab_look);
		waitForRows(landlord);
		assertEquals(Arrays.asList("等待您确认", "同意", "拒绝", "联系房客"), firstRow(landlord));

		View row = viewings(landlord).getChildView(0, 0, false, null, null);
		// The house info area opens the house page with content "1", the same extra the chat's
		// house link sends.
		row.findViewById(R.id.look_house_info).performClick();
		Intent house = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("3001", house.getStringExtra("house_id"));
		assertEquals("1", house.getStringExtra("content"));

		// On a pending row of the landlord's list, the second button is the refusal.
		row.findViewById(R.id.look_house_operate2).performClick();
		waitUntil("the refusal", () -> BookApi.REFUSED.equals(booking.status));
		// The list reloads after the refusal, so the test waits for the new first row instead of
		// reusing the old view.
		waitUntil("the list again", () -> viewings(landlord).getGroupCount() > 0 && "已拒绝".equals(firstRow(landlord).get(0)));
		assertEquals(Arrays.asList("已拒绝", "联系房客"), firstRow(landlord));
		assertEquals("操作成功", toast());
		waitUntil("the answer in the chat", () -> history("1001", "1002").contains("很抱歉，我拒绝了您的看房申请"));
		assertEquals(4, RentalServer.state().house("3001").look_times);
	}

	@Test
	public void aRefusalTheServerTurnsDownSendsTheTenantNoRefusal() throws InterruptedException {
		BookApi.Booking booking = booking(1, BookApi.PENDING);
		loginAs("13900000002", "fangdong123", "1002");
		LandlordAty landlord = Robolectric.buildActivity(LandlordAty.class).setup().get();
		click(landlord, R.id.landlord_tab_look);
		waitForRows(landlord);
		View row = viewings(landlord).getChildView(0, 0, false, null, null);
		// The server state is changed under its lock, as everywhere else in these tests.
		synchronized (RentalServer.state()) {
			booking.status = BookApi.ACCEPTED; // accepted in the chat meanwhile
		}
		row.findViewById(R.id.look_house_operate2).performClick();
		waitUntil("the server's answer", () -> "该预约已处理".equals(toast()));
		// Waiting for the server to go quiet gives any follow-up request time to arrive. Without
		// it, the negative checks below would prove nothing.
		RentalServer.awaitQuiet(150, 5000);
		assertEquals(BookApi.ACCEPTED, booking.status);
		// The refusal message goes to the tenant only after the server accepts the refusal, so
		// none appears here.
		assertFalse(history("1001", "1002").contains("很抱歉，我拒绝了您的看房申请"));
	}
}
