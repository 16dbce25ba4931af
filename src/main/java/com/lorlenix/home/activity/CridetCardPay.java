/*
 * Collects a rent payment form (community, rent, months, other charges, landlord bank details,
 * tenant name and phone), checks it, and submits it as a credit-card payment order; on success it
 * opens PaymentPageModeAty with the returned order id and total price. setContent inflates the
 * layout, then initView reads the login state. Logged-in users get the verification-code row
 * hidden and their phone filled from a profile request. Guests must request an SMS code, whose
 * success starts a 60-second countdown thread that posts ticks to mHandler. isLogin, set once in
 * initView, decides whether the code is required in isParamsCompleted and whether "code" is
 * dropped from the request. Month and bank choices come from list dialogs that write into the form
 * fields.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.adapter.WorkAdapter;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.network.model.CreditCardPayResultData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.UserProfile;
import com.lorlenix.network.rpc.CreditCardApyRPCManager;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.SendCodeRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.UserProfileRPCManager;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用卡代缴页面 1.判断是否登录，如果登录从用户信息中加载手机号
 * 2.组装发送信息，从各个控件中获取填写的正确信息
 * 
 * @description 1.如果用户信息不全，提示请将签约信息填写完整 2.租金、支付月数、和其他支付金额，必须输入整数，如果不是整数，给出提示
 */
public class CridetCardPay extends BaseNewActivity implements View.OnClickListener {
	private RelativeLayout contractBack;
	private EditText communityNameEdit, rentNumberEdit, otherPayEdit, landlordNameEdit, landlordPhoneEdit, landlordBankNumber, slaverNameEdit, slaverPhoneNum, checkCodeEdit;
	private TextView yanzhengCode, goToCardPay;
	private TextView thisPayEdit;
	private EditText landlordBankEdit;
	/**
	 * Snapshot of the form text taken at each submit click; isParamsCompleted and the integer
	 * checks read these fields rather than the widgets, so they must be filled first.
	 */
	private String communityName, rent, payMounth, otherPay, landlordName, landlordBank, bankNum, landlordPhone, slaverName, slaverPhone, checkCode;
	private LinearLayout payMounthSelect, otherPayLayout, bankSelect, checkCodeLayout, clientNum;
	/**
	 * Countdown thread started after a code is sent; each successful send replaces this reference
	 * with a new thread.
	 */
	private MyThread thread;
	/**
	 * Set by initView and read on submit to decide whether a verification code is required and
	 * sent.
	 */
	private boolean isLogin = false;
	/**
	 * Choices shown by showDialog for the landlord bank; the chosen name is written into
	 * landlordBankEdit, which also stays typeable.
	 */
	private String[] bank = { "中国工商银行", "中国农业银行", "中国建设银行", "招商银行", "中国交通银行", "中信实业银行", "平安银行", "兴业银行", "中国光大银行", "中国银行", "广东发展银行", "其他银行" };
	int singleSelectedId = 0;
	String items[] = { "1个月", "3个月", "6个月", "12个月" };
	/**
	 * Receives the countdown value from MyThread in arg1: above zero the code button is disabled
	 * and shows the seconds left, e.g. 42 shows "42s"; at zero it is re-enabled with its send
	 * label.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			int time = m.arg1;
			if (0 == time) {
				yanzhengCode.setEnabled(true);
				yanzhengCode.setText("发送验证码");
				mHandler.removeCallbacks(thread);
			} else {
				yanzhengCode.setEnabled(false);
				yanzhengCode.setText(time + "s");
			}
		}
	};

	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {
		// The layout must be set before initView, since findViewById returns null until it is.
		setContentView(R.layout.activity_creditcard_pay);
		initView();
		initClickListener();
	}

	private void initView() {
		communityNameEdit = (EditText) findViewById(R.id.community_name_edit);
		rentNumberEdit = (EditText) findViewById(R.id.rent_number_edit);
		thisPayEdit = (TextView) findViewById(R.id.this_pay_edit);// 不可编辑
		otherPayEdit = (EditText) findViewById(R.id.other_pay_edit);
		landlordNameEdit = (EditText) findViewById(R.id.landlord_name_edit);
		landlordPhoneEdit = (EditText) findViewById(R.id.landlord_phone_edit);
		landlordBankNumber = (EditText) findViewById(R.id.landlord_bank_number);
		slaverNameEdit = (EditText) findViewById(R.id.slaver_name_edit);
		slaverPhoneNum = (EditText) findViewById(R.id.slaver_phone_num);// 手机号可编辑
		checkCodeEdit = (EditText) findViewById(R.id.check_code_edit);
		landlordBankEdit = (EditText) findViewById(R.id.landlord_bank);
		goToCardPay = (TextView) findViewById(R.id.goto_card_pay);
		yanzhengCode = (TextView) findViewById(R.id.yanzheng_code);
		payMounthSelect = (LinearLayout) findViewById(R.id.pay_mounth_select);// 选择月份
		otherPayLayout = (LinearLayout) findViewById(R.id.other_pay_layout);
		bankSelect = (LinearLayout) findViewById(R.id.bank_select);// 银行选择
		checkCodeLayout = (LinearLayout) findViewById(R.id.check_code_layout);
		clientNum = (LinearLayout) findViewById(R.id.clientNum);
		contractBack = (RelativeLayout) findViewById(R.id.contract_back);
		// Logged-in users skip SMS verification: the code button, code row and clientNum row are
		// hidden, and the tenant phone arrives later from the profile request.
		if (LoginStateTool.isLogin(context)) {
			yanzhengCode.setVisibility(View.GONE);// 是否显示
			checkCodeLayout.setVisibility(View.GONE);
			clientNum.setVisibility(View.GONE);
			// Relies on a stored login record existing whenever LoginStateTool reports logged in.
			String userId = SqliteData.getInstance(context).getLoginData().getData().getUserId();
			getUserInfo(userId);
			isLogin = true;
		} else {
			yanzhengCode.setVisibility(View.VISIBLE);// 是否显示
			checkCodeLayout.setVisibility(View.VISIBLE);
			slaverPhoneNum.setEnabled(true);
			isLogin = false;
		}
	}

	private void initClickListener() {
		yanzhengCode.setOnClickListener(this);
		payMounthSelect.setOnClickListener(this);
		otherPayLayout.setOnClickListener(this);
		bankSelect.setOnClickListener(this);
		goToCardPay.setOnClickListener(this);
		contractBack.setOnClickListener(this);
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contract_back:
			finish();
			break;
		case R.id.yanzheng_code:
			// The code is sent to the tenant phone field, which for logged-in users holds the
			// profile number.
			String mTelephone = slaverPhoneNum.getText().toString();// 发送验证码号码为租客电话
			if (TextUtils.isEmpty(mTelephone)) {
				Toast.makeText(context, "请输入手机号！", Toast.LENGTH_SHORT).show();
			} else {
				String type = "payByCreditCard";
				sendCode(mTelephone, type);
			}
			break;
		case R.id.goto_card_pay:
			communityName = communityNameEdit.getText().toString();
			rent = rentNumberEdit.getText().toString();
			// The month field holds labels such as "3个月"; stripping the suffix leaves "3" for the
			// integer check and the request.
			payMounth = thisPayEdit.getText().toString().replace("个月", "");// 支付月数为自选
			otherPay = otherPayEdit.getText().toString();
			landlordName = landlordNameEdit.getText().toString();
			landlordPhone = landlordPhoneEdit.getText().toString();
			landlordBank = landlordBankEdit.getText().toString();
			bankNum = landlordBankNumber.getText().toString();
			slaverName = slaverNameEdit.getText().toString();
			slaverPhone = slaverPhoneNum.getText().toString();
			checkCode = checkCodeEdit.getText().toString();
			// Checks run in order: every required field non-empty, then rent, months and other
			// charges must each parse as int; e.g. rent "1500.5" fails and the toast names rent.
			if (!isParamsCompleted()) {
				Toast.makeText(context, "请将签约信息填写完整！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isParseInt(rent)) {
				Toast.makeText(context, "租金不是整数！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isParseInt(payMounth)) {
				Toast.makeText(context, "支付月数不是整数！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isParseInt(otherPay)) {
				Toast.makeText(context, "其他金额格式不是整数！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Numeric fields go into the map as Integer values under the request field names used
			// by applyCreditCardPay.
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("address", communityName);
			paramsMap.put("rent", Integer.parseInt(rent));
			paramsMap.put("lease", Integer.parseInt(payMounth));
			paramsMap.put("others", Integer.parseInt(otherPay));
			paramsMap.put("master_name", landlordName);
			paramsMap.put("master_mobile", landlordPhone);
			paramsMap.put("master_bank_name", landlordBank);
			paramsMap.put("master_bank_number", bankNum);
			paramsMap.put("slaver_name", slaverName);
			paramsMap.put("slaver_mobile", slaverPhone);
			paramsMap.put("code", checkCode);
			// Logged-in users were never asked for a code, so the entry is removed rather than
			// sent empty.
			if (isLogin) {
				paramsMap.remove("code");
			}

			orderPayByCredit(paramsMap);
			break;
		case R.id.pay_mounth_select:// 选择月份
			showPop();
			break;
		case R.id.bank_select:// 银行选择
			showDialog("请选择开户银行", landlordBankEdit);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a dialog listing the four allowed month counts; tapping one writes its label into
	 * thisPayEdit, which the submit handler later parses, and closes the dialog.
	 */
	private void showPop() {
		View showListView = LayoutInflater.from(this).inflate(R.layout.listview_userinfo_config, null);
		ListView mList = (ListView) showListView.findViewById(R.id.list_view);
		final MyAlertDialog dialog1 = new MyAlertDialog(this).builder().setTitle("请选择您本次支付的月数").setView(showListView);
		final List<String> strList = new ArrayList<String>();
		strList.add("1个月");
		strList.add("3个月");
		strList.add("6个月");
		strList.add("12个月");
		WorkAdapter adapter = new WorkAdapter(strList, this);
		mList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		dialog1.show();
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				thisPayEdit.setText("" + strList.get(position));
				dialog1.disMiss();
			}
		});
	}

	/**
	 * 判断所有签约信息不为空
	 * 
	 * @return
	 */
	public boolean isParamsCompleted() {
		// Guest submissions additionally need the SMS code; the other ten fields are required in
		// both cases.
		if (isLogin) {
			if (TextUtils.isEmpty(communityName) || TextUtils.isEmpty(rent) || TextUtils.isEmpty(payMounth) || TextUtils.isEmpty(otherPay) || TextUtils.isEmpty(landlordName) || TextUtils.isEmpty(landlordPhone) || TextUtils.isEmpty(landlordBank) || TextUtils.isEmpty(bankNum) || TextUtils.isEmpty(slaverName) || TextUtils.isEmpty(slaverPhone)) {
				return false;
			} else {
				return true;
			}
		} else {
			if (TextUtils.isEmpty(communityName) || TextUtils.isEmpty(rent) || TextUtils.isEmpty(payMounth) || TextUtils.isEmpty(otherPay) || TextUtils.isEmpty(landlordName) || TextUtils.isEmpty(landlordPhone) || TextUtils.isEmpty(landlordBank) || TextUtils.isEmpty(bankNum) || TextUtils.isEmpty(slaverName) || TextUtils.isEmpty(slaverPhone) || TextUtils.isEmpty(checkCode)) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 判断字符串能否被解析为int类型
	 * 
	 * @param str
	 * @return true :能解析为int false : 不能解析为int
	 */
	private boolean isParseInt(String str) {
		// Integer.parseInt throws on null, empty text, decimals and values beyond the int range,
		// e.g. "3000000000", so each of these returns false.
		try {
			int n = Integer.parseInt(str);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 判断字符串能否被解析为double类型
	 * 
	 * @param str
	 * @return true :能解析为double false : 不能解析为double
	 */
	private boolean isParseDouble(String str) {
		try {
			double n = Double.parseDouble(str);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 发送验证码
	 * 
	 * @param mTelephone
	 * @param type
	 */
	public void sendCode(String mTelephone, String type) {
		// The countdown starts only from onSuccWithListResult; onSucc leaves the button as it is.
		new SendCodeRPCManager(this).sendCode(mTelephone, type, new ICallback<NullData>() {

			@Override
			public void onSucc(NullData nullData) {
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccWithListResult(List<NullData> arrayList) {
				// A fresh thread per successful send; the field keeps only the newest one.
				thread = new MyThread();
				thread.start();
			}
		});
	}

	/**
	 * 验证码倒计时，每秒发送一次剩余秒数
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			// Posts 61 ticks, 60 down to 0, sleeping one second after each; the final 0 makes
			// mHandler restore the button, so the lock lasts about a minute.
			for (int i = 60; i > -1; i--) {
				// A new Message per tick, since a sent Message is owned by the queue until
				// handled.
				Message m = new Message();
				m.arg1 = i;
				mHandler.sendMessage(m);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Same list-dialog pattern as showPop, filled from bank; the picked name is written into
	 * showView, here the landlord bank field.
	 */
	private void showDialog(String title, final TextView showView) {// 弹出银行选择dialog
		View showListView = LayoutInflater.from(context).inflate(R.layout.listview_userinfo_config, null);
		ListView mList = (ListView) showListView.findViewById(R.id.list_view);
		final MyAlertDialog dialog1 = new MyAlertDialog(this).builder().setTitle(title).setView(showListView);
		final List<String> strList = new ArrayList<String>();
		for (int i = 0; i < bank.length; i++) {
			strList.add(bank[i]);
		}

		WorkAdapter adapter = new WorkAdapter(strList, context);
		mList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		dialog1.show();
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showView.setText(strList.get(position));
				dialog1.disMiss();
			}
		});
	}

	/**
	 * 立即缴费
	 * 
	 * @param paramsMap
	 */
	private void orderPayByCredit(Map<String, Object> paramsMap) {
		// On success the order id and total price go to the payment screen with isUseQuan set to
		// 1; this activity is not finished, so it stays on the back stack.
		new CreditCardApyRPCManager(context).applyCreditCardPay(paramsMap, new SingleModelCallback<CreditCardPayResultData>() {

			@Override
			public void onSucc(CreditCardPayResultData creditCardPayResultData) {
				Intent intent = new Intent(context, PaymentPageModeAty.class);
				intent.putExtra("order_id", creditCardPayResultData.getEpost_id());// 订单号
				intent.putExtra("totalprice", creditCardPayResultData.getTotal_price());// 订单价格
				intent.putExtra("isUseQuan", 1);
				LogUtils.e("填写信息页面订单号" + creditCardPayResultData.getEpost_id());
				LogUtils.e("填写信息页面应付金额" + creditCardPayResultData.getTotal_price());
				startActivity(intent);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable throwable) {
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 从用户信息中 获得电话号码
	 */
	private void getUserInfo(String userId) {
		// Fills and locks the tenant phone with the profile mobile; on error or network failure
		// only a toast is shown and the field keeps its prior state.
		new UserProfileRPCManager(context).myInfo(userId, new ICallback<UserProfile>() {

			@Override
			public void onSucc(UserProfile userProfile) {
				slaverPhoneNum.setText(userProfile.getMobile());// 从用户信息中 获得电话号码
				slaverPhoneNum.setEnabled(false);
			}

			@Override
			public void onSuccWithListResult(List<UserProfile> arrayList) {
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				// The callback can arrive after the screen is gone, so the toast is skipped when
				// context is null.
				if (context != null)
					Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
