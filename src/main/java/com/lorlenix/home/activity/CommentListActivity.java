package com.lorlenix.home.activity;

import com.lorlenix.home.BaseNewActivity;

public class CommentListActivity extends BaseNewActivity {

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
	}

	@Override
	public void setupView() {
	}

	@Override
	public void setModel() {
	}
}
