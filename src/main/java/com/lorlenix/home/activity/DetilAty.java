package com.lorlenix.home.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;

/**
 * 
 * @Description:客户详细信息
 * @class: DetilAty.java
 */
public class DetilAty extends BaseNewActivity {

	private View mDetilLayout;

	@Override
	public void setupView() {
	}

	@Override
	public void setContent() {
		mDetilLayout = LayoutInflater.from(this).inflate(R.layout.activity_client_detil, null);
		setContentView(mDetilLayout);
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
		return false;
	}

}
