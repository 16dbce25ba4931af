package com.lorlenix.home.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.LandlordFindFragment;
import com.lorlenix.home.fragment.MessageFragment;
import com.lorlenix.home.fragment.OrderFragment;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.view.TabBar;

/**
 * 房东端主页面: 首页tab为LandlordFindFragment
 */
public class LandlordAty extends BaseNewActivity {
	private LandlordFindFragment landlordFindFragment;
	private Fragment[] tabs = new Fragment[4];
	private TabBar tabBar;
	private int current = -1;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_landlord);
	}

	@Override
	public void setupView() {
		tabBar = (TabBar) findViewById(R.id.landlord_tabs);
		tabBar.setOnTabListener(new TabBar.OnTabListener() {
			@Override
			public void onTab(int index) {
				onSwitch(index);
			}
		});
	}

	@Override
	public void setModel() {
		landlordFindFragment = new LandlordFindFragment();
		tabs[0] = landlordFindFragment;
		onSwitch(0);
		// 服务器端切换为房东身份后关闭房客端
		if (DentityTool.getPreferences(this).getDentity() == 1) {
			LezuApplication.getInstance().popOperactions();
		}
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
		// 申租详情: 打开订单tab, 推送(openDetails)时再打开该订单的详情
		if (app.getCode() == LezuApplication.CODE_SINGEDDETAIL) {
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(3);
			if (getIntent().getBooleanExtra("openDetails", false)) {
				getIntent().removeExtra("openDetails");
				Intent intent = new Intent(this, PayDetails.class);
				intent.putExtra("request", "request");
				intent.putExtra("order_id", app.getOrder_id());
				intent.putExtra("detail", "landroid");
				startActivity(intent);
			}
		}
	}

	// 切换到第index个tab
	public void onSwitch(int index) {
		if (index < 0 || index >= tabs.length || index == current) {
			return;
		}
		if (tabs[index] == null) {
			switch (index) {
			case 2:
				tabs[index] = new MessageFragment();
				break;
			case 3:
				tabs[index] = new OrderFragment();
				break;
			}
			if (tabs[index] == null) {
				return;
			}
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.landlord_content, tabs[index]).commitAllowingStateLoss();
		current = index;
		tabBar.select(index);
	}

	public LandlordFindFragment getLandlordFindFragment() {
		return landlordFindFragment;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.root_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.root_install) {
			Intent intent = new Intent(this, LoginStateTool.isLogin(this) ? InstallAty.class : QuickLogin.class);
			intent.putExtra("land", true);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
