/*
 * Hosts a two-page tab screen, with an apply page and a list page shown as fragments in a
 * ViewPager under a PagerSlidingTabStrip. setContent inflates the layout and copies the "advance"
 * intent extra into a static field. setModel then sets up the pager and tabs, builds the fragments
 * and attaches the back button. Because advance is static, every instance and any reader of the
 * class share one value, and the newest screen overwrites it.
 */
package com.lorlenix.home.activity;

import android.app.Service;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.DepositApplyFragment;
import com.lorlenix.home.fragment.DepositListFragment;
import com.lorlenix.home.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:申请提现
 * @class: DepositAty.java
 */
public class DepositAty extends BaseNewActivity implements View.OnClickListener {

	private View mDepositView;
	private RelativeLayout mImg_return;
	private DisplayMetrics dm;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private List<Fragment> mFragmentList;
	/**
	 * Static, so setAdvance writes one class-wide value even though the getter and setter are
	 * instance methods.
	 */
	public static String advance;
	/**
	 * Taken from the strip's selected position after the pager is attached, then used to choose
	 * the first page shown.
	 */
	private int currentPosition = 0;
	private boolean sound;
	private boolean shake;
	private boolean time;
	private Vibrator vibrator = null;
	public String title;
	public String content;
	private SharedPreferences mPreferences;

	public String getAdvance() {
		return advance;
	}

	public void setAdvance(String advance) {
		DepositAty.advance = advance;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ViewPager getPager() {
		return pager;
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the back control is handled, and initFragmentData registers it; any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.message_image_fan:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void setupView() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	@Override
	public void setContent() {
		mDepositView = LayoutInflater.from(this).inflate(R.layout.activity_message, null);
		setContentView(mDepositView);
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		// Stores whatever the extra holds into the shared static; a missing extra stores null.
		if(getIntent()!=null){
			String advance = getIntent().getStringExtra("advance");
			setAdvance(advance);
		}
		
	}

	@Override
	public void setModel() {
		// The order matters: initView finds mImg_return, which initFragmentData then gives a
		// listener. initView also attaches the adapter before the fragment list exists, which is
		// why getItem guards against a null list.
		initView();
		initFragmentData();
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	/**
	 * Page order must match the titles array in MyPagerAdapter: index 0 is the apply page and
	 * index 1 is the list page.
	 */
	private void initFragmentData() {
		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(new DepositApplyFragment());
		mFragmentList.add(new DepositListFragment());
		mImg_return.setOnClickListener(this);
	}

	private void initView() {
		switchCategory();
	}

	private void switchCategory() {
		mImg_return = (RelativeLayout) findViewById(R.id.message_image_fan);
		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.message_pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.message_tabs);
		// A limit of 2 covers both pages, so neither fragment is torn down when the user switches
		// tabs.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		tabs.setViewPager(pager);
		currentPosition = tabs.getSelectedPosition();
		pager.setCurrentItem(currentPosition);
		setTabsValue();
	}

	private void setTabsValue() {
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT);
		// Sizes convert from dp or sp to pixels with the screen metrics. For example, 2 dp at
		// density 3.0 gives 6 px, and the int cast truncates any fraction.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabs.setIndicatorColor(Color.parseColor("#FB7C6B"));
		tabs.setSelectedTextColor(Color.parseColor("#FB7C6B"));
		tabs.setTabBackground(0);
	}

	/**
	 * getCount comes from titles, so adding a page means adding both a title and a fragment at the
	 * same index.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] titles = { "申请提交", "提现列表" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions run from 0 to titles.length - 1. Returns null only while mFragmentList has
			// not yet been built.
			return mFragmentList == null ? null : mFragmentList.get(position);
		}
	}

}
