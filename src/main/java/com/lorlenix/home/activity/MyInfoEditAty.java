/*
 * Edits the user's profile. setModel loads the current values through UserInfoConfigRPCManager
 * into the four text inputs and the sex group, and the save button collects them into a map for
 * UserInfoEditRPCManager, closing the page on success. Sex is carried as a string in both
 * directions: "1" checks the boy button, "2" checks the girl button, and any other value leaves
 * the group unchanged. On save, an unchecked group sends "0".
 */
package com.lorlenix.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.network.model.UserInfoConfigData;
import com.lorlenix.network.model.UserInfoEditData;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.UserInfoConfigRPCManager;
import com.lorlenix.network.rpc.UserInfoEditRPCManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料修改: 先取当前资料(UserInfoConf), 保存时提交修改(UserInfoEdit)
 */
public class MyInfoEditAty extends BaseNewActivity implements View.OnClickListener {
	private EditText nickname, age, career, introduce;
	private RadioGroup sex;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_my_info_edit);
	}

	@Override
	public void setupView() {
		nickname = (EditText) findViewById(R.id.info_nickname);
		age = (EditText) findViewById(R.id.info_age);
		career = (EditText) findViewById(R.id.info_career);
		introduce = (EditText) findViewById(R.id.info_introduce);
		sex = (RadioGroup) findViewById(R.id.info_sex);
		findViewById(R.id.go_back).setOnClickListener(this);
		findViewById(R.id.info_save).setOnClickListener(this);
	}

	@Override
	public void setModel() {
		new UserInfoConfigRPCManager(this).getUserInfoConfig(new SingleModelCallback<UserInfoConfigData>() {
			@Override
			public void onSucc(UserInfoConfigData data) {
				// A successful call without data leaves the fields as laid out instead of failing.
				if (data == null) {
					return;
				}
				nickname.setText(data.getNickname());
				age.setText(data.getAge());
				career.setText(data.getCareer());
				introduce.setText(data.getIntroduce());
				// Comparing with the literal first keeps a null sex from throwing.
				if ("1".equals(data.getSex())) {
					sex.check(R.id.info_sex_boy);
				} else if ("2".equals(data.getSex())) {
					sex.check(R.id.info_sex_girl);
				}
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.info_save:
			// Text is sent untrimmed and without local checks, so empty fields go to the server as
			// empty strings.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("nickname", nickname.getText().toString());
			// Example: with nothing checked, getCheckedRadioButtonId returns -1, which matches
			// neither id, so "0" is sent.
			map.put("sex", sex.getCheckedRadioButtonId() == R.id.info_sex_boy ? "1"
					: sex.getCheckedRadioButtonId() == R.id.info_sex_girl ? "2" : "0");
			map.put("age", age.getText().toString());
			map.put("career", career.getText().toString());
			map.put("introduce", introduce.getText().toString());
			new UserInfoEditRPCManager(this).editUserInfo(map, new SingleModelCallback<UserInfoEditData>() {
				@Override
				public void onSucc(UserInfoEditData data) {
					// Only success closes the page; error paths keep the user's edits on screen
					// for another try.
					Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
				}

				@Override
				public void onError(String errorCode, String errorMsg) {
					Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onNetError(Throwable e) {
					Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
				}
			});
			break;
		}
	}
}
