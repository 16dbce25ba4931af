/*
 * Exercises withdrawals against the fake server's wallet. The first test goes from the wallet to
 * the withdraw page and binds a new bank card with an SMS code. It then checks the local amount
 * limits and withdraws. Finally it resumes the wallet to see the server's new available, frozen
 * and total figures and the pending record. The second test seeds a bound card directly in the
 * server state and withdraws through the fund and deposit pages, whose pager moves to the
 * withdrawal list after a successful request.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rentalserver.RentalServer;
import rentalserver.State;
import rentalserver.Wallet;

public class WalletTest extends AppTest {

	@Test
	public void aWithdrawalToANewCardLowersTheBalanceTheServerKeeps() {
		login("13800000001", "zuke123");
		// The user entry is the server's own object, so the balances read after the withdrawal are
		// the ones the server keeps.
		State.User user = RentalServer.state().user("1001");
		ActivityController<MyWalletAty> controller = Robolectric.buildActivity(MyWalletAty.class,
				new Intent(RuntimeEnvironment.getApplication(), MyWalletAty.class)).setup();
		MyWalletAty wallet = controller.get();
		waitUntil("the balance", () -> "500".equals(text(wallet, R.id.allow_cache)));
		click(wallet, R.id.goto_cache);

		WithdrawAty withdraw = next(WithdrawAty.class);
		assertEquals("500", withdraw.getIntent().getStringExtra("allow_advance"));
		// Without a bound card the page shows the card form, and an amount committed now is
		// refused with a toast straight away.
		waitUntil("the card form", () -> withdraw.findViewById(R.id.withdraw_bank_layout).getVisibility() == View.VISIBLE);
		type(withdraw, R.id.withdraw_money, "200");
		click(withdraw, R.id.withdraw_commit);
		assertEquals("请先绑定银行卡", toast());

		click(withdraw, R.id.withdraw_send_code);
		waitUntil("the code", () -> "验证码已发送".equals(toast()));
		type(withdraw, R.id.withdraw_bank_name, "招商银行");
		type(withdraw, R.id.withdraw_card_no, "6225880112345678");
		type(withdraw, R.id.withdraw_real_name, "张晓");
		// The issued code with one digit appended is always wrong, so the save is refused once
		// before the right code is typed.
		type(withdraw, R.id.withdraw_code, RentalServer.state().smsCodes.get("13800000001|bank") + "9");
		click(withdraw, R.id.withdraw_save_bank);
		waitUntil("the refusal", () -> "验证码错误".equals(toast()));
		type(withdraw, R.id.withdraw_code, RentalServer.state().smsCodes.get("13800000001|bank"));
		click(withdraw, R.id.withdraw_save_bank);
		// The bound card is shown by bank name and the last four digits of its number:
		// 6225880112345678 gives 5678.
		waitUntil("the card", () -> "招商银行 尾号5678".equals(text(withdraw, R.id.withdraw_bank)));

		// 500.01 exceeds the 500 available by one cent, and the page refuses it with a toast
		// straight away.
		type(withdraw, R.id.withdraw_money, "500.01");
		click(withdraw, R.id.withdraw_commit);
		assertEquals("提现金额不能超过可提现金额", toast());
		type(withdraw, R.id.withdraw_money, "200");
		click(withdraw, R.id.withdraw_commit);
		waitUntil("the withdrawal", withdraw::isFinishing);
		// After withdrawing 200, 300 stays available and 200 is frozen. The server stores these
		// amounts as strings.
		assertEquals("300", user.advance);
		assertEquals("200", user.freez_advance);

		// Cycling the wallet from pause to resume makes the same activity reload its figures from
		// the server.
		controller.pause().stop().restart().start().resume();
		ListView list = wallet.findViewById(R.id.catch_detail_list);
		waitUntil("the new figures", () -> "300".equals(text(wallet, R.id.allow_cache)) && list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The balance stays 500, the available 300 plus the frozen 200.
		assertEquals("500", text(wallet, R.id.balance));
		assertEquals("200", text(wallet, R.id.frozen_cache));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("-200元", text(row, R.id.deposit_item_money));
		assertEquals("处理中", text(row, R.id.deposit_item_status));
		// Neither wallet request may show up in the server's cleartext record.
		assertFalse(RentalServer.state().cleartext.contains("/app/UserIndex") || RentalServer.state().cleartext.contains("/app/GetWithdraws"));
	}

	@Test
	public void theDepositPagesApplyAndListAWithdrawal() {
		login("13800000001", "zuke123");
		State state = RentalServer.state();
		synchronized (state) {
			Wallet.Bank bank = new Wallet.Bank();
			bank.bank_name = "工商银行";
			bank.card_no = "6222020000001234";
			// The card is put straight into the server's wallet so the deposit page can withdraw
			// without the binding step.
			state.part(Wallet.class).banks.put("1001", bank);
		}
		MyWalletAty wallet = Robolectric.buildActivity(MyWalletAty.class).setup().get();
		waitUntil("the balance", () -> "500".equals(text(wallet, R.id.allow_cache)));
		click(wallet, R.id.balance);
		FundAty fund = next(FundAty.class);
		click(fund, R.id.fund_btn_apply);
		DepositAty deposit = next(DepositAty.class);
		waitUntil("the apply page", () -> deposit.findViewById(R.id.deposit_money) != null);
		assertEquals("可提现金额: 500元", text(deposit, R.id.deposit_advance));

		type(deposit, R.id.deposit_money, "800");
		click(deposit, R.id.deposit_commit);
		// 800 exceeds the 500 available. Here the refusal arrives as a toast only after the test
		// waits for it.
		waitUntil("the refusal", () -> "可提现余额不足".equals(toast()));
		type(deposit, R.id.deposit_money, "100");
		click(deposit, R.id.deposit_commit);
		ViewPager pager = deposit.getPager();
		// A successful withdrawal moves the pager to page 1, the withdrawal list. Withdrawing 100
		// leaves 400 available.
		waitUntil("the list page", () -> pager.getCurrentItem() == 1);
		assertEquals("400", state.user("1001").advance);
		// The order of the pager's children need not match page order, so whichever child is the
		// ListView is taken.
		ListView list = (ListView) (pager.getChildAt(0) instanceof ListView ? pager.getChildAt(0) : pager.getChildAt(1));
		waitUntil("the withdrawal listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("提现到 工商银行 尾号1234", text(row, R.id.deposit_item_bank));
		assertEquals("-100元", text(row, R.id.deposit_item_money));
	}
}
