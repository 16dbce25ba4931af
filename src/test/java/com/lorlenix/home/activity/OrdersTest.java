/*
 * Covers the order lifecycle seen from both sides' orders tabs: placing, agreeing, signing, asking
 * for offline payment, refusing, and a push that opens a detail. It also provides the shared
 * helpers that other test classes import. placeOrder sends the order request directly and waits
 * for the server to hold the order. tenantOrders and landlordOrders open the orders tab for
 * whoever is logged in, and row waits until the first row shows a given status. Tests switch roles
 * with login and then build a fresh screen so it loads as that user. Statuses are checked on the
 * returned server order object, which waitStatus polls.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.rpc.OrderApplyRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.OrderApi;
import rentalserver.RentalServer;

public class OrdersTest extends AppTest {
	/**
	 * The tenant's login is 13800000001 and the landlord's is 13900000002, and the other tests log
	 * in with these.
	 */
	static final String TENANT = "13800000001", LANDLORD = "13900000002";

	/** The tenant (logged in) applies for seed house 3001 as HouseContractAty does: 8000 a month for a year, deposit to the platform. */
	static OrderApi.Order placeOrder() {
		// The request map uses the same keys and values as the contract screen's application:
		// house 3001, 12 months from 2030-03-01, 8000 rent and an 8000 deposit.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("house_id", "3001");
		map.put("lease", "12");
		map.put("pay_type", "13");
		map.put("start_time", "2030-03-01");
		map.put("rent", 8000);
		map.put("deposit_price", 8000);
		map.put("deposit_type", 1);
		// The callbacks do nothing because success is judged by the server's order list, which the
		// next line polls.
		new OrderApplyRPCManager(RuntimeEnvironment.getApplication()).orderApply(map, false, new SingleModelCallback<NullData>() {
			public void onSucc(NullData data) {
			}

			public void onError(String code, String msg) {
			}

			public void onNetError(Throwable e) {
			}
		});
		waitUntil("the order", () -> !HouseContractAtyTest.orders().isEmpty());
		// The tests start from an empty order list, so the first order is the one just placed.
		return HouseContractAtyTest.orders().get(0);
	}

	/** ClientAty as HouseContractAty leaves it after an order: code 24 opens the orders tab. */
	static ActivityController<ClientAty> tenantOrders() {
		LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TRANSATION2);
		return Robolectric.buildActivity(ClientAty.class).setup();
	}

	static ActivityController<LandlordAty> landlordOrders() {
		ActivityController<LandlordAty> c = Robolectric.buildActivity(LandlordAty.class).setup();
		// tapText returns false when no tab shows that label, and the assertion then fails here
		// instead of in a later wait.
		assertTrue(HouseContractAtyTest.tapText(c.get().findViewById(R.id.landlord_tabs), "订单"));
		return c;
	}

	static ListAdapter rows(Activity root) {
		// The pull-to-refresh widget wraps a plain ListView, and the rows live in that view.
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.order_list)).getRefreshableView();
		ListAdapter a = list.getAdapter();
		// A header view wraps the adapter in HeaderViewListAdapter, which shifts positions by the
		// header count. Unwrapping makes position 0 the first order.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The first row once it shows the status. */
	static View row(Activity root, String status) {
		// The status text arrives after loading, so the wait needs both a row and a matching
		// look_house_state. The row is then built again for the caller.
		waitUntil(status, () -> rows(root).getCount() > 0 && status.equals(text(rows(root).getView(0, null, null), R.id.look_house_state)));
		return rows(root).getView(0, null, null);
	}

	/** The labels of the row's shown buttons, joined by "|". */
	static String actions(View row) {
		StringBuilder s = new StringBuilder();
		for (String label : ViewingTest.actions(row)) {
			// A separator goes in only before the second label and after it, so one label gives no
			// "|" at all.
			s.append(s.length() > 0 ? "|" : "").append(label);
		}
		return s.toString();
	}

	static void waitStatus(OrderApi.Order o, String status) {
		// The test holds the server's own order object, so the server's changes show on o without
		// another request.
		waitUntil("status " + status, () -> status.equals(o.status));
	}

	@Test
	public void aPlacedOrderShowsInBothSidesOrdersTabs() {
		ActivityController<ClientAty> guest = tenantOrders();
		// Before login the orders tab shows a login hint instead of rows.
		waitUntil("the login hint", () -> "请先登录".equals(((TextView) guest.get().findViewById(R.id.order_empty)).getText().toString()));
		login(TENANT, "zuke123");
		placeOrder();
		View row = row(tenantOrders().get(), "等待房东同意");
		assertEquals("锡拉胡同小区|8500元/月|2室1厅|85平米|6/12层|起止日期:2030-03-01至2031-02-28", text(row, R.id.home_item_title) + "|"
				+ text(row, R.id.home_item_money) + "|" + text(row, R.id.home_item_home) + "|" + text(row, R.id.home_item_m) + "|"
				+ text(row, R.id.home_item_count) + "|" + text(row, R.id.look_house_time));
		assertEquals("催一下|查看合同样本", actions(row));

		login(LANDLORD, "fangdong123");
		// The same waiting order offers the landlord agree and refuse, while the tenant sees a
		// reminder button.
		assertEquals("同意|拒绝|查看合同样本", actions(row(landlordOrders().get(), "等待房东同意")));
	}

	@Test
	public void landlordAgreesTenantSignsAndTheyAgreeOnOfflinePayment() {
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		login(LANDLORD, "fangdong123");
		// On the landlord's waiting row, the first button opens PayDetails with request, tankuang
		// and way 3, and agreeing happens there.
		row(landlordOrders().get(), "等待房东同意").findViewById(R.id.look_house_operate1).performClick();
		PayDetails details = next(PayDetails.class);
		assertEquals("request|tankuang|3", details.getIntent().getStringExtra("request") + "|"
				+ details.getIntent().getStringExtra("role") + "|" + details.getIntent().getStringExtra("way"));
		waitUntil("the agree button", () -> details.findViewById(R.id.pay_details_agree).isShown());
		details.findViewById(R.id.pay_details_agree).performClick();
		waitStatus(o, OrderApi.STATUS_WAIT_SIGN);
		// After agreeing, the status changes first and the details screen then closes itself.
		waitUntil("the details closed", details::isFinishing);

		login(TENANT, "zuke123");
		ActivityController<ClientAty> home = tenantOrders();
		row(home.get(), "等待房客签署合同").findViewById(R.id.look_house_operate1).performClick();
		BargainParticulars sign = next(BargainParticulars.class);
		waitUntil("the sign button", () -> sign.findViewById(R.id.bargain_sign).isShown());
		View page = sign.getWindow().getDecorView();
		assertEquals("原始租金: 8500元/月|实际租金: 8000元/月|租期: 12个月(2030-03-01至2031-02-28)|订单总金额: 104000元",
				text(page, R.id.bargain_old_rent) + "|" + text(page, R.id.bargain_rent) + "|" + text(page, R.id.bargain_lease) + "|"
						+ text(page, R.id.bargain_total));
		sign.findViewById(R.id.bargain_sign).performClick();
		waitStatus(o, OrderApi.STATUS_WAIT_PAY);

		// Pausing and resuming the same home screen makes it reload, so the row moves from the
		// signing status to waiting for payment.
		home.pause().resume();
		View row = row(home.get(), "等待房客支付");
		assertEquals("立即支付|线下支付|查看合同", actions(row));
		row.findViewById(R.id.look_house_operate1).performClick();
		// The first button starts PaymentPageModeAty with the order id, and the second asks for
		// offline payment through a dialog.
		Intent pay = Screens.started(PaymentPageModeAty.class);
		assertEquals(PaymentPageModeAty.class.getName() + "|" + o.order_id, pay.getComponent().getClassName() + "|" + pay.getStringExtra("order_id"));
		row.findViewById(R.id.look_house_operate2).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定向[房东-王房东]申请线下支付吗?", ((TextView) ask.findViewById(R.id.my_rly_title)).getText().toString());
		ask.findViewById(R.id.incheck).performClick();
		// Confirming in the dialog moves the order to offline-asked and shows a success toast, and
		// the tenant's row then shows that status too.
		waitStatus(o, OrderApi.STATUS_OFFLINE_ASKED);
		waitUntil("the success toast", () -> "操作已成功".equals(toast()));
		row(home.get(), "房客申请线下支付");

		login(LANDLORD, "fangdong123");
		row = row(landlordOrders().get(), "房客申请线下支付");
		assertEquals("同意|拒绝|查看合同", actions(row));
		row.findViewById(R.id.look_house_operate1).performClick();
		// The landlord's agreement sets the order's payment text to offline as well as its status.
		waitStatus(o, OrderApi.STATUS_OFFLINE);
		assertEquals("自行线下支付", o.payment);
	}

	@Test
	public void refusalsSendTheOrderBack() { // 0 refuse signing, 12 refuse offline payment
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		login(LANDLORD, "fangdong123");
		ActivityController<LandlordAty> land = landlordOrders();
		row(land.get(), "等待房东同意").findViewById(R.id.look_house_operate2).performClick();
		waitStatus(o, OrderApi.STATUS_REFUSED);
		// The landlord's tab reloads by itself after a refusal and shows the refused status.
		row(land.get(), "房东拒绝签约");

		synchronized (RentalServer.state()) {
			OrderApi.setStatus(o, OrderApi.STATUS_OFFLINE_ASKED);
		}
		land.pause().resume();
		// Refusing an offline request sends the order back to waiting for payment, where the
		// tenant again sees the pay buttons.
		row(land.get(), "房客申请线下支付").findViewById(R.id.look_house_operate2).performClick();
		waitStatus(o, OrderApi.STATUS_WAIT_PAY);

		login(TENANT, "zuke123");
		assertEquals("立即支付|线下支付|查看合同", actions(row(tenantOrders().get(), "等待房客支付")));
	}

	@Test
	public void aStaleRowCannotChangeTheOrder() { // OrderEdit checks the status the order has now
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		login(LANDLORD, "fangdong123");
		View row = row(landlordOrders().get(), "等待房东同意");
		// The server moves on while the landlord's row still shows the old status.
		synchronized (RentalServer.state()) {
			OrderApi.setStatus(o, OrderApi.STATUS_WAIT_SIGN);
		}
		row.findViewById(R.id.look_house_operate2).performClick();
		waitUntil("the refusal", () -> "订单状态已变更，请刷新后再试".equals(toast()));
		// The refusal request fails with a toast and leaves the newer status in place.
		assertEquals(OrderApi.STATUS_WAIT_SIGN, o.status);
	}

	@Test
	public void anOrderPushOpensTheLandlordsOrderDetail() { // code 11 with openDetails
		login(TENANT, "zuke123");
		OrderApi.Order o = placeOrder();
		login(LANDLORD, "fangdong123");
		// The order id and code are set on the application before LandlordAty is built, and with
		// openDetails set it opens PayDetails for that order.
		LezuApplication.getInstance().setOrder_id(o.order_id);
		LezuApplication.getInstance().setCode(LezuApplication.CODE_SINGEDDETAIL);
		LandlordAty land = Robolectric.buildActivity(LandlordAty.class, new Intent().putExtra("openDetails", true)).setup().get();
		PayDetails details = next(PayDetails.class);
		assertEquals(o.order_id, details.getIntent().getStringExtra("order_id"));
		assertTrue(land.findViewById(R.id.order_list).isShown());
		waitUntil("the agree button", () -> details.findViewById(R.id.pay_details_agree).isShown());
	}
}
