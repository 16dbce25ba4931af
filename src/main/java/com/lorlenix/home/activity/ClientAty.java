package com.lorlenix.home.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.ClientFindFragment;

/**
 * 房客端主页面: 各个tab的宿主, 页面跳转的状态(code)保存在LezuApplication中
 */
public class ClientAty extends BaseNewActivity {
	private Fragment[] tabs = new Fragment[1];
	private int current = -1;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_client);
	}

	@Override
	public void setupView() {
	}

	@Override
	public void setModel() {
		onSwitch(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LezuApplication app = LezuApplication.getInstance();
		if (app.getCode() == LezuApplication.CODE_JUMP_TO_INDEX) {
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(0);
		}
	}

	// 切换到第index个tab
	public void onSwitch(int index) {
		if (index < 0 || index >= tabs.length || index == current) {
			return;
		}
		if (tabs[index] == null) {
			switch (index) {
			case 0:
				tabs[index] = new ClientFindFragment();
				break;
			}
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.client_content, tabs[index]).commitAllowingStateLoss();
		current = index;
	}
}
