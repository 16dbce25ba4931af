/*
 * Lets the user choose a side before inviting. The client button carries tag 0 and the landlord
 * button tag 1, and the tapped button's tag is passed as the "select" extra to RandomAty. This
 * screen then closes.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;

public class RandomSelectAty extends BaseNewActivity implements OnClickListener {

	private Button mLandlordBtn,mClientBtn;
	private ImageView mBack;
	private String type;

	@Override
	public void setupView() {

	}
	@Override
	public void setContent() {
		// Layout and view setup happen here rather than in setupView, which stays empty.
		setContentView(R.layout.activity_ramselect);
		initViews();
		initListeners();
	}
	private void initListeners() {
		mBack.setOnClickListener(this);
		mClientBtn.setOnClickListener(this);
		mLandlordBtn.setOnClickListener(this);
	}
	private void initViews() {
		mClientBtn = (Button) findViewById(R.id.ramclientbtn);
		mLandlordBtn = (Button) findViewById(R.id.ramlandlordbtn);
		mBack = (ImageView) findViewById(R.id.ramselect_back);
		// The tags are Integers, and onClick turns them into the strings "0" and "1" with
		// String.valueOf.
		mClientBtn.setTag(0);
		mLandlordBtn.setTag(1);
	}

	@Override
	public void setModel() {

	}
	@Override
	public boolean getIntentValue() {
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ramselect_back:
			this.finish();
			break;
		case R.id.ramclientbtn:
		case R.id.ramlandlordbtn:
			Intent in = new Intent(RandomSelectAty.this, RandomAty.class);
			in.putExtra("select",String.valueOf(v.getTag()));
			startActivity(in);
			// Finishing removes the chooser from the back stack, so going back from RandomAty does
			// not return here.
			finish();
			break;
		default:
			break;
		}
	}

}
