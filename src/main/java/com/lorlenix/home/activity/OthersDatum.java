/*
 * Shows another user's profile as a web page in a WebView. setContent inflates the layout and,
 * inside a try, reads the logged-in user id and token from SqliteData and the viewed user's id
 * from the intent. setModel binds the views, then builds and loads the page URL. If the try fails
 * partway, the fields not yet read stay null and go into the URL as "null".
 */
package com.lorlenix.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.net.HandlerHelp;

/**
 * 个人资料 别的客户端的个人资料
 */
public class OthersDatum extends BaseNewActivity {

	private View mOtherView;
	private WebView mWebView;
	/**
	 * muser_id is the logged-in user and user_id is the user being viewed.
	 */
	private String muser_id, user_id;
	private RelativeLayout text_return;
	private String accesstoken;

	@Override
	public void setupView() {
	}

	@Override
	public void setContent() {
		mOtherView = LayoutInflater.from(context).inflate(
				R.layout.others_datum_aty, null);
		// An exception is only printed, so the layout is still set and the page still loads.
		try {
			muser_id = SqliteData.getInstance(getApplicationContext())
					.getLoginData().getData().getUserId();
			user_id = this.getIntent().getStringExtra("user_id");
			Log.e("--头像--", user_id);
			accesstoken = SqliteData.getInstance(context).getLoginData()
					.getData().getAccesstoken();
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContentView(mOtherView);
	}

	@Override
	public void setModel() {
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	private void initListener() {

	}

	/**
	 * * R.id控件
	 */
	private void initView() {
		mWebView = (WebView) mOtherView.findViewById(R.id.web_view_datum);
		text_return = (RelativeLayout) mOtherView.findViewById(R.id.text_return);
		text_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	private void initData() {
		// Current time in whole seconds, for example 1234567890123 ms gives "1234567890".
		Long tsLong = System.currentTimeMillis() / 1000;
		String ts = tsLong.toString();
		// Script and script-opened windows are enabled before loadUrl, so the page's scripts run
		// from the first load.
		mWebView.getSettings().setJavaScriptEnabled(true);// 响应js
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过js打开新窗口
		String url = "https://api.homestay.example/app_h5/house_detail/user.html?";
		// The viewed id is sent both as user_id and as master_id. The token is the "token" value
		// from the "accesstoken" preferences, defaulting to an empty string, not the accesstoken
		// field.
		String URL = url + "uuid="
				+ LezuApplication.getInstance().getChannelid()
				+ "&version=1.0.0&clientType=4&currentTime=" + ts + "&userId="
				+ muser_id + "&accesstoken=" + getSharedPreferences("accesstoken", Context.MODE_PRIVATE).getString("token","") + "&user_id=" + user_id
				+ "&master_id=" + user_id + "&openSource=nativeApp";
		// 只记录不含令牌的地址
		Log.d("-----Url---", url);
		mWebView.loadUrl(URL);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	class ReStartData extends HandlerHelp {

		public ReStartData(Context context) {
			super(context);

		}

		@Override
		public void updateUI() {

		}

		@Override
		public void doTask(Message msg) throws Exception {

		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}

}
