/*
 * A screen on BaseNewActivity whose hooks do nothing; it sets no layout, and getIntentValue
 * returns false.
 */
package com.lorlenix.home.activity;

import android.view.View;

import com.lorlenix.home.BaseNewActivity;

public class ReturnMsgAty extends BaseNewActivity {

	private View mReturnmsg;

	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {

	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

}
