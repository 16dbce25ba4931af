/*
 * Signs the user in by phone and password, by phone and SMS code, or through a WeChat, QQ or Weibo
 * account. commit chooses the request from codeLogin and thirdInfo, and every path ends in a
 * LoginCallback, whose success handler saveLogin stores the account, token, role and login flag,
 * logs into the chat service and closes the page. A third-party authorization first asks the
 * server whether the account is bound. If that query reports an error, the account details are
 * kept in thirdInfo and the page switches to SMS mode, so the next commit registers and binds the
 * account with the phone and code. sendCode can also be called from other screens.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.network.model.LoginData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.QuickLoginData;
import com.lorlenix.network.model.RegWithThirdInfoData;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.LoginRPCManager;
import com.lorlenix.network.rpc.QueryThirdInfoRPCManager;
import com.lorlenix.network.rpc.QuickLoginRPCManager;
import com.lorlenix.network.rpc.RegWithThirdInfoRPCManager;
import com.lorlenix.network.rpc.SendCodeRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录: 手机号+密码, 手机号+短信验证码, 微信/QQ/微博(未绑定时验证手机号后注册); 成功后保存登录信息并关闭
 */
public class QuickLogin extends BaseNewActivity implements View.OnClickListener {
	private EditText mPhone, mPassword, mCode;
	private TextView mSendCode, mSwitch;
	private View mPasswordLayout, mCodeLayout;
	/** true: 短信验证码登录 */
	private boolean codeLogin;
	/** 未绑定手机号的第三方账号信息, 不为null时用验证码注册并绑定 */
	private Map<String, Object> thirdInfo;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_quick_login);
		// ShareSDK is initialised here so that later ShareSDK.getPlatform calls in authorize have
		// a ready SDK.
		ShareSDK.initSDK(this);
	}

	@Override
	public void setupView() {
		mPhone = (EditText) findViewById(R.id.quick_login_phone);
		mPassword = (EditText) findViewById(R.id.quick_login_password);
		mCode = (EditText) findViewById(R.id.quick_login_code);
		mSendCode = (TextView) findViewById(R.id.quick_login_send_code);
		mSwitch = (TextView) findViewById(R.id.quick_login_switch);
		mPasswordLayout = findViewById(R.id.quick_login_password_layout);
		mCodeLayout = findViewById(R.id.quick_login_code_layout);
		int[] ids = { R.id.quick_login_back, R.id.quick_login_forget, R.id.quick_login_send_code, R.id.quick_login_commit,
				R.id.quick_login_switch, R.id.quick_login_weixin, R.id.quick_login_qq, R.id.quick_login_weibo };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void setModel() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_login_back:
			finish();
			break;
		case R.id.quick_login_forget:
			startActivity(new Intent(this, RegisterAty.class));
			break;
		case R.id.quick_login_switch:
			// Toggling does not clear thirdInfo, so a pending binding survives a switch to
			// password mode and back.
			showCodeLogin(!codeLogin);
			break;
		case R.id.quick_login_send_code:
			// Passes the trimmed phone; the button stays disabled until the send fails or the
			// countdown ends.
			sendCode(this, mSendCode, mPhone.getText().toString().trim(), "quickLogin");
			break;
		case R.id.quick_login_commit:
			commit();
			break;
		case R.id.quick_login_weixin:
			authorize(Wechat.NAME, "1");
			break;
		case R.id.quick_login_qq:
			authorize(QQ.NAME, "2");
			break;
		case R.id.quick_login_weibo:
			authorize(SinaWeibo.NAME, "3");
			break;
		}
	}

	private void showCodeLogin(boolean code) {
		codeLogin = code;
		mPasswordLayout.setVisibility(code ? View.GONE : View.VISIBLE);
		mCodeLayout.setVisibility(code ? View.VISIBLE : View.GONE);
		mSwitch.setText(code ? "密码登录" : "短信验证码登录");
	}

	private void commit() {
		String phone = mPhone.getText().toString().trim();
		String code = mCode.getText().toString().trim();
		// The password is not trimmed, so spaces count as part of it; it is sent only as an MD5
		// digest.
		String password = mPassword.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (codeLogin && TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (!codeLogin && TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (!codeLogin) {
			new LoginRPCManager(this).login(phone, JsonTool.md5(password), new LoginCallback<LoginData>());
		} else if (thirdInfo != null) {
			// mobile and code are written into the kept map, so a retry overwrites them in place.
			thirdInfo.put("mobile", phone);
			thirdInfo.put("code", code);
			new RegWithThirdInfoRPCManager(this).regWithThirdInfo(thirdInfo, new LoginCallback<RegWithThirdInfoData>());
		} else {
			new QuickLoginRPCManager(this).quickLogin(phone, code, new LoginCallback<QuickLoginData>());
		}
	}

	/** 第三方授权后查询是否已绑定: 已绑定直接登录, 否则验证手机号后注册 */
	private void authorize(String name, final String thirdPartType) {
		Platform platform = ShareSDK.getPlatform(this, name);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				PlatformDb db = platform.getDb();
				final Map<String, Object> info = new HashMap<String, Object>();
				info.put("guid", db.getUserId());
				info.put("thirdpart_type", thirdPartType);
				info.put("nickname", db.getUserName());
				// The platform's gender letter is turned into the sex field: f gives "1", m gives
				// "2", and anything else, including null, gives "0".
				info.put("sex", "f".equals(db.getUserGender()) ? "1" : "m".equals(db.getUserGender()) ? "2" : "0");
				info.put("head_img", db.getUserIcon());
				info.put("token", db.getToken());
				// Success means the account is already bound and goes straight to saveLogin. Only
				// onError is overridden, so a network error just shows a toast and does not start
				// binding.
				new QueryThirdInfoRPCManager(QuickLogin.this).queryThirdInfo(db.getUserId(), thirdPartType,
						new LoginCallback<RegWithThirdInfoData>() {
							@Override
							public void onError(String errorCode, String errorMsg) {
								// Any error, whatever its code, is treated as "not bound yet": the
								// info is kept and the user has to verify a phone by SMS.
								thirdInfo = info;
								showCodeLogin(true);
								Toast.makeText(QuickLogin.this, errorMsg, Toast.LENGTH_SHORT).show();
							}
						});
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Toast.makeText(QuickLogin.this, "授权失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(QuickLogin.this, "已取消", Toast.LENGTH_SHORT).show();
			}
		});
		// The listener is attached before authorize so that completion, error and cancel all reach
		// it.
		platform.authorize();
	}

	/** 三种登录共用: 保存账户、token、身份, 登录环信, 关闭登录页 */
	private void saveLogin(LoginData data) {
		SqliteData sqliteData = SqliteData.getInstance(getApplicationContext());
		// QuickLoginData and RegWithThirdInfoData are themselves LoginData, so they are tested
		// first; plain LoginData from password login falls through to insertSqlData2.
		if (data instanceof QuickLoginData) {
			sqliteData.insertSqlData3((QuickLoginData) data);
		} else if (data instanceof RegWithThirdInfoData) {
			sqliteData.insertSqlData4((RegWithThirdInfoData) data);
		} else {
			sqliteData.insertSqlData2(data);
		}
		// Saved under the "accesstoken" file and "token" key, the same preference that
		// PublishHouseActivity reads into its URL.
		getSharedPreferences("accesstoken", Context.MODE_PRIVATE).edit().putString("token", data.getAccesstoken()).commit();
		// A current_role of "1" selects the landlord identity; any other value selects the client
		// identity.
		if ("1".equals(data.getUserInfo().getAccount().getCurrent_role())) {
			DentityTool.getPreferences(this).switchLandlordDentity();
		} else {
			DentityTool.getPreferences(this).switchClientDentity();
		}
		getSharedPreferences("login", Context.MODE_PRIVATE).edit().putInt("login", 2).commit();
		// The chat login finishes on its own. Its failure is only logged and does not undo the
		// local login, which has already been saved, and the page closes either way.
		EMChatManager.getInstance().login(data.getUserId(), data.getAccesstoken(), new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String message) {
				LogUtils.e("环信登录失败: " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Shared by every login request. A subclass may override a single handler, as the bind query
	 * does with onError.
	 */
	class LoginCallback<T extends LoginData> extends SingleModelCallback<T> {
		@Override
		public void onSucc(T data) {
			saveLogin(data);
		}

		@Override
		public void onError(String errorCode, String errorMsg) {
			Toast.makeText(QuickLogin.this, errorMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onNetError(Throwable e) {
			Toast.makeText(QuickLogin.this, "网络出错啦", Toast.LENGTH_SHORT).show();
		}
	}

	/** 发送短信验证码, 成功后按钮倒计时60秒 */
	static void sendCode(final Context context, final TextView button, String phone, String type) {
		// An empty phone returns before the button is disabled, so the button stays usable.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled before the request so repeated taps cannot send again while it is in flight;
		// both failure handlers re-enable it.
		button.setEnabled(false);
		new SendCodeRPCManager(context).sendCode(phone, type, new ListModelCallback<NullData>() {
			@Override
			public void onSuccWithListResult(List<NullData> data) {
				Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
				// Counts down from about 60 seconds in one-second steps, showing the whole seconds
				// left; onFinish restores the label and re-enables the button.
				new CountDownTimer(60000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						button.setText(millisUntilFinished / 1000 + "秒后重发");
					}

					@Override
					public void onFinish() {
						button.setEnabled(true);
						button.setText("获取验证码");
					}
				}.start();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				button.setEnabled(true);
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				button.setEnabled(true);
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
