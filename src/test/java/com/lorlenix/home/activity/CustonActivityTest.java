/*
 * Tests of the dialogs that server pushes raise on the landlord's or tenant's side. A push queued
 * on the server for a user reaches the app once that user logs in and builds a root screen. The
 * push then starts CustonActivity or DialogActivity with a "lezu" bundle. The tests find that
 * intent with screen(), build the dialog from it, and compare its texts. They then tap its buttons
 * and check the server's booking or order status and the answering push queued for the other user.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.OrdersTest.LANDLORD;
import static com.lorlenix.home.activity.OrdersTest.TENANT;
import static com.lorlenix.home.activity.OrdersTest.placeOrder;
import static com.lorlenix.home.activity.OrdersTest.waitStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.network.model.BookRequestResult;
import com.lorlenix.network.model.UserRefInfo;
import com.lorlenix.network.rpc.CozeRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rentalserver.BookApi;
import rentalserver.OrderApi;
import rentalserver.RentalServer;
import rentalserver.State;

public class CustonActivityTest extends AppTest {

	/** The next screen of that class the app started (the push receiver works in the background); others are passed over. */
	static Intent screen(Class<?> type) {
		// The result is held in a one-element array because the lambda passed to waitUntil must
		// set it.
		Intent[] found = new Intent[1];
		waitUntil(type.getSimpleName(), () -> {
			// Each poll drains the started intents until one of the wanted class turns up. Intents
			// of other classes that come first are consumed and dropped, while later ones stay
			// queued.
			for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The landlord logs in and opens his root screen, whose requests bind the push channel to him. */
	static void landlordApp() {
		login(LANDLORD, "fangdong123");
		// Building the root screen sends the requests that bind the push channel, which delivers
		// any pushes already queued for the landlord.
		Robolectric.buildActivity(LandlordAty.class).setup();
	}

	static CustonActivity dialog(Intent push) {
		return Robolectric.buildActivity(CustonActivity.class, push).setup().get();
	}

	static String pageText(CustonActivity dialog) {
		// Joining every visible text with "|" lets one assertion compare a whole dialog, with its
		// order.
		return String.join("|", texts(dialog.getWindow().getDecorView()));
	}

	/** The "lezu" fields of the last push queued for the user. */
	static JsonObject lastPush(String userId) {
		List<JsonObject> q = RentalServer.state().pushQueue.get(userId);
		// custom_content is itself a JSON string, so it is parsed a second time to reach the
		// pushed fields.
		return JsonParser.parseString(q.get(q.size() - 1).get("custom_content").getAsString()).getAsJsonObject();
	}

	@Test
	public void aViewingRequestRaisesTheLandlordsDialogWhichOpensTheChatOrRefusesIt() { // types 101, 102
		login(TENANT, "zuke123");
		// The callbacks are left empty because the test checks the server's bookings instead of
		// the reply.
		new CozeRPCManager(RuntimeEnvironment.getApplication()).postBookRequest("3001", LocalDate.now(State.ZONE).plusDays(2) + " 10:00",
				new SingleModelCallback<BookRequestResult>() {
					public void onSucc(BookRequestResult data) {
					}

					public void onError(String code, String msg) {
					}

					public void onNetError(Throwable e) {
					}
				});
		List<BookApi.Booking> bookings = RentalServer.state().part(BookApi.Bookings.class).bookings;
		waitUntil("the booking", () -> !bookings.isEmpty());
		BookApi.Booking b = bookings.get(0);

		landlordApp();
		Intent push = screen(CustonActivity.class);
		Bundle lezu = push.getBundleExtra("lezu");
		// Type 101 carries the booking id, the tenant as slaver_id, and the house as hid.
		assertEquals("101|" + b.book_id + "|1001|3001", lezu.getString("type") + "|" + lezu.getString("book_id") + "|"
				+ lezu.getString("slaver_id") + "|" + lezu.getString("hid"));
		// The dialog is started from outside any activity, so its intent carries
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((push.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		CustonActivity look = dialog(push);
		// The look date was sent as date plus " 10:00", which is 16 characters. The dialog shows
		// only those 16, without any seconds the server adds.
		assertEquals("看房预约|张小租申请看房|锡拉胡同小区|" + b.look_date.substring(0, 16) + "|查看|拒绝", pageText(look));

		// The false button is the view action. It opens the chat with the tenant and remembers the
		// booking id, while the booking itself stays pending.
		look.findViewById(R.id.dialog_2custon_false).performClick();
		Intent chat = screen(CozeActivity.class);
		assertEquals("1001", ((UserRefInfo) chat.getSerializableExtra("chatterInfo")).getUserId());
		assertEquals(b.book_id, LezuApplication.getInstance().getChat_book_id());
		assertTrue(look.isFinishing());
		assertEquals(BookApi.PENDING, b.status);

		// A second dialog is built from the same push. Its true button refuses the booking, which
		// queues a type 102 push to the tenant.
		dialog(push).findViewById(R.id.dialog_2custon_true).performClick();
		waitUntil("the refusal", () -> BookApi.REFUSED.equals(b.status));
		JsonObject answer = lastPush("1001");
		assertEquals("102|房东拒绝了您的看房预约", answer.get("type").getAsString() + "|" + answer.get("content").getAsString());
	}

	@Test
	public void anOrderPushOpensTheOrdersDetailOnTheLandlordSideOrRefusesIt() { // type 11, codes 11 and 23
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		landlordApp();
		Intent push = screen(CustonActivity.class);
		CustonActivity apply = dialog(push);
		// The dialog shows the listed rent of 8500 and the actual rent of 8000 that placeOrder's
		// order carries.
		assertEquals("签约申请|张小租申请签约|原始租金:8500元/月|实际租金:8000元/月|查看|拒绝", pageText(apply));

		apply.findViewById(R.id.dialog_6custon_false).performClick();
		// The view button goes through the landlord root screen with openDetails set, and building
		// that screen forwards to PayDetails for the order.
		Intent root = screen(LandlordAty.class);
		assertTrue(root.getBooleanExtra("openDetails", false));
		Robolectric.buildActivity(LandlordAty.class, root).setup();
		Intent details = screen(PayDetails.class);
		assertEquals(o.order_id + "|landroid", details.getStringExtra("order_id") + "|" + details.getStringExtra("detail"));

		dialog(push).findViewById(R.id.dialog_6custon_true).performClick();
		waitStatus(o, OrderApi.STATUS_REFUSED);

		// the tenant's app shows the answer; its button opens the orders tab
		login(TENANT, "zuke123");
		Robolectric.buildActivity(ClientAty.class).setup();
		CustonActivity answer = dialog(screen(CustonActivity.class));
		assertEquals("订单消息|房东拒绝签约|原始租金:8500元|实际租金:8000元|查看", pageText(answer));
		answer.findViewById(R.id.dialog_6custon_false).performClick();
		// The answer's view button starts ClientAty. Once built, that screen shows the order list.
		ClientAty orders = Robolectric.buildActivity(ClientAty.class, screen(ClientAty.class)).setup().get();
		assertTrue(orders.findViewById(R.id.order_list).isShown());
	}

	@Test
	public void anOfflinePaymentAskIsAnsweredInTheLandlordsDialog() { // type 9
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		// The order is moved to waiting-for-payment under the State lock, as the server reads it
		// on another thread.
		synchronized (RentalServer.state()) {
			OrderApi.setStatus(o, OrderApi.STATUS_WAIT_PAY);
		}
		// User 1001 asks the server for the type 9 change directly, without any screen.
		RandomAtyTest.call("1001", "OrderEdit", "{\"order_id\":\"" + o.order_id + "\",\"type\":\"9\"}");
		landlordApp();
		Intent push = screen(CustonActivity.class);
		while (!"9".equals(push.getBundleExtra("lezu").getString("type"))) push = screen(CustonActivity.class);
		CustonActivity ask = dialog(push);
		assertEquals("线下支付|房客申请线下支付|锡拉胡同小区|拒绝|同意", pageText(ask));
		// In this dialog the true button agrees, so the order turns offline and the tenant is told
		// the landlord agreed.
		ask.findViewById(R.id.dialog_7custon_true).performClick();
		waitStatus(o, OrderApi.STATUS_OFFLINE);
		assertEquals("房东同意线下支付", lastPush("1001").get("content").getAsString());
	}

	@Test
	public void anInvitationPushOpensDialogActivity() { // DialogActivity (CODE_SHOW_DIALOG_TYPE 2)
		landlordApp();
		// invite returns the id that the pushed intent must carry.
		String id = RandomAtyTest.invite("1001", LANDLORD, "0");
		Intent push = screen(DialogActivity.class);
		// The intent asks for dialog type 2 with myRole 1.
		assertEquals(id + "|2|1", push.getStringExtra("id") + "|" + push.getIntExtra("CODE_SHOW_DIALOG_TYPE", -1) + "|"
				+ push.getIntExtra("myRole", -1));
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, push).setup().get();
		List<String> shown = texts(dialog.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("同意签约") && shown.contains("拒绝签约"));
	}
}
