/*
 * Robolectric tests for signing a lease. The flow goes from the phone check to the contract
 * screen, on through the parties page, the rent page with its fee and date pickers, and ends with
 * the placed order. Other tests check how the draft kept per house in ContractInfoDB is restored,
 * dropped or kept apart. Screens built separately don't pass results to each other, so giveResult
 * hands a finished screen's result back by hand. The helpers open and fill each page, and the
 * tests compare the resulting order read through orders() with what was typed.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.clickText;
import static com.lorlenix.home.activity.Screens.open;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.ContractInfoDB;
import com.lorlenix.home.db.ContractInfoData;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.OrderApi;
import rentalserver.RentalServer;

public class HouseContractAtyTest extends AppTest {

	static List<OrderApi.Order> orders() {
		return RentalServer.state().part(OrderApi.Orders.class).orders;
	}

	/** Hands the finished screen's result back to the screen that started it, which then resumes. */
	static void giveResult(ActivityController<?> to, Activity from) {
		// The source must have finished, meaning it has set its result, before the result can be
		// handed back.
		assertTrue(from.isFinishing());
		// Pausing before delivery and resuming after matches the order Android uses when a started
		// screen returns.
		to.pause();
		shadowOf(to.get()).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		to.resume();
	}

	/** The contract screen as VerifyPhoneAty opens it, with its house card loaded. */
	static ActivityController<HouseContractAty> openContract(String houseId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseContractAty.class).putExtra("house_id", houseId);
		ActivityController<HouseContractAty> c = Robolectric.buildActivity(HouseContractAty.class, intent).setup();
		// The contract screen loads its house card asynchronously; the title text appears once
		// that load is done.
		waitUntil("the house card", () -> text(c.get(), R.id.home_item_title).length() > 0);
		return c;
	}

	static void leave(ActivityController<HouseContractAty> c, int button) {
		click(c.get(), button);
		// Running the rest of the lifecycle to destroy means the next openContract builds a fresh
		// screen that must read whatever this one left behind.
		c.pause().stop().destroy();
	}

	static void fillParties(ActivityController<HouseContractAty> c) {
		click(c.get(), R.id.contract_both_info);
		ContractBothInfoAty both = open(ContractBothInfoAty.class).get();
		// The tenant's phone is prefilled from the logged-in account; typing before it appears
		// could be overwritten.
		waitUntil("the tenant's phone", () -> text(both, R.id.client_phone).equals("13800000001"));
		type(both, R.id.client_name, "张晓");
		type(both, R.id.client_id, "110101199001011234");
		type(both, R.id.land_phone, "13900000002");
		type(both, R.id.land_name, "王建国");
		type(both, R.id.land_id, "110101197001015678");
		type(both, R.id.house_address, "东城区锡拉胡同3号楼601");
		type(both, R.id.house_belong, "王建国");
		type(both, R.id.house_number, "京房权证东字第001号");
		click(both, R.id.contract_both_ok);
		giveResult(c, both);
	}

	static HouseRentInfoAty openRent(ActivityController<HouseContractAty> c) {
		click(c.get(), R.id.house_rent_info);
		HouseRentInfoAty rent = open(HouseRentInfoAty.class).get();
		waitUntil("the rent page's house card", () -> text(rent, R.id.home_item_title).length() > 0);
		return rent;
	}

	static void pickDate(Activity rent, int row, int year, int month, int day) {
		// The row opens a dialog with year, month and day wheels whose values are set directly;
		// month is one-based, so 3 and 1 give "-03-01".
		click(rent, row);
		Dialog wheel = ShadowDialog.getLatestDialog();
		((NumberPicker) wheel.findViewById(R.id.year)).setValue(year);
		((NumberPicker) wheel.findViewById(R.id.month)).setValue(month);
		((NumberPicker) wheel.findViewById(R.id.day)).setValue(day);
		clickText(wheel, "保存");
	}

	/**
	 * Depth-first search from the view that clicks the first TextView whose whole text equals the
	 * given text; returns false when none matches, so callers can assert it was found.
	 */
	static boolean tapText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (tapText(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void applyingToRentPlacesTheOrder() {
		login("13800000001", "zuke123");
		// the intent of the house page's sign button for seed house 3001 of landlord 1002
		Intent sign = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneAty.class)
				.putExtra("master_id", RentalServer.state().house("3001").master_id).putExtra("house_id", "3001");
		VerifyPhoneAty verify = Robolectric.buildActivity(VerifyPhoneAty.class, sign).setup().get();
		// The phone check shows the landlord's number masked, with only the first three and last
		// four digits visible.
		waitUntil("the landlord's masked phone", () -> text(verify, R.id.endNum).equals("0002"));
		assertEquals("139", text(verify, R.id.preNum));
		// Each of the four code boxes takes one digit.
		for (int id : new int[] { R.id.code1, R.id.code2, R.id.code3, R.id.code4 }) {
			type(verify, id, "0");
		}
		// Confirming opens the contract screen and finishes the phone check.
		click(verify, R.id.quick_contract_btn);
		ActivityController<HouseContractAty> c = open(HouseContractAty.class);
		assertTrue(verify.isFinishing());
		waitUntil("the house card", () -> text(c.get(), R.id.home_item_title).equals("锡拉胡同小区"));
		// Ordering stays disabled until both the parties and the rent terms are complete.
		assertFalse(c.get().findViewById(R.id.goto_contract).isEnabled());

		fillParties(c);
		assertTrue(c.get().findViewById(R.id.both_info_state).isSelected());

		HouseRentInfoAty rent = openRent(c);
		// The rent starts at the house's price, and the deposit follows the typed rent.
		assertEquals("8500", text(rent, R.id.rent_number));
		type(rent, R.id.rent_number, "8000");
		assertEquals("8000", text(rent, R.id.yajin_number));
		// One press moves the payment cycle from the quarterly default to half-yearly.
		click(rent, R.id.add_rent_count);
		assertEquals("半年付 1年/6月", text(rent, R.id.rent_way));
		// Next year keeps both dates in the future.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		pickDate(rent, R.id.start_time_select, year, 3, 1);
		pickDate(rent, R.id.give_house_time_select, year, 2, 25);
		assertEquals(year + "-02-25", text(rent, R.id.give_house_time));
		assertEquals(year + "-03-01", text(rent, R.id.start_time));
		// The end date is one year after the start date.
		assertEquals((year + 1) + "-03-01", text(rent, R.id.end_time));

		// the landlord also pays the water; the tenant's list is the rest
		click(rent, R.id.landlord_pay_fee_type);
		// The fee page is pushed from the rent page, which stays open, so its result is delivered
		// straight to the rent page without the pause and resume used by giveResult.
		PayTypeSelectAty fees = open(PayTypeSelectAty.class).get();
		assertTrue(tapText(fees.getWindow().getDecorView(), "水费"));
		type(fees, R.id.other_rent, "车位费另议");
		click(fees, R.id.pay_type_ok);
		shadowOf(rent).receiveResult(fees.getIntent(), shadowOf(fees).getResultCode(), shadowOf(fees).getResultIntent());
		// The tenant's list is the rest of ids 1 to 13 after the landlord's 1, 5 and 8: three ids
		// for the landlord, ten for the tenant.
		assertEquals("1,5,8", text(rent, R.id.landlord_fee_types));
		assertEquals("2,3,4,6,7,9,10,11,12,13", text(rent, R.id.client_fee_types));
		click(rent, R.id.client_pay_fee_type);
		LookPayTypeActivity tenantFees = open(LookPayTypeActivity.class).get();
		// The tenant's fee page shows the names of those ten fees and the free-text note.
		assertEquals("电费、燃气费、宽带费、有线电视费、卫生费、停车费、电梯费、维修费、保洁费、其他费用", text(tenantFees, R.id.client_fees));
		assertEquals("车位费另议", text(tenantFees, R.id.other_rent_text));

		click(rent, R.id.house_rent_info_ok);
		giveResult(c, rent);
		assertTrue(c.get().findViewById(R.id.goto_contract).isEnabled());
		click(c.get(), R.id.goto_contract);
		// Placing the order finishes the contract screen and sends the user to the home screen
		// with the application code set.
		waitUntil("the order placed", () -> c.get().isFinishing());
		assertEquals(ClientAty.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(LezuApplication.CODE_JUMP_TRANSATION2, LezuApplication.getInstance().getCode());
		OrderApi.Order o = orders().get(0);
		// The order carries the house, tenant 1001, landlord 1002 and the first status.
		assertEquals("3001|1001|1002|1|等待房东同意", o.house_id + "|" + o.slaver_id + "|" + o.master_id + "|" + o.status + "|" + o.status_text);
		// Rent and deposit are the typed 8000; the half-yearly cycle is stored as pay type 16.
		assertEquals("8000|8000|16|2|1|1", o.rent + "|" + o.deposit_price + "|" + o.pay_type + "|" + o.pact_type + "|" + o.deposit_type + "|" + o.is_blank);
		assertEquals(year + "-03-01|" + year + "-02-25", o.start_time + "|" + o.room_time);
		assertEquals("1,5,8|2,3,4,6,7,9,10,11,12,13|车位费另议", o.otherRentA + "|" + o.otherRentB + "|" + o.otherRentC);
		assertEquals("13800000001|王建国|京房权证东字第001号", o.info.get("slaver_mobile") + "|" + o.info.get("master_name") + "|" + o.info.get("house_number"));

		// the placed draft is not kept
		c.pause().stop().destroy();
		// queryOneData gives back a record with no house id once the draft is gone.
		assertNull(new ContractInfoDB(c.get()).open().queryOneData("3001").getHOUSE_ID());
	}

	@Test
	public void contractSampleShowsTheEmptyContract() {
		login("13800000001", "zuke123");
		ActivityController<HouseContractAty> c = openContract("3001");
		click(c.get(), R.id.prelook_contract);
		YuYueYangBen sample = open(YuYueYangBen.class).get();
		String url = shadowOf((WebView) sample.findViewById(R.id.web_view_yangben)).getLastLoadedUrl();
		// The sample page loads from the rental host by a fixed path.
		assertTrue(url, url.startsWith("https://api.rental.example/") && url.endsWith("/app_h5/house_detail/empty_contract.html"));
		assertTrue(page(url, null).contains("<h1>房屋租赁合同（样本）</h1><p>出租方（甲方）：________"));
	}

	@Test
	public void reopeningTheDraftShowsWhatWasTyped() {
		login("13800000001", "zuke123");
		ActivityController<HouseContractAty> c = openContract("3001");
		fillParties(c);
		HouseRentInfoAty rent = openRent(c);
		type(rent, R.id.rent_number, "7000");
		// Turns on the 白条 option and opens its detail page, which is only checked to open.
		click(rent, R.id.selecte_baitiao_state);
		click(rent, R.id.baitiao_detail);
		open(BaitiaoDetailAaty.class);
		click(rent, R.id.house_rent_info_ok);
		giveResult(c, rent);
		// Leaving by the back button keeps the draft, so the reopened screen below shows both
		// parts done.
		leave(c, R.id.contract_back);

		c = openContract("3001");
		assertTrue(c.get().findViewById(R.id.goto_contract).isEnabled());
		click(c.get(), R.id.contract_both_info);
		ContractBothInfoAty both = open(ContractBothInfoAty.class).get();
		// The reopened parties page is filled from the draft.
		assertEquals("王建国|110101197001015678|京房权证东字第001号|110101199001011234", text(both, R.id.land_name) + "|"
				+ text(both, R.id.land_id) + "|" + text(both, R.id.house_number) + "|" + text(both, R.id.client_id));
		rent = openRent(c);
		assertEquals("7000", text(rent, R.id.rent_number));
		assertTrue(rent.findViewById(R.id.selecte_baitiao_state).isSelected());
		// The secure contract stays the selected contract type when none was chosen.
		assertTrue(rent.findViewById(R.id.check_contract_to_lezu).isSelected());

		// now the ordinary contract, paid to the landlord
		click(rent, R.id.contract_to_landlord);
		// Contract type and payee are chosen in dialogs by their labels.
		clickText(ShadowDialog.getLatestDialog(), "普通合同");
		click(rent, R.id.pay_to_landlord);
		clickText(ShadowDialog.getLatestDialog(), "支付房东");
		click(rent, R.id.house_rent_info_ok);
		giveResult(c, rent);
		leave(c, R.id.contract_back);

		// A third reopening must keep the ordinary contract and landlord payment, with 白条 turned
		// off by that switch.
		rent = openRent(openContract("3001"));
		assertFalse(rent.findViewById(R.id.selecte_baitiao_state).isSelected());
		assertTrue(rent.findViewById(R.id.check_contract_to_landlord).isSelected());
		assertTrue(rent.findViewById(R.id.check_pay_to_landlord).isSelected());
	}

	@Test
	public void cancellingDropsTheDraft() {
		login("13800000001", "zuke123");
		ActivityController<HouseContractAty> c = openContract("3001");
		fillParties(c);
		HouseRentInfoAty rent = openRent(c);
		click(rent, R.id.house_rent_info_ok);
		giveResult(c, rent);
		// Cancelling drops the draft, unlike the back button.
		leave(c, R.id.cancle_contract);

		c = openContract("3001");
		assertFalse(c.get().findViewById(R.id.both_info_state).isSelected());
		assertFalse(c.get().findViewById(R.id.goto_contract).isEnabled());
	}

	@Test
	public void oneHousesTermsStayOutOfAnothersOrder() {
		login("13800000001", "zuke123");
		ActivityController<HouseContractAty> b = openContract("3002");
		fillParties(b);
		HouseRentInfoAty rent = openRent(b);
		// House 3002 is set to half-yearly and saved as a draft.
		click(rent, R.id.add_rent_count);
		click(rent, R.id.house_rent_info_ok);
		giveResult(b, rent);
		leave(b, R.id.contract_back);

		// quarterly with 白条 on another house
		ActivityController<HouseContractAty> a = openContract("3001");
		rent = openRent(a);
		// House 3001 still shows the quarterly default, so 3002's choice did not leak into it.
		assertEquals("季付 1年/3月", text(rent, R.id.rent_way));
		click(rent, R.id.selecte_baitiao_state);
		click(rent, R.id.house_rent_info_ok);
		giveResult(a, rent);
		leave(a, R.id.contract_back);

		b = openContract("3002");
		rent = openRent(b);
		assertEquals("半年付 1年/6月", text(rent, R.id.rent_way));
		// Ordering 3002 after the 白条 change on 3001 sends 3002's own terms: pay type 16 and the
		// same is_blank value as an order with no 白条 choice.
		click(b.get(), R.id.goto_contract);
		waitUntil("the order", () -> !orders().isEmpty());
		assertEquals("3002|16|1", orders().get(0).house_id + "|" + orders().get(0).pay_type + "|" + orders().get(0).is_blank);
	}

	@Test
	public void aDraftWithoutCompletionFlagsOpensWithOrderingOff() {
		login("13800000001", "zuke123");
		// A stored draft with terms but none of the completion flags set.
		ContractInfoData old = new ContractInfoData();
		old.setHOUSE_ID("3001");
		old.setLEASE("12");
		old.setPAY_TYPE("13");
		old.setSTART_TIME("");
		old.setROOM_TIME("");
		old.setRENT(8500);
		old.setDESPOSIT_PRICE(8500);
		old.setPACT_TYPE(2);
		old.setDESPOSIT_TYPE(1);
		old.setIS_BLANK(1);
		new ContractInfoDB(RuntimeEnvironment.getApplication()).open().insertOneData(old);
		ActivityController<HouseContractAty> c = openContract("3001");
		// Such a draft opens with both parts unmarked, so ordering stays off.
		assertFalse(c.get().findViewById(R.id.both_info_state).isSelected());
		assertFalse(c.get().findViewById(R.id.goto_contract).isEnabled());
	}

	@Test
	public void theSafeContractKeepsBaitiaoOffOnAHalfYearlyCycle() {
		login("13800000001", "zuke123");
		HouseRentInfoAty rent = openRent(openContract("3001"));
		click(rent, R.id.add_rent_count);
		click(rent, R.id.contract_to_landlord);
		// Picking the secure contract on the half-yearly cycle leaves 白条 off.
		clickText(ShadowDialog.getLatestDialog(), "安全保障合同");
		assertFalse(rent.findViewById(R.id.selecte_baitiao_state).isSelected());
		assertTrue(rent.findViewById(R.id.check_contract_to_lezu).isSelected());
		click(rent, R.id.house_rent_info_ok);
		// The result hands back the pay type as a string and the contract type and is_blank as
		// ints.
		Intent back = shadowOf(rent).getResultIntent();
		assertEquals("16|2|1", back.getStringExtra("pay_type") + "|" + back.getIntExtra("pact_type", 0) + "|" + back.getIntExtra("is_blank", 0));
	}
}
