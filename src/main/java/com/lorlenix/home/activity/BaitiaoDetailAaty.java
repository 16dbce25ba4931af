/*
 * Static page shown from its layout. The only wired view is the back button, which closes it, and
 * no data is requested.
 */
package com.lorlenix.home.activity;

import android.view.View;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;

/**
 * 白条(房租分期)协议说明
 */
public class BaitiaoDetailAaty extends BaseNewActivity {

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_baitiao_detail);
	}

	@Override
	public void setupView() {
		findViewById(R.id.baitiao_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setModel() {
	}
}
