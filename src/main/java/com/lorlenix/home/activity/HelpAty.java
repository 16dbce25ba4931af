package com.lorlenix.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;

public class HelpAty extends BaseNewActivity implements View.OnClickListener {
	private RelativeLayout  mImg_return;
	private View mHelplayout;
	private WebView web_view_help;

	@Override
	public void setupView() {
		
	}

	@Override
	public void setContent() {
		mHelplayout = LayoutInflater.from(this).inflate(R.layout.activity_help_aty, null);  
		web_view_help = (WebView) mHelplayout.findViewById(R.id.web_view_help);
		web_view_help.loadUrl("http://api.homes.example//app_h5/house_detail/help.html");
		setContentView(mHelplayout);
	}

	@Override
	public void setModel() {
		initView();
	}
	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(HelpAty.this);
	}

	private void initView() {
		mImg_return = (RelativeLayout) mHelplayout.findViewById(R.id.help_image_fan);
		mImg_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_image_fan:
			finish();
			break;

		default:
			break;
		}
	}
}
