/*
 * Loads the url from the intent into a WebView with JavaScript and DOM storage on and shows the
 * passed title. The share button sends title, content and url through ShareTool.wechatShare.
 */
package com.lorlenix.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.tool.ShareTool;

/**
 * 活动页(H5): 打开广告图的url, 活动的标题和内容用于分享到朋友圈
 */
public class AppsAcitivity extends BaseNewActivity implements View.OnClickListener {

	protected String url, title, content;
	protected WebView webView;

	@Override
	public boolean getIntentValue() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("activity_title");
		content = getIntent().getStringExtra("activity_content");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_web_page);
	}

	@Override
	public void setupView() {
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser app.
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.web_image_fan).setOnClickListener(this);
		findViewById(R.id.web_share).setOnClickListener(this);
	}

	@Override
	public void setModel() {
		((TextView) findViewById(R.id.web_title)).setText(title);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_image_fan:
			finish();
			break;
		case R.id.web_share:
			// thumb is a static field on ShareTool, so it is reset here before each share from
			// this page.
			ShareTool.thumb = null;
			ShareTool.wechatShare(1, this, title, content, url);
			break;
		default:
			break;
		}
	}
}
