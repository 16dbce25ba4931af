/*
 * Hosts the tenant home screen's four tab fragments. onSwitch creates each fragment on first use
 * and swaps it into client_content. onResume reads a one-shot jump code from LezuApplication,
 * resets it to CODE_INVALID and switches to the matching tab. It also handles the logout and
 * role-switch flags in the intent, after which the other screens are closed. The unread badge
 * comes from the chat SDK: it is refreshed in onResume and on each new-message event while the
 * listener is registered, from onResume until onStop.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.ClientFindFragment;
import com.lorlenix.home.fragment.ListFragment;
import com.lorlenix.home.fragment.MyFragment;
import com.lorlenix.home.fragment.NewsFragment;
import com.lorlenix.home.fragment.OrderFragment;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.view.TabBar;

/**
 * 房客端主页面: 各个tab的宿主, 页面跳转的状态(code)保存在LezuApplication中
 */
public class ClientAty extends BaseNewActivity implements EMEventListener {
	/**
	 * Tabs are filled in lazily. Index 2 always holds a NewsFragment, which getNewsFragment()
	 * relies on for its cast.
	 */
	private Fragment[] tabs = new Fragment[4];
	private TabBar tabBar;
	/**
	 * The value -1 ensures that the first onSwitch(0) is not skipped by the "already current"
	 * check.
	 */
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
		MyFragment.attachTo(this);
		findViewById(R.id.root_install).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to QuickLogin instead of InstallAty.
				Intent intent = new Intent(context, LoginStateTool.isLogin(context) ? InstallAty.class : QuickLogin.class);
				startActivity(intent);
			}
		});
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
		// Without setIntent, getIntent() in onResume would still return the first intent and miss
		// the flags carried by this one.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LezuApplication app = LezuApplication.getInstance();
		// 退出登录(以游客身份)或服务器端切换为房客后, 关闭房东端等其它页面
		Intent intent = getIntent();
		// Either flag closes the other pages, but only logout_asTravel also switches the stored
		// identity back to tenant.
		if (intent.getBooleanExtra("logout_asTravel", false) || intent.getBooleanExtra("landToClient", false)) {
			if (intent.getBooleanExtra("logout_asTravel", false)) {
				DentityTool.getPreferences(this).switchClientDentity();
			}
			// The extras are removed so that later resumes with the same intent do not repeat the
			// identity switch and page cleanup.
			intent.removeExtra("logout_asTravel");
			intent.removeExtra("landToClient");
			app.setRootActivity(this);
			app.popOperactions();
		}
		// Each code is reset before switching, so it is acted on only once. Once one matches, the
		// later checks in this method see CODE_INVALID.
		if (app.getCode() == LezuApplication.CODE_JUMP_TO_INDEX) {
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(0);
		}
		if (app.getCode() == LezuApplication.CODE_JUMP_TRANSATION2 || app.getCode() == LezuApplication.CODE_AGREE_ORDER_APPLY) {
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(3);
		}
		if (app.getCode() == LezuApplication.CODE_JUMP_TO_CLIENT_SINGEDLIST) {
			app.setCode(LezuApplication.CODE_INVALID);
			onSwitch(1);
		}
		updateUnreadLabel();
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		updateUnreadLabel();
	}

	// 未读消息数显示在"消息"tab上
	public void updateUnreadLabel() {
		// This is the SDK's unread total across all conversations, not just one.
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		TextView label = (TextView) findViewById(R.id.client_unread);
		label.setText(String.valueOf(count));
		label.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	// 看房清单加载后: "看房"tab上显示预约的房源数
	public void getBookOrder() {
		// This looks up the pull-to-refresh list by id in the whole activity, so it only works
		// while the fragment holding that list is attached. The count is the sum of children over
		// all groups; for example, groups with 2 and 3 children give "看房(5)", and 0 gives plain
		// "看房".
		ExpandableListAdapter adapter = ((PullToRefreshExpandableListView) findViewById(R.id.face_pull_refresh_lists)).getRefreshableView().getExpandableListAdapter();
		int count = 0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			count += adapter.getChildrenCount(i);
		}
		((TextView) findViewById(R.id.client_tab_look)).setText(count > 0 ? "看房(" + count + ")" : "看房");
	}

	public NewsFragment getNewsFragment() {
		return (NewsFragment) tabs[2];
	}

	// 切换到第index个tab
	public void onSwitch(int index) {
		// An index out of range, or the tab already showing, is a no-op, which also avoids
		// replacing a fragment with itself.
		if (index < 0 || index >= tabs.length || index == current) {
			return;
		}
		if (tabs[index] == null) {
			switch (index) {
			case 0:
				tabs[index] = new ClientFindFragment();
				break;
			case 1:
				tabs[index] = new ListFragment();
				break;
			case 2:
				tabs[index] = new NewsFragment();
				// The arguments bundle is created once here, so later switches to this tab can
				// write into it.
				tabs[index].setArguments(new Bundle());
				break;
			case 3:
				tabs[index] = new OrderFragment();
				break;
			}
		}
		if (index == 2) {
			// 订阅房源按钮(code 22)进入时打开"订阅房源"子tab
			boolean subscribe = LezuApplication.getInstance().getCode() == LezuApplication.CODE_JUMP_TO_CLIENT_SUBSCRIBELIST;
			// Both keys are rewritten on every switch to this tab. The code is read but not reset
			// here; it decides "1"/true for the subscribe sub-tab and "0"/false otherwise.
			tabs[index].getArguments().putString("aa", subscribe ? "1" : "0");
			tabs[index].getArguments().putBoolean("boolean", subscribe);
		}
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state, where commit() would throw.
		getSupportFragmentManager().beginTransaction().replace(R.id.client_content, tabs[index]).commitAllowingStateLoss();
		current = index;
		// Selecting the bar here keeps it in step when a switch comes from a jump code rather than
		// a tap.
		tabBar.select(index);
	}
}
