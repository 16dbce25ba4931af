/*
 * Shows a fixed contract page from the rental API in a WebView and closes when the return bar is
 * tapped. It registers with the application on start and unregisters on destroy.
 */
package com.lorlenix.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;

public class YuYueYangBen extends BaseNewActivity {
	private View mYangBen;
	private WebView mWebView;
	private RelativeLayout btn_return;

	@Override
	public void setContent() {
		mYangBen = LayoutInflater.from(context).inflate(R.layout.yang_ben, null);
		setContentView(mYangBen);
		mWebView = (WebView) mYangBen.findViewById(R.id.web_view_yangben);
		// The page is loaded once, when setContent builds the view; the base URL and the path are
		// joined by a double slash.
		mWebView.loadUrl("https://api.rental.example//app_h5/house_detail/empty_contract.html");
		btn_return = (RelativeLayout) mYangBen.findViewById(R.id.yangben_return);
		btn_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
	}
	@Override
	public void setupView() {
		
	}
	@Override
	public void setModel() {
		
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
	@Override
	public boolean getIntentValue() {
		return true;
	}
}
