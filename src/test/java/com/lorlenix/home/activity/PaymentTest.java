/*
 * Carries the tenant's signed order, and a credit-card rent form, through the payment screen to
 * the billing activity and checks what the server and the user see. Each payment taps the pay
 * button, reads the charge the app starts an activity with for a result, runs PaymentActivity on
 * that intent and feeds its result back. The message dialog shown afterwards is what the
 * assertions read. PaymentActivity.payResult is a static switch that decides the billing answer,
 * and it is reset after every test. Coupons lower the amount, and amounts in a charge are in
 * cents.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.QuickLoginTest.token;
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
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.pingplusplus.android.PaymentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.OrderApi;
import rentalserver.PayApi;
import rentalserver.RentalServer;

public class PaymentTest extends AppTest {
	/**
	 * The intent extra under which the charge JSON is passed.
	 */
	static final String CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	@After
	public void billingUnpaidAgain() {
		// The result is static and outlives a test, so a test that sets "success" or "cancel"
		// would otherwise change the next one.
		PaymentActivity.payResult = "fail";
	}

	static PayApi.Payments payments() {
		return RentalServer.state().part(PayApi.Payments.class);
	}

	/** The tenant's order of seed house 3001 (104000 due), signed and waiting for payment, opened with 立即支付 in the orders tab. */
	static PaymentPageModeAty payFromOrders() {
		login(OrdersTest.TENANT, "zuke123");
		OrderApi.Order o = OrdersTest.placeOrder();
		synchronized (RentalServer.state()) {
			// Setting the status straight to waiting for payment skips the agree and sign steps so
			// the pay button shows at once.
			OrderApi.setStatus(o, OrderApi.STATUS_WAIT_PAY);
		}
		OrdersTest.row(OrdersTest.tenantOrders().get(), "等待房客支付").findViewById(R.id.look_house_operate1).performClick();
		PaymentPageModeAty pay = next(PaymentPageModeAty.class);
		assertEquals(o.order_id, pay.getIntent().getStringExtra("order_id"));
		return pay;
	}

	/** Taps 确认支付 and answers the charge the Ping++ screen is started with. */
	static JsonObject charge(PaymentPageModeAty pay) {
		// Empties the queue of earlier started-for-result intents so the peek below sees only this
		// tap's charge.
		while (shadowOf(pay).getNextStartedActivityForResult() != null) {
		}
		click(pay, R.id.goto_pay);
		// The intent is peeked rather than taken so pingResult can still take it from the queue
		// afterwards.
		waitUntil("the Ping++ screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(pay).peekNextStartedActivityForResult().intent;
		assertEquals("com.lorlenix.activity.wxapi.WXPayEntryActivity", intent.getComponent().getClassName());
		return JsonParser.parseString(intent.getStringExtra(CHARGE)).getAsJsonObject();
	}

	/** Runs the billing stand-in on the started charge, hands its result back and answers the message shown. */
	static String billing(PaymentPageModeAty pay) {
		pingResult(pay);
		return shownMessage();
	}

	static void pingResult(PaymentPageModeAty pay) {
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		// Drains the application's started activities so next() later finds only what the billing
		// result starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		Activity ping = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
		// The billing screen's result code and intent go back to the payment screen as if it had
		// returned.
		shadowOf(pay).receiveResult(started.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
	}

	static String shownMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// String.valueOf turns a null message into "null" instead of throwing.
		String message = String.valueOf(shadowOf(dialog).getMessage());
		dialog.dismiss();
		return message;
	}

	@Test
	public void eachChannelReachesBillingWhichAnswersUnpaid() {
		PaymentPageModeAty pay = payFromOrders();
		// 104000 due minus a 25 coupon applied by default gives 103975.
		waitUntil("the amounts", () -> "103975".equals(text(pay, R.id.text_practical_money)));
		assertTrue(texts(pay.getWindow().getDecorView()).containsAll(List.of("104000", "使用了1张优惠券，共25元", "103975")));
		assertFalse(pay.findViewById(R.id.credit_pay_head).isShown());
		String order = pay.getIntent().getStringExtra("order_id");
		int[] buttons = { R.id.btn_zhifubao, R.id.btn_weixin, R.id.btn_yinlian, R.id.btn_yibao };
		String[] channels = { "alipay", "wx", "upacp", "yeepay_wap" };
		for (int i = 0; i < 4; i++) {
			click(pay, buttons[i]);
			JsonObject charge = charge(pay);
			// Each button picks one channel, and the amount 103975 times 100 gives 10397500 cents,
			// unpaid.
			assertEquals(channels[i] + "|" + order + "|10397500|false", charge.get("channel").getAsString() + "|"
					+ charge.get("order_no").getAsString() + "|" + charge.get("amount").getAsInt() + "|" + charge.get("paid").getAsBoolean());
			assertTrue(charge.getAsJsonObject("credential").has(channels[i]));
			// Billing answers fail by default, so each channel ends with the failure message and a
			// new charge.
			assertEquals("\n支付失败！", billing(pay));
		}
		// Four channels gave four charges on the server, while the order stays unpaid with nothing
		// paid.
		assertEquals(4, payments().charges.size());
		OrderApi.Order o = HouseContractAtyTest.orders().get(0);
		assertEquals(OrderApi.STATUS_WAIT_PAY + "|未支付|0", o.status + "|" + o.payment + "|" + o.paid_price);
	}

	@Test
	public void aPickedCouponLowersTheAmountCharged() {
		PaymentPageModeAty pay = payFromOrders();
		waitUntil("the amounts", () -> "103975".equals(text(pay, R.id.text_practical_money)));
		click(pay, R.id.quan_relativelayout);
		ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
		GetUsefulCouponListAty list = Robolectric.buildActivity(GetUsefulCouponListAty.class, pick.intent).setup().get();
		ListView coupons = list.findViewById(R.id.get_list_coupon_view);
		waitUntil("the coupons", () -> coupons.getAdapter().getCount() == 2);
		// Position 1 is the second coupon: 200 face value, 80 used and 120 left.
		View row = coupons.getAdapter().getView(1, null, coupons);
		assertEquals("200|有效期：2025-01-01至2030-06-30|已使用80元     未使用120元", text(row, R.id.money_num) + "|"
				+ text(row, R.id.end_time) + "|" + text(row, R.id.money_rest));
		coupons.performItemClick(row, 1, 1);
		click(list, R.id.get_list_return);
		// The coupon list's result goes back to the payment screen, which recomputes the amount to
		// pay.
		shadowOf(pay).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// With the picked coupon the discount is 50, so 104000 minus 50 gives 103950, or 10395000
		// cents in the charge.
		waitUntil("the lower amount", () -> "103950".equals(text(pay, R.id.text_practical_money)));
		assertEquals("使用了1张优惠券，共50元", text(pay, R.id.text_this_use));

		assertEquals(10395000, charge(pay).get("amount").getAsInt());
		assertEquals("7002", payments().charges.get(0).coupon_id);
		assertEquals("\n支付失败！", billing(pay));
		// A failed payment leaves the coupon's remaining 120 unchanged.
		assertEquals(120, payments().coupons.get(1).rest_money);
	}

	@Test
	public void aUserCancelShowsAsCancel() {
		PaymentPageModeAty pay = payFromOrders();
		waitUntil("the amounts", () -> "103975".equals(text(pay, R.id.text_practical_money)));
		PaymentActivity.payResult = "cancel";
		charge(pay);
		assertEquals("支付失败\n用户取消操作！", billing(pay));

		charge(pay);
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		// An unknown pay_result shows a dialog with an empty message.
		shadowOf(pay).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "invalid"));
		assertEquals("", shownMessage());
	}

	/** Fills the credit-card form (rent 5000 for 12 months plus 200) with the tenant's phone. */
	static void fill(CridetCardPay form, String tenantPhone) {
		type(form, R.id.community_name_edit, "锡拉胡同小区");
		type(form, R.id.rent_number_edit, "5000");
		type(form, R.id.other_pay_edit, "200");
		type(form, R.id.landlord_name_edit, "王房东");
		type(form, R.id.landlord_phone_edit, "13900000002");
		type(form, R.id.landlord_bank, "招商银行");
		type(form, R.id.landlord_bank_number, "6225880000000000");
		type(form, R.id.slaver_name_edit, "张小租");
		if (tenantPhone != null) {
			type(form, R.id.slaver_phone_num, tenantPhone);
		}
		click(form, R.id.pay_mounth_select);
		ListView months = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// Item 3 of the month list is 12 months.
		months.performItemClick(months.getAdapter().getView(3, null, months), 3, 3);
		assertEquals("12个月", text(form, R.id.this_pay_edit));
	}

	@Test
	public void aGuestPaysRentByCreditCardWithAnSmsCodeAndBillingAnswersUnpaid() {
		click(Robolectric.buildActivity(ClientAty.class).setup().get(), R.id.ll_head_card);
		CridetCardPay form = next(CridetCardPay.class);
		fill(form, "13600000009");
		click(form, R.id.yanzheng_code);
		// Codes are kept by "phone|action", so this key holds the code sent for the credit-card
		// payment.
		waitUntil("the code", () -> RentalServer.state().smsCodes.containsKey("13600000009|payByCreditCard"));
		// A one-digit code cannot be the code the server sent, so it is refused.
		type(form, R.id.check_code_edit, "0");
		click(form, R.id.goto_card_pay);
		waitUntil("the refusal", () -> "验证码错误".equals(toast()));
		type(form, R.id.check_code_edit, RentalServer.state().smsCodes.get("13600000009|payByCreditCard"));
		click(form, R.id.goto_card_pay);

		PaymentPageModeAty pay = next(PaymentPageModeAty.class);
		OrderApi.Order o = HouseContractAtyTest.orders().get(0);
		// 5000 rent times 12 months plus 200 other pay gives 60200, stored on a "post" order with
		// the typed address and phone.
		assertEquals("post|60200|锡拉胡同小区|13600000009", o.type + "|" + o.total_price + "|" + o.info.get("address") + "|" + o.info.get("slaver_mobile"));
		assertTrue(pay.findViewById(R.id.credit_pay_head).isShown());
		// A credit-card order shows its own header and no coupon row, so the due and actual
		// amounts match.
		assertFalse(pay.findViewById(R.id.quan_relativelayout).isShown());
		assertEquals("60200|60200", text(pay, R.id.text_should_money) + "|" + text(pay, R.id.text_practical_money));
		JsonObject charge = charge(pay);
		assertEquals(o.order_id + "|6020000", charge.get("order_no").getAsString() + "|" + charge.get("amount").getAsInt());
		assertEquals("\n支付失败！", billing(pay));
		assertEquals("未支付", o.payment);

		// With billing set to success, the payment screen opens the success screen and closes
		// itself.
		PaymentActivity.payResult = "success";
		charge(pay);
		pingResult(pay);
		next(CridetCardPaySuccAty.class);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void theTenantsCreditCardPaymentNeedsNoCodeAndWaitsInTheOrders() {
		login(OrdersTest.TENANT, "zuke123");
		click(Robolectric.buildActivity(ClientAty.class).setup().get(), R.id.ll_head_card);
		CridetCardPay form = next(CridetCardPay.class);
		// A logged-in tenant gets no SMS code field, and the form fills in the tenant's phone.
		assertFalse(form.findViewById(R.id.check_code_layout).isShown());
		waitUntil("the tenant's phone", () -> "13800000001".equals(text(form, R.id.slaver_phone_num)));
		fill(form, null);
		click(form, R.id.goto_card_pay);
		next(PaymentPageModeAty.class);
		OrderApi.Order o = HouseContractAtyTest.orders().get(0);
		assertEquals("1001", o.slaver_id);

		// The card order shows in the tenant's orders tab as unpaid, and opening it passes the
		// total and isUseQuan 1.
		View row = OrdersTest.row(OrdersTest.tenantOrders().get(), "未支付");
		assertEquals("锡拉胡同小区", text(row, R.id.home_item_title));
		row.findViewById(R.id.look_house_info).performClick();
		PaymentPageModeAty pay = next(PaymentPageModeAty.class);
		assertEquals(o.order_id + "|60200|1", pay.getIntent().getStringExtra("order_id") + "|"
				+ pay.getIntent().getStringExtra("totalprice") + "|" + pay.getIntent().getIntExtra("isUseQuan", 0));
	}

	@Test
	public void theCouponPageShowsTheUsersCoupons() {
		login(OrdersTest.TENANT, "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.main_my).performClick();
		waitUntil("the coupon count", () -> "2张".equals(text(home, R.id.diyongjuan)));
		click(home, R.id.layout_quan);
		GetCouponListAty page = next(GetCouponListAty.class);
		String token = token(home);
		String url = shadowOf((WebView) page.findViewById(R.id.coupon_list_webview)).getLastLoadedUrl();
		assertEquals("https://api.rental.example/app_h5/house/appCoupon.html?uuid=&version=1.0.0&clientType=4&currentTime=&userId=1001&accesstoken="
				+ token + "&openSource=nativeApp", url);
		// page() fetches the URL the WebView loaded, and the server answers with the user's coupon
		// list.
		String html = page(url, null);
		assertTrue(html, html.contains("可用2张") && html.contains("<li>新用户租房立减　面额100元　已使用0元　未使用100元　有效期至2030-12-31</li>")
				&& html.contains("<li>抵用券　面额200元　已使用80元　未使用120元　有效期至2030-06-30</li>") && !html.contains("春季租房券"));
		// A token that does not match gets the login prompt instead of coupons.
		assertTrue(page(url.replace(token, "wrong"), null).contains("请先登录"));
	}
}
