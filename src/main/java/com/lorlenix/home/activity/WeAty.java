/*
 * Shows the About page: a back image closes it, and the version label reads "版本 " plus this app's
 * versionName from PackageManager.
 */
package com.lorlenix.home.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;

/**
 * 关于我们
 */
public class WeAty extends BaseNewActivity {

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_we);
	}

	@Override
	public void setupView() {
		findViewById(R.id.we_image_fan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setModel() {
		// The package name comes from getPackageName, so the lookup targets this app; on
		// NameNotFoundException the label keeps its layout text and the trace is only printed.
		try {
			((TextView) findViewById(R.id.we_version)).setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
