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
import com.lorlenix.home.fragment.MyFragment;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;

/**
 * 房东端主页面: 首页tab为LandlordFindFragment, 页面跳转的状态(code)保存在LezuApplication中
 */
public class LandlordAty extends BaseNewActivity implements View.OnClickListener {
	/** tab: 首页, 看房清单, 订单, 消息 */
	public static final int TAB_FIND = 0, TAB_LOOK = 1, TAB_ORDER = 2, TAB_NEWS = 3;
	private Fragment[] tabs = new Fragment[4];
	private int current = -1;
	private LandlordFindFragment landlordFindFragment;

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
				Intent intent = new Intent(context, LoginStateTool.isLogin(context) ? InstallAty.class : QuickLogin.class);
				intent.putExtra("land", true);
				startActivity(intent);
			}
		});
		findViewById(R.id.landlord_tab_home).setOnClickListener(this);
		findViewById(R.id.landlord_tab_look).setOnClickListener(this);
		findViewById(R.id.landlord_tab_news).setOnClickListener(this);
	}

	// 首页 / 看房清单 / 消息(会话列表)
	@Override
	public void onClick(View v) {
		onSwitch(v.getId() == R.id.landlord_tab_news ? TAB_NEWS : v.getId() == R.id.landlord_tab_look ? TAB_LOOK : TAB_FIND);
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
			landlord.edit().putInt("wel", 1).commit();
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
		switch (app.getCode()) {
		case LezuApplication.CODE_JUMP_TO_INDEX:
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
			app.setJump2SignedDetail(getIntent().getBooleanExtra("openDetails", false));
			onSwitch(TAB_ORDER);
			break;
		}
	}

	public LandlordFindFragment getLandlordFindFragment() {
		return landlordFindFragment;
	}

	// 切换到第index个tab
	public void onSwitch(int index) {
		if (index < 0 || index >= tabs.length || index == current) {
			return;
		}
		if (tabs[index] == null) {
			switch (index) {
			case TAB_FIND:
				tabs[index] = landlordFindFragment = new LandlordFindFragment();
				break;
			case TAB_LOOK:
				tabs[index] = new ListFragment();
				break;
			case TAB_NEWS:
				tabs[index] = new ChatAllHistoryFragment();
				break;
			}
		}
		if (tabs[index] == null) {
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.landlord_content, tabs[index]).commitAllowingStateLoss();
		current = index;
	}

}
