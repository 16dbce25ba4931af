/*
 * Hosts the landlord home screen. The TabBar calls onSwitch, which creates each tab's fragment on
 * first use, caches it in tabs and swaps it into landlord_content. Navigation requests arrive as a
 * code held on LezuApplication. onResume reads that code, resets it to CODE_INVALID and switches
 * to the matching tab; for CODE_SINGEDDETAIL it may also open PayDetails for the application's
 * order id. setModel shows the index tab, closes the client screens when the stored identity is 1,
 * and shows a one-time welcome dialog keyed on the "wel" preference.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.LandlordFindFragment;
import com.lorlenix.home.fragment.ListFragment;
import com.lorlenix.home.fragment.MessageFragment;
import com.lorlenix.home.fragment.OrderFragment;
import com.lorlenix.home.fragment.MyFragment;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.view.TabBar;

/**
 * 房东端主页面: 首页tab为LandlordFindFragment, 页面跳转的状态(code)保存在LezuApplication中
 */
public class LandlordAty extends BaseNewActivity {
	/** tab: 首页, 看房清单, 消息, 订单 */
	public static final int TAB_FIND = 0, TAB_LOOK = 1, TAB_NEWS = 2, TAB_ORDER = 3;
	/**
	 * Indexed by the TAB_ constants. A slot stays null until its tab is first shown, and after
	 * that the same fragment instance is reused.
	 */
	private Fragment[] tabs = new Fragment[4];
	/**
	 * -1 means no tab has been shown yet, so the first onSwitch call always goes through.
	 */
	private int current = -1;
	private TabBar tabBar;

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
		MyFragment.attachTo(this);
		findViewById(R.id.root_install).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users who are not logged in are sent to QuickLogin first; the "land" extra is
				// passed to either target.
				Intent intent = new Intent(context, LoginStateTool.isLogin(context) ? InstallAty.class : QuickLogin.class);
				intent.putExtra("land", true);
				startActivity(intent);
			}
		});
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
		onSwitch(TAB_FIND);
		// 服务器端切换为房东身份后关闭房客端
		if (DentityTool.getPreferences(this).getDentity() == 1) {
			LezuApplication.getInstance().popOperactions();
		}
		// 首次进入房东版的欢迎(退出登录时wel重置为0)
		SharedPreferences landlord = getSharedPreferences("landlord", MODE_PRIVATE);
		if (landlord.getInt("wel", 0) == 0) {
			new android.app.AlertDialog.Builder(this).setTitle("欢迎使用房东版")
					.setMessage("在这里发布房源、管理上下架，查看浏览、预约、看房和评价").setPositiveButton("知道了", null).show();
			// The flag is written right after the dialog is shown, so the dialog appears once
			// until something resets "wel" to 0.
			landlord.edit().putInt("wel", 1).commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets onResume see an openDetails extra delivered to this existing
		// instance.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LezuApplication app = LezuApplication.getInstance();
		switch (app.getCode()) {
		case LezuApplication.CODE_JUMP_TO_INDEX:
			// The code is cleared before switching, so a later resume does not repeat the same
			// jump.
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(TAB_FIND);
			break;
		// 看房清单: 清除code后切换; 订单tab读取code后自行清除
		case LezuApplication.CODE_MULTI_KANFANG:
		case LezuApplication.CODE_AGREE_KANFANG:
		case LezuApplication.CODE_SINGEDLIST:
		case LezuApplication.CODE_SINGLE_KANFANG:
		case LezuApplication.CODE_JUMP2_YUE:
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(TAB_LOOK);
			break;
		case LezuApplication.CODE_SINGEDDETAIL:
			// 订单tab在openDetails时打开getOrder_id()的订单详情
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(TAB_ORDER);
			// 推送(openDetails)时打开该订单的详情
			if (getIntent().getBooleanExtra("openDetails", false)) {
				// The extra is removed so that a later CODE_SINGEDDETAIL resume on the same intent
				// does not reopen this detail page.
				getIntent().removeExtra("openDetails");
				Intent intent = new Intent(this, PayDetails.class);
				intent.putExtra("request", "request");
				intent.putExtra("order_id", app.getOrder_id());
				// "landroid" marks the landlord view, which makes PayDetails hide the order log
				// link.
				intent.putExtra("detail", "landroid");
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Returns null until onSwitch has created the index tab.
	 */
	public LandlordFindFragment getLandlordFindFragment() {
		return (LandlordFindFragment) tabs[TAB_FIND];
	}

	// 切换到第index个tab
	public void onSwitch(int index) {
		// Out-of-range indexes and the tab already shown are ignored, so repeated taps do not
		// re-run the fragment transaction.
		if (index < 0 || index >= tabs.length || index == current) {
			return;
		}
		if (tabs[index] == null) {
			switch (index) {
			case TAB_FIND:
				tabs[index] = new LandlordFindFragment();
				break;
			case TAB_ORDER:
				tabs[index] = new OrderFragment();
				break;
			case TAB_LOOK:
				tabs[index] = new ListFragment();
				break;
			case TAB_NEWS:
				tabs[index] = new MessageFragment();
				break;
			}
		}
		// commitAllowingStateLoss lets the switch happen even after the activity state has been
		// saved, without throwing; in that case the change may not survive a restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.landlord_content, tabs[index]).commitAllowingStateLoss();
		current = index;
		tabBar.select(index);
	}

}
