/*
 * Checks the order detail, payment record, contract list and landlord message screens that one
 * placed order produces. Each test logs in, creates the order through OrdersTest.placeOrder and
 * sometimes moves it by setting its status directly on the server state while holding that state's
 * lock. The test then opens screens in the order a user would reach them. Text is compared by
 * joining several fields with "|", so one assertion covers a whole screen or row. Dates in the log
 * and contract rows are today's date in the Asia/Shanghai zone.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.OrdersTest.LANDLORD;
import static com.lorlenix.home.activity.OrdersTest.TENANT;
import static com.lorlenix.home.activity.OrdersTest.placeOrder;
import static com.lorlenix.home.activity.OrdersTest.row;
import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rentalserver.BookApi;
import rentalserver.OrderApi;
import rentalserver.RentalServer;

public class OrderDetailsTest extends AppTest {

	/** Both lines of the list's row. */
	static String listRow(ListView list, int i) {
		// A null convertView makes the adapter inflate a new row, so the text comes from the
		// adapter's data even when the ListView has laid out no children.
		View row = list.getAdapter().getView(i, null, list);
		return text(row, android.R.id.text1) + "|" + text(row, android.R.id.text2);
	}

	static void waitText(Activity screen, int id, String value) {
		// The lambda reads the field again on each poll, so it sees text set after the screen is
		// built.
		waitUntil(value, () -> value.equals(text(screen, id)));
	}

	@Test
	public void theTenantsOrderDetailAndItsPaymentRecord() {
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		// The tenant's orders tab shows the new order as waiting for the landlord, and
		// look_house_info on that row opens PayDetails.
		row(OrdersTest.tenantOrders().get(), "等待房东同意").findViewById(R.id.look_house_info).performClick();
		PayDetails details = next(PayDetails.class);
		// 104000 is 8000 a month times 12 months, which is 96000, plus an 8000 deposit.
		waitText(details, R.id.pay_details_total, "总金额: 104000元(8000元×12个月+押金8000元)");
		waitText(details, R.id.pay_details_status, "等待房东同意");
		assertEquals("锡拉胡同小区|2室1厅 85平米 6/12层|房东: 王房东|房客: 张小租|月租金: 8000元|租期: 12个月|起止日期: 2030-03-01至2031-02-28",
				text(details, R.id.pay_details_house) + "|" + text(details, R.id.pay_details_house_info) + "|"
						+ text(details, R.id.pay_details_master) + "|" + text(details, R.id.pay_details_slaver) + "|"
						+ text(details, R.id.pay_details_rent) + "|" + text(details, R.id.pay_details_lease) + "|"
						+ text(details, R.id.pay_details_time));
		// The tenant has no agree button here, while the contract button is shown.
		assertFalse(details.findViewById(R.id.pay_details_agree).isShown());
		assertTrue(details.findViewById(R.id.pay_details_contract).isShown());

		// pay_details_log opens XarAty, the order's record screen, whose first log row is the
		// tenant's application dated today.
		click(details, R.id.pay_details_log);
		XarAty record = next(XarAty.class);
		waitText(record, R.id.xar_home_title, "锡拉胡同小区");
		assertEquals("85平米|6/12层|订单总金额:104000|成交金额:8000", text(record, R.id.xar_text_size) + "|" + text(record, R.id.xar_text_num)
				+ "|" + text(record, R.id.xar_text_money) + "|" + text(record, R.id.xar_hout_text1));
		ListView log = record.findViewById(R.id.xar_log_list);
		assertEquals("房客提交签约申请|" + LocalDate.now(ZoneId.of("Asia/Shanghai")), listRow(log, 0));
		click(record, R.id.xar_look_pay);
		// xar_look_pay starts the activity from the application context, so the application
		// shadow's queue holds the intent and its order_id extra.
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PaymentPageModeAty.class.getName() + "|" + o.order_id, pay.getComponent().getClassName() + "|" + pay.getStringExtra("order_id"));
	}

	@Test
	public void myContractsListTheSignedOrderAndShowItsContract() {
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		CheckContractAty none = Robolectric.buildActivity(CheckContractAty.class).setup().get();
		// Before any order reaches signing, the tenant's contract screen shows its empty message.
		waitText(none, R.id.check_contract_empty, "暂无合同");

		// Holding the state's lock keeps the direct status change from overlapping a request the
		// server may be handling.
		synchronized (RentalServer.state()) {
			OrderApi.setStatus(o, OrderApi.STATUS_WAIT_SIGN);
		}
		// These extras open the signing screen in the tenant's role for this order, much as a row
		// tap would.
		Intent sign = new Intent(RuntimeEnvironment.getApplication(), BargainParticulars.class)
				.putExtra("order_id", o.order_id).putExtra("role", "client").putExtra("way", "3");
		BargainParticulars bargain = Robolectric.buildActivity(BargainParticulars.class, sign).setup().get();
		waitUntil("the sign button", () -> bargain.findViewById(R.id.bargain_sign).isShown());
		click(bargain, R.id.bargain_sign);
		waitUntil("signed", bargain::isFinishing);

		CheckContractAty mine = Robolectric.buildActivity(CheckContractAty.class).setup().get();
		ListView list = mine.findViewById(R.id.check_contract_list);
		// The adapter stays null until the contract list has loaded, so the null check keeps the
		// poll from throwing.
		waitUntil("my contract", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The row shows the house's listed 8500 rent, while the contract itself shows the agreed
		// 8000.
		assertEquals("锡拉胡同小区 8500元/月|合同编号:HT" + o.order_id + " 签约日期:" + LocalDate.now(ZoneId.of("Asia/Shanghai")) + " 等待房客支付",
				listRow(list, 0));
		list.performItemClick(null, 0, 0);
		Compact contract = next(Compact.class);
		// Compact receives user_id 1002, the landlord's id on this order, along with way 3.
		assertEquals("1002|3", contract.getIntent().getStringExtra("user_id") + "|" + contract.getIntent().getStringExtra("way"));
		waitUntil("the contract", () -> text(contract, R.id.compact_text).length() > 0);
		assertEquals("出租方(甲方): 王房东\n承租方(乙方): 张小租\n房屋: 锡拉胡同小区 2室1厅 85平米 6/12层\n月租金: 8000元\n"
				+ "租期: 12个月, 自2030-03-01至2031-02-28\n合同总金额: 104000元\n押金: 由平台托管\n合同状态: 等待房客支付", text(contract, R.id.compact_text));
		click(contract, R.id.compact_info);
		next(ContractMessage.class);

		// another landlord's contracts do not hold it
		login("13700000003", "fangdong456");
		// The other landlord logs in and gets the empty message, so the list holds only orders
		// that belong to the caller.
		waitText(Robolectric.buildActivity(CheckContractAty.class).setup().get(), R.id.check_contract_empty, "暂无合同");
	}

	@Test
	public void theLandlordsMessageHubListsViewingsAndOrders() {
		login(TENANT, "zuke123");
		placeOrder();
		// The booking goes straight into the server's bookings part for house 3001, with tenant
		// 1001 and landlord 1002, because no screen in this test creates one.
		BookApi.Booking b = new BookApi.Booking();
		b.book_id = "77";
		b.house_id = "3001";
		b.slaver_id = "1001";
		b.master_id = "1002";
		b.look_date = "2030-02-20 10:00:00";
		synchronized (RentalServer.state()) {
			RentalServer.state().part(BookApi.Bookings.class).bookings.add(b);
		}
		login(LANDLORD, "fangdong123");
		LandlordAty land = Robolectric.buildActivity(LandlordAty.class).setup().get();
		assertTrue(HouseContractAtyTest.tapText(land.findViewById(R.id.landlord_tabs), "消息"));
		// The message tab inflates its list lazily, so the view may be absent at first and is
		// looked up again on each poll.
		waitUntil("the viewings", () -> land.findViewById(R.id.message_list) != null
				&& ((ListView) land.findViewById(R.id.message_list)).getAdapter().getCount() == 1);
		ListView list = land.findViewById(R.id.message_list);
		assertEquals("锡拉胡同小区 张小租|2030-02-20 等待您确认", listRow(list, 0));

		// contract_house_list_text swaps the same message_list over to orders, and the wait also
		// checks the first row's text so the old viewing row cannot satisfy it.
		click(land, R.id.contract_house_list_text);
		waitUntil("the orders", () -> list.getAdapter().getCount() == 1 && listRow(list, 0).startsWith("锡拉胡同小区"));
		assertEquals("锡拉胡同小区|等待房东同意 张小租", listRow(list, 0));
		list.performItemClick(null, 0, 0);
		OrderDetails details = next(OrderDetails.class);
		waitText(details, R.id.text_details_zhuangtai, "等待房东同意");
		// The detail shows the listed 8500 rent and the 104000 order total.
		assertEquals("锡拉胡同小区|2室1厅|85平方米|王房东|8500元/月|12个月|2030-03-01|104000", text(details, R.id.text_details_house_address) + "|"
				+ text(details, R.id.text_details_house_bedroom) + "|" + text(details, R.id.text_details_house_build) + "|"
				+ text(details, R.id.text_details_house_username) + "|" + text(details, R.id.text_details_house_price) + "|"
				+ text(details, R.id.text_details_tenancy) + "|" + text(details, R.id.text_details_date_dates) + "|"
				+ text(details, R.id.text_details_sum_money));
	}
}
