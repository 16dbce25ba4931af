/*
 * Lets the user bind or change a bank card and request a withdrawal. getIntentValue cleans the
 * allowed balance from the "allow_advance" extra, and setModel shows it and loads the bound cards
 * through BankList. Clicks then send a card code, save card details or submit an amount, each
 * through a Post task. Post acts on a successful reply by its URL: a saved card hides the form and
 * reloads the list, which refills the shared bank field, and a withdrawal closes the page.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.api.LezuUrlApi;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.GetBankListVo;
import com.lorlenix.home.vo.NullDataVo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请提现: 绑定(修改)银行卡后提交提现金额, 金额不能超过可提现余额allow_advance
 */
public class WithdrawAty extends BaseNewActivity implements View.OnClickListener {

	/**
	 * Always a plain decimal string after getIntentValue, so new BigDecimal(allowAdvance) in
	 * onClick cannot fail to parse.
	 */
	private String allowAdvance;
	private TextView mAllow, mBank;
	private View mBankLayout;
	private EditText mBankName, mCardNo, mRealName, mCode, mMoney;
	/**
	 * First card returned by BankList, or null until a load succeeds; withdrawals are refused
	 * while it is null.
	 */
	private GetBankListVo.Bank bank;

	@Override
	public boolean getIntentValue() {
		allowAdvance = getIntent().getStringExtra("allow_advance");
		// A missing or non-numeric extra such as "12元" or "-5" becomes "0", and every positive
		// amount then fails the limit check.
		if (allowAdvance == null || !allowAdvance.matches("\\d+(\\.\\d+)?")) {
			allowAdvance = "0";
		}
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_withdraw);
	}

	@Override
	public void setupView() {
		mAllow = (TextView) findViewById(R.id.withdraw_allow);
		mBank = (TextView) findViewById(R.id.withdraw_bank);
		mBankLayout = findViewById(R.id.withdraw_bank_layout);
		mBankName = (EditText) findViewById(R.id.withdraw_bank_name);
		mCardNo = (EditText) findViewById(R.id.withdraw_card_no);
		mRealName = (EditText) findViewById(R.id.withdraw_real_name);
		mCode = (EditText) findViewById(R.id.withdraw_code);
		mMoney = (EditText) findViewById(R.id.withdraw_money);
		int[] ids = { R.id.withdraw_image_fan, R.id.withdraw_bank, R.id.withdraw_send_code, R.id.withdraw_save_bank, R.id.withdraw_commit };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void setModel() {
		mAllow.setText("可提现金额: " + allowAdvance + "元");
		new BankList(this).execute();
	}

	@Override
	public void onClick(View v) {
		// A fresh map is made per click; the send-code branch posts it empty.
		Map<String, Object> map = new HashMap<String, Object>();
		switch (v.getId()) {
		case R.id.withdraw_image_fan:
			finish();
			break;
		case R.id.withdraw_bank:
			mBankLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.withdraw_send_code:
			new Post(this, LezuUrlApi.SENDBANKCODE, map).execute();
			break;
		case R.id.withdraw_save_bank:
			map.put("bank_name", mBankName.getText().toString().trim());
			map.put("card_no", mCardNo.getText().toString().trim());
			map.put("real_name", mRealName.getText().toString().trim());
			map.put("code", mCode.getText().toString().trim());
			// All four values are trimmed strings, so containsValue("") catches any blank field.
			if (map.containsValue("")) {
				Toast.makeText(this, "请填写完整的银行卡信息", Toast.LENGTH_SHORT).show();
				break;
			}
			new Post(this, LezuUrlApi.EDITBANK, map).execute();
			break;
		case R.id.withdraw_commit:
			String money = mMoney.getText().toString().trim();
			if (bank == null) {
				Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
			} else if (!money.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(money).signum() <= 0) {
				Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			} else if (new BigDecimal(money).compareTo(new BigDecimal(allowAdvance)) > 0) {
				Toast.makeText(this, "提现金额不能超过可提现金额", Toast.LENGTH_SHORT).show();
			} else {
				map.put("money", money);
				new Post(this, LezuUrlApi.ADDWITHDRAW, map).execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the user's bank cards in doTask; updateUI then shows the first card or opens the
	 * card form.
	 */
	class BankList extends HandlerHelp {
		private GetBankListVo mBanks;

		public BankList(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Code "00" with a non-empty list counts as success. A null reply, another code or an
			// empty list opens the form so a card can be added.
			if (mBanks != null && "00".equals(mBanks.getCode()) && !mBanks.getData().isEmpty()) {
				bank = mBanks.getData().get(0);
				String no = bank.getCard_no();
				// Keeps the last four digits, e.g. "123456789" gives "尾号6789"; Math.max keeps
				// numbers shorter than four digits whole instead of passing a negative index.
				mBank.setText(bank.getBank_name() + " 尾号" + no.substring(Math.max(0, no.length() - 4)));
			} else {
				mBankLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			mBanks = (GetBankListVo) BaseService.postData(context, LezuUrlApi.GETBANKLIST, GetBankListVo.class, new JsonTool(context).getParams(null, true, null));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}

	/** SendBankCode, EditBank and addWithdraw: the reply's text is shown; a saved card is read again, a withdrawal closes the page. */
	class Post extends HandlerHelp {
		private String url;
		private Map<String, Object> map;
		private NullDataVo mReply;

		public Post(Context context, String url, Map<String, Object> map) {
			super(context);
			this.url = url;
			this.map = map;
		}

		@Override
		public void updateUI() {
			// mReply stays null when doTask did not assign it, and then nothing is shown.
			if (mReply == null) {
				return;
			}
			Toast.makeText(context, mReply.getErro(), Toast.LENGTH_SHORT).show();
			// The follow-up steps below run only for code "00".
			if (!"00".equals(mReply.getCode())) {
				return;
			}
			if (url.equals(LezuUrlApi.EDITBANK)) {
				mBankLayout.setVisibility(View.GONE);
				// Reloading resets bank, so the next withdrawal uses the newly saved card.
				new BankList(context).execute();
			} else if (url.equals(LezuUrlApi.ADDWITHDRAW)) {
				finish();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			mReply = (NullDataVo) BaseService.postData(context, url, NullDataVo.class, new JsonTool(context).getParams(null, true, map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
