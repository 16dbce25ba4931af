/*
 * Runs the first step of password recovery. The user enters a phone number and asks for an SMS
 * code under the "resetPassword" purpose, then submits phone and code through
 * CodeCommitRPCManager. On success the returned token goes as the "data" extra to
 * ReStartPasswordAty and this page closes. A server error shows its own message; a network failure
 * shows a fixed toast.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.network.rpc.CodeCommitRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

/**
 * 忘记密码第一步: 手机号+短信验证码, 验证通过后带着重置token进入ReStartPasswordAty
 */
public class RegisterAty extends BaseNewActivity implements View.OnClickListener {
	private EditText mPhone, mCode;
	private TextView mSendCode;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_register);
	}

	@Override
	public void setupView() {
		mPhone = (EditText) findViewById(R.id.register_phone);
		mCode = (EditText) findViewById(R.id.register_code);
		mSendCode = (TextView) findViewById(R.id.register_send_code);
		mSendCode.setOnClickListener(this);
		findViewById(R.id.register_back).setOnClickListener(this);
		findViewById(R.id.register_next).setOnClickListener(this);
	}

	@Override
	public void setModel() {
	}

	@Override
	public void onClick(View v) {
		// Read once per click and trimmed, so every branch below sees the same phone text,
		// including an empty string when nothing is typed.
		String phone = mPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.register_send_code:
			QuickLogin.sendCode(this, mSendCode, phone, "resetPassword");
			break;
		case R.id.register_next:
			// Both phone and code must be non-empty after trimming, otherwise no request is sent.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(mCode.getText().toString().trim())) {
				Toast.makeText(this, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
				break;
			}
			new CodeCommitRPCManager(this).codeCommit(phone, mCode.getText().toString().trim(), new SingleModelCallback<String>() {
				@Override
				public void onSucc(String token) {
					Intent intent = new Intent(RegisterAty.this, ReStartPasswordAty.class);
					intent.putExtra("data", token);
					startActivity(intent);
					// Finishing after starting the next screen keeps Back from returning to this
					// already verified step.
					finish();
				}

				@Override
				public void onError(String errorCode, String errorMsg) {
					Toast.makeText(RegisterAty.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onNetError(Throwable e) {
					Toast.makeText(RegisterAty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
				}
			});
			break;
		}
	}
}
