package com.lorlenix.home.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.ClientFindFragment;
import com.lorlenix.home.fragment.OrderFragment;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.view.TabBar;

/**
 * 房客端主页面: 各个tab的宿主, 页面跳转的状态(code)保存在LezuApplication中
 */
public class ClientAty extends BaseNewActivity {
	private Fragment[] tabs = new Fragment[4];
	private TabBar tabBar;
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
		tabBar = (TabBar) findViewById(R.id.client_tabs);
		tabBar.setOnTabListener(new TabBar.OnTabListener() {
			@Override
			public void onTab(int index) {
				onSwitch(index);
			}
		});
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
		// 退出登录(以游客身份)或服务器端切换为房客后, 关闭房东端等其它页面
		Intent intent = getIntent();
		if (intent.getBooleanExtra("logout_asTravel", false) || intent.getBooleanExtra("landToClient", false)) {
			if (intent.getBooleanExtra("logout_asTravel", false)) {
				DentityTool.getPreferences(this).switchClientDentity();
			}
			intent.removeExtra("logout_asTravel");
			intent.removeExtra("landToClient");
			app.setRootActivity(this);
			app.popOperactions();
		}
		if (app.getCode() == LezuApplication.CODE_JUMP_TO_INDEX) {
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(0);
		}
		if (app.getCode() == LezuApplication.CODE_JUMP_TRANSATION2) {
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(3);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.root_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.root_install) {
			startActivity(new Intent(this, LoginStateTool.isLogin(this) ? InstallAty.class : QuickLogin.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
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
			case 3:
				tabs[index] = new OrderFragment();
				break;
			}
			if (tabs[index] == null) {
				return;
			}
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.client_content, tabs[index]).commitAllowingStateLoss();
		current = index;
		tabBar.select(index);
	}
}
