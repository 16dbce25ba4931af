package com.lorlenix.home.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;

/**
 * 发布房源(H5): publishType 1 整租, 2 合租
 */
public class PublishHouseActivity extends BaseNewActivity {
	private String user_id, clientType, url;
	private int publishType;
	private WebView webView;

	@Override
	public boolean getIntentValue() {
		user_id = getIntent().getStringExtra("user_id");
		clientType = getIntent().getStringExtra("clientType");
		url = getIntent().getStringExtra("url");
		publishType = getIntent().getIntExtra("publishType", 1);
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_publish_house);
	}

	@Override
	public void setupView() {
		((TextView) findViewById(R.id.publish_title)).setText(publishType == 2 ? "发布合租" : "发布整租");
		findViewById(R.id.publish_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.publish_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void setModel() {
		String query = "uuid=" + LezuApplication.getInstance().getChannelid() + "&version=1.0.0&clientType=" + clientType
				+ "&currentTime=" + System.currentTimeMillis() / 1000 + "&userId=" + user_id + "&accesstoken="
				+ getSharedPreferences("accesstoken", Context.MODE_PRIVATE).getString("token", "")
				+ "&publishType=" + publishType + "&openSource=nativeApp";
		webView.loadUrl("https://api.rental.example/app_h5" + url + query);
	}
}
