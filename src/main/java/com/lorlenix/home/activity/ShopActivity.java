/*
 * Opens the points shop H5 page through AppsAcitivity and hides its share button. The URL is built
 * in getIntentValue from the user id and the token stored under "token" in the "accesstoken"
 * preferences.
 */
package com.lorlenix.home.activity;

import android.view.View;

import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.api.LezuUrlApi;

/**
 * 积分商城(H5), 以当前用户的userId和accesstoken打开
 */
public class ShopActivity extends AppsAcitivity {

	@Override
	public boolean getIntentValue() {
		title = "积分商城";
		url = LezuUrlApi.H5_BASE_URL + "/house/appShop.html?userId=" + LezuApplication.getInstance().getUser_id(this)
				+ "&accesstoken=" + getSharedPreferences("accesstoken", MODE_PRIVATE).getString("token", "") + "&openSource=nativeApp";
		return true;
	}

	@Override
	public void setupView() {
		super.setupView();
		findViewById(R.id.web_share).setVisibility(View.GONE);
	}
}
