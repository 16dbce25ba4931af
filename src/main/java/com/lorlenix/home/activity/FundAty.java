/*
 * Shows the withdrawable balance passed in as the "advance" extra and offers a button to apply for
 * a withdrawal. setModel finds the views, writes the balance, and registers one click handler for
 * both the apply button and the back control. Applying starts DepositAty with the same extra and
 * closes this screen.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;

/**
 * 
 * @Description:资金主页
 * @class: FundAty.java
 */
public class FundAty extends BaseNewActivity implements View.OnClickListener {

	private TextView mTextRemaining;
	private Button mBtnApply;
	private View mFundView;
	private RelativeLayout fund_image_fan;

	@Override
	public void setupView() {
	}

	@Override
	public void setContent() {
		mFundView = LayoutInflater.from(this).inflate(R.layout.activity_fund_aty, null);
		setContentView(mFundView);
	}

	@Override
	public void setModel() {
		// The views must be found before initData writes the balance and before initListener
		// attaches to them.
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mBtnApply.setOnClickListener(this);
		fund_image_fan.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	private void initData() {
		if(getIntent()!=null){
			String advance = getIntent().getStringExtra("advance");
			// A missing extra yields null, which the TextView shows as empty text.
			mTextRemaining.setText(advance);
		}
		
	}

	private void initView() {
		mTextRemaining = (TextView) mFundView.findViewById(R.id.fund_text_remaining);
		mBtnApply = (Button) mFundView.findViewById(R.id.fund_btn_apply);
		fund_image_fan=(RelativeLayout)mFundView.findViewById(R.id.fund_image_fan);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fund_image_fan:
			finish();
			break;
		case R.id.fund_btn_apply:
			Intent intent=new Intent(this, DepositAty.class);
			// Forwards the raw extra rather than the displayed text. The call to finish means
			// going back from DepositAty skips this screen.
			intent.putExtra("advance", getIntent().getStringExtra("advance"));
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

}
