/*
 * Tests the page that turns an accepted invitation into a rental order. The sign page opens a
 * parties page and a terms page, and each hands its result back before the order is submitted.
 * accepted() seeds user 1001's invitation and its acceptance by 1002 through the server. Most
 * tests build the sign page directly with openSign, while quickSignPlacesTheOrder reaches it from
 * the home tile. fillParties, openTerms and confirmTerms drive the two sub-pages and return their
 * results with giveResult. With the network down, a cancel must leave the page open and the trade
 * ACCEPTED; once it succeeds, the trade becomes ABANDONED.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.HouseContractAtyTest.giveResult;
import static com.lorlenix.home.activity.HouseContractAtyTest.orders;
import static com.lorlenix.home.activity.HouseContractAtyTest.pickDate;
import static com.lorlenix.home.activity.RandomAtyTest.call;
import static com.lorlenix.home.activity.RandomAtyTest.dialogFromPush;
import static com.lorlenix.home.activity.RandomAtyTest.trades;
import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.clickText;
import static com.lorlenix.home.activity.Screens.open;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rentalserver.OrderApi;
import rentalserver.TradeEasilyApi;

public class RandomSignedAtyTest extends AppTest {

	/** The tenant's invitation, accepted by the landlord; the tenant is logged in on the device. */
	static String accepted() {
		String id = RandomAtyTest.invite("1001", "13900000002", "0");
		// The invited user 1002 sets the state, and the tests then find the trade as
		// TradeEasilyApi.ACCEPTED.
		call("1002", "UpdateTradeEasilyStatus", "{\"id\":\"" + id + "\",\"state\":\"3\"}");
		login("13800000001", "zuke123");
		return id;
	}

	/** The sign page as the home tile and the invitation dialog open it. */
	static ActivityController<RandomSignedAty> openSign(String id) {
		// setup() runs the full launch, so the page is resumed and ready for clicks when returned.
		return Robolectric.buildActivity(RandomSignedAty.class,
				new Intent(RuntimeEnvironment.getApplication(), RandomSignedAty.class).putExtra("easily_trade_id", id)).setup();
	}

	/** Fills and confirms the parties' page (city 上海 from the list); the page, finished. */
	static RandomUserInfoAty fillParties(ActivityController<RandomSignedAty> c) {
		click(c.get(), R.id.ramsign_layout1);
		// open waits until the sign page starts RandomUserInfoAty and builds it from that same
		// intent, so the extras the sign page passes reach it.
		RandomUserInfoAty info = open(RandomUserInfoAty.class).get();
		type(info, R.id.client_name, "张晓");
		type(info, R.id.client_id, "110101199001011234");
		type(info, R.id.client_phone, "13800000001");
		type(info, R.id.land_name, "王建国");
		type(info, R.id.land_id, "110101197001015678");
		type(info, R.id.land_phone, "13900000002");
		type(info, R.id.house_county_edit, "静安花园");
		type(info, R.id.house_address, "南京西路1号");
		type(info, R.id.house_size, "80");
		type(info, R.id.house_belong, "王建国");
		type(info, R.id.house_number, "沪房权证002号");
		click(info, R.id.randomhousecity);
		// The city list is a popup window, found through the application's shadow rather than
		// among the activity's views.
		waitUntil("the cities", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		ListView cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.home_popuptop_lv);
		// The list must hold two cities, and position 1 is the one checked next. performItemClick
		// returns true only if an item click listener ran.
		assertEquals(2, cities.getAdapter().getCount());
		assertTrue(cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1));
		assertEquals("上海", text(info, R.id.house_city_text));
		// Confirming finishes the page; the caller still has to hand its result to the sign page.
		click(info, R.id.contract_both_ok);
		assertTrue(info.isFinishing());
		return info;
	}

	static void confirmTerms(ActivityController<RandomSignedAty> c, String rent) {
		RandomHouseinfo terms = openTerms(c);
		type(terms, R.id.rent_number, rent);
		click(terms, R.id.house_rent_info_ok);
		// Hands the terms page's result to the sign page, the same way fillParties' caller does
		// for the parties page.
		giveResult(c, terms);
	}

	static RandomHouseinfo openTerms(ActivityController<RandomSignedAty> c) {
		click(c.get(), R.id.ramsign_layout2);
		return open(RandomHouseinfo.class).get();
	}

	@Test
	public void quickSignPlacesTheOrder() {
		String id = accepted();
		click(RandomAtyTest.home(), R.id.ll_head_random);
		ActivityController<RandomSignedAty> c = open(RandomSignedAty.class);
		assertEquals(id, c.get().getIntent().getStringExtra("easily_trade_id"));
		// The parties page's result, once handed back, ticks the first check box.
		giveResult(c, fillParties(c));
		assertTrue(((CheckBox) c.get().findViewById(R.id.ramsigned_check1)).isChecked());
		// the parties' page again: it shows what was typed, and keeps the city
		click(c.get(), R.id.ramsign_layout1);
		RandomUserInfoAty again = open(RandomUserInfoAty.class).get();
		assertEquals("上海|王建国", text(again, R.id.house_city_text) + "|" + text(again, R.id.land_name));
		click(again, R.id.contract_both_ok);
		giveResult(c, again);
		RandomHouseinfo terms = openTerms(c);
		type(terms, R.id.rent_number, "6000");
		// Both tests that click add_rent_count once end with pay_type "16".
		click(terms, R.id.add_rent_count);
		click(terms, R.id.house_rent_info_ok);
		giveResult(c, terms);
		assertTrue(((CheckBox) c.get().findViewById(R.id.ramsigned_check2)).isChecked());

		click(c.get(), R.id.ramsignedbtn);
		// Submitting finishes the sign page after the server answers, then starts the home screen
		// with the application's code set to CODE_JUMP_TRANSATION2.
		waitUntil("the order", () -> c.get().isFinishing());
		assertEquals("签约申请成功", toast());
		assertEquals(ClientAty.class.getName(), Screens.started(ClientAty.class).getComponent().getClassName());
		assertEquals(LezuApplication.CODE_JUMP_TRANSATION2, LezuApplication.getInstance().getCode());
		OrderApi.Order o = orders().get(0);
		// There is no house_id, because the house exists only as the fields typed on the parties
		// page, which reach the order's info map.
		assertNull(o.house_id);
		// With rent 6000, the deposit is also 6000. Tenant 1001 is slaver_id and landlord 1002 is
		// master_id, and the status starts as waiting for the landlord.
		assertEquals("1001|1002|" + id + "|6000|6000|16|等待房东同意", o.slaver_id + "|" + o.master_id + "|" + o.easily_trade_id
				+ "|" + o.rent + "|" + o.deposit_price + "|" + o.pay_type + "|" + o.status_text);
		Map<String, String> info = o.info;
		// The city picked from the list reaches the order as city_id. The typed community, size,
		// address, landlord name and tenant id card follow it.
		assertEquals("310100|静安花园|80|南京西路1号|王建国|110101199001011234", info.get("city_id") + "|" + info.get("community_name") + "|"
				+ info.get("build_size") + "|" + info.get("house_address") + "|" + info.get("master_name") + "|" + info.get("slaver_idcard"));
		// The trade moves to SIGNED and records the new order's id, which links the invitation to
		// its order.
		assertEquals(TradeEasilyApi.SIGNED + "|" + o.order_id, trades().get(0).state + "|" + trades().get(0).order_id);

		// the order's row shows the house the parties typed, and the landlord answers it from his orders tab
		View row = OrdersTest.row(OrdersTest.tenantOrders().get(), "等待房东同意");
		assertEquals("静安花园|6000元/月|80平米", text(row, R.id.home_item_title) + "|" + text(row, R.id.home_item_money) + "|" + text(row, R.id.home_item_m));
		login("13900000002", "fangdong123");
		row = OrdersTest.row(OrdersTest.landlordOrders().get(), "等待房东同意");
		// OrdersTest.actions joins the row's action labels; the landlord's row offers agree,
		// refuse and view the sample contract.
		assertEquals("同意|拒绝|查看合同样本", OrdersTest.actions(row));
		row.findViewById(R.id.look_house_operate1).performClick();
		PayDetails details = Screens.next(PayDetails.class);
		waitUntil("the agree button", () -> details.findViewById(R.id.pay_details_agree).isShown());
		assertEquals("静安花园", text(details, R.id.pay_details_house));
		click(details, R.id.pay_details_agree);
		// Agreeing in PayDetails must move the order to STATUS_WAIT_SIGN, which waitStatus polls
		// for.
		OrdersTest.waitStatus(o, OrderApi.STATUS_WAIT_SIGN);
	}

	@Test
	public void submittingBeforeTheTermsGetsTheServersAnswer() {
		ActivityController<RandomSignedAty> c = openSign(accepted());
		// Submitting at once, with no terms given, still reaches the server. The refusal shown is
		// the server's request for the rent, and the page stays open.
		click(c.get(), R.id.ramsignedbtn);
		waitUntil("the server's answer", () -> "请填写租金".equals(toast()));
		assertFalse(c.get().isFinishing());
	}

	@Test
	public void cancellingOnThePartiesPageGivesUpTheTrade() {
		ActivityController<RandomSignedAty> c = openSign(accepted());
		click(c.get(), R.id.ramsign_layout1);
		RandomUserInfoAty info = open(RandomUserInfoAty.class).get();
		// With the network down, the cancel shows a toast, leaves the page open and keeps the
		// trade ACCEPTED. The retry sets ABANDONED and pushes "deny" to user 1002.
		networkDown(true);
		click(info, R.id.cancle_contract);
		waitUntil("网络出错啦", () -> "网络出错啦".equals(toast()));
		assertFalse(info.isFinishing());
		assertEquals(TradeEasilyApi.ACCEPTED, trades().get(0).state);
		networkDown(false);
		click(info, R.id.cancle_contract);
		waitUntil("the trade given up", () -> TradeEasilyApi.ABANDONED.equals(trades().get(0).state) && info.isFinishing());
		assertEquals("取消成功", toast());
		assertEquals("deny", dialogFromPush("1002").getStringExtra("msgType"));
	}

	@Test
	public void partiesGivenWithTheIntentReachTheOrder() {
		String id = accepted();
		RandomUserInfoAty info = fillParties(openSign(id));
		// the page's own intent for RandomSignedAty, with the parties and the house
		Intent given = new Intent(shadowOf(info).getResultIntent()).putExtra("easily_trade_id", id);
		ActivityController<RandomSignedAty> c = Robolectric.buildActivity(RandomSignedAty.class, given).setup();
		confirmTerms(c, "5000");
		click(c.get(), R.id.ramsignedbtn);
		// Polls the server's order list, since the sign page's finishing is not checked here.
		waitUntil("the order", () -> !orders().isEmpty());
		Map<String, String> o = orders().get(0).info;
		// The owner, certificate number and address come from the intent's extras alone, because
		// the parties page is never opened from this sign page.
		assertEquals("王建国|沪房权证002号|南京西路1号", o.get("house_belong") + "|" + o.get("house_number") + "|" + o.get("house_address"));
	}

	@Test
	public void reopenedTermsKeepTheChoicesAndTheHandoverDateLeavesTheStart() {
		ActivityController<RandomSignedAty> c = openSign(accepted());
		RandomHouseinfo terms = openTerms(c);
		String start = text(terms, R.id.start_time);
		// Picks a date in the next year. The month argument 2 shows as "02", so the field reads
		// the year followed by "-02-25".
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		pickDate(terms, R.id.give_house_time_select, year, 2, 25);
		assertEquals(year + "-02-25", text(terms, R.id.give_house_time));
		// Picking the handover date must leave start_time as it was first shown.
		assertEquals(start, text(terms, R.id.start_time));
		type(terms, R.id.rent_number, "5000");
		// Turns baitiao on. The next opening still shows it selected, so the terms page gets its
		// former choices back.
		click(terms, R.id.selecte_baitiao_state);
		click(terms, R.id.house_rent_info_ok);
		giveResult(c, terms);

		terms = openTerms(c);
		assertTrue(terms.findViewById(R.id.selecte_baitiao_state).isSelected());
		click(terms, R.id.pay_to_landlord);
		// Choosing pay to landlord in the dialog turns baitiao off and selects both landlord check
		// marks, as the third opening shows.
		clickText(ShadowDialog.getLatestDialog(), "支付房东");
		click(terms, R.id.house_rent_info_ok);
		giveResult(c, terms);

		terms = openTerms(c);
		assertFalse(terms.findViewById(R.id.selecte_baitiao_state).isSelected());
		assertTrue(terms.findViewById(R.id.check_contract_to_landlord).isSelected());
		assertTrue(terms.findViewById(R.id.check_pay_to_landlord).isSelected());
	}

	@Test
	public void aFailedCancelOnTheTermsOrTheSignPageKeepsThePageOpen() {
		ActivityController<RandomSignedAty> c = openSign(accepted());
		RandomHouseinfo terms = openTerms(c);
		networkDown(true);
		click(terms, R.id.cancle_contract);
		waitUntil("网络出错啦", () -> "网络出错啦".equals(toast()));
		assertFalse(terms.isFinishing());
		// Clears the recorded toasts, so the next wait needs a new toast from the sign page's
		// remove, not the one the terms page already showed.
		ShadowToast.reset();
		click(c.get(), R.id.ramsigned_remove);
		waitUntil("网络出错啦", () -> "网络出错啦".equals(toast()));
		assertFalse(c.get().isFinishing());
		assertEquals(TradeEasilyApi.ACCEPTED, trades().get(0).state);
		// The failed remove must not start the home screen.
		assertNull(Screens.started(ClientAty.class));
		networkDown(false);
		// The terms page is still open after its failed cancel, so clicking it again sends a fresh
		// cancel.
		click(terms, R.id.cancle_contract);
		waitUntil("the trade given up", () -> TradeEasilyApi.ABANDONED.equals(trades().get(0).state) && terms.isFinishing());
		assertEquals("取消成功", toast());
	}

	@Test
	public void theSafeContractKeepsBaitiaoOffOnAHalfYearlyCycle() {
		RandomHouseinfo terms = openTerms(openSign(accepted()));
		type(terms, R.id.rent_number, "5000");
		click(terms, R.id.add_rent_count);
		click(terms, R.id.contract_to_landlord);
		clickText(ShadowDialog.getLatestDialog(), "安全保障合同");
		// After the safe contract is chosen in the dialog, baitiao stays unselected.
		assertFalse(terms.findViewById(R.id.selecte_baitiao_state).isSelected());
		click(terms, R.id.house_rent_info_ok);
		// Reads the result directly, without giveResult: pay_type "16", pact_type 2 and is_blank
		// 1, where 0 is only the default for a missing int extra.
		Intent back = shadowOf(terms).getResultIntent();
		assertEquals("16|2|1", back.getStringExtra("pay_type") + "|" + back.getIntExtra("pact_type", 0) + "|" + back.getIntExtra("is_blank", 0));
	}
}
