package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.LandlordFindFragment;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;

/**
 * 房东端主页面: 首页tab为LandlordFindFragment
 */
public class LandlordAty extends BaseNewActivity implements View.OnClickListener {
	private LandlordFindFragment landlordFindFragment;
	private ChatAllHistoryFragment chatHistoryFragment = new ChatAllHistoryFragment();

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
		findViewById(R.id.landlord_tab_home).setOnClickListener(this);
		findViewById(R.id.landlord_tab_news).setOnClickListener(this);
	}

	// 首页 / 消息(会话列表)
	@Override
	public void onClick(View v) {
		getSupportFragmentManager().beginTransaction().replace(R.id.landlord_content,
				v.getId() == R.id.landlord_tab_news ? chatHistoryFragment : landlordFindFragment).commitAllowingStateLoss();
	}

	@Override
	public void setModel() {
		landlordFindFragment = new LandlordFindFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.landlord_content, landlordFindFragment).commitAllowingStateLoss();
		// 服务器端切换为房东身份后关闭房客端
		if (DentityTool.getPreferences(this).getDentity() == 1) {
			LezuApplication.getInstance().popOperactions();
		}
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
