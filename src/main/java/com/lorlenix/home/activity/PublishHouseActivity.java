/*
 * Opens the H5 house-publishing page inside AppsAcitivity. It sets the title and url from the
 * intent extras and hides the share button.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.view.View;

import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.api.LezuUrlApi;

/**
 * 发布房源(H5): publishType 1 整租, 2 合租
 */
public class PublishHouseActivity extends AppsAcitivity {

	@Override
	public boolean getIntentValue() {
		// Any value other than 2, including a missing extra, gets the whole-rent title, but the
		// raw number is still sent in the URL.
		int publishType = getIntent().getIntExtra("publishType", 1);
		title = publishType == 2 ? "发布合租" : "发布整租";
		// The url extra must already end with a query separator such as "?" or "&", because uuid
		// is appended directly after it. currentTime is in seconds. Values are appended as-is, so
		// a missing extra becomes the text "null" and a missing token gives an empty accesstoken.
		url = LezuUrlApi.H5_BASE_URL + getIntent().getStringExtra("url") + "uuid=" + LezuApplication.getInstance().getChannelid()
				+ "&version=1.0.0&clientType=" + getIntent().getStringExtra("clientType") + "&currentTime=" + System.currentTimeMillis() / 1000
				+ "&userId=" + getIntent().getStringExtra("user_id") + "&accesstoken="
				+ getSharedPreferences("accesstoken", Context.MODE_PRIVATE).getString("token", "") + "&publishType=" + publishType
				+ "&openSource=nativeApp";
		return true;
	}

	@Override
	public void setupView() {
		super.setupView();
		// Runs after the base setup so the share button it hides is already in place.
		findViewById(R.id.web_share).setVisibility(View.GONE);
	}
}
