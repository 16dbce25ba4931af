/*
 * Drives an endless image carousel on a ViewPager: getCount reports Integer.MAX_VALUE pages, and
 * each position maps to urls.get(position % size). initBanner lets the subclass build its views
 * and removes an earlier banner's dots and page listener. It then adds a row of dot views to the
 * given RelativeLayout and starts near the middle so the user can swipe both ways. When autoScroll
 * is on and there is more than one image, the shared LezuApplication handler advances one page
 * every DELAY milliseconds.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.tool.JsonTool;

import java.util.List;

/**
 * 无限轮播的广告图: 底部圆点指示当前页, 可自动翻页; 子类决定点击图片的操作
 */
public abstract class BannerViewAdapter extends PagerAdapter {
	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final long DELAY = 3000;
	private List<String> urls;
	private Context context;
	private ViewPager viewPager;
	private RelativeLayout layout;
	private boolean autoScroll;
	private LinearLayout dots;
	private ViewPager.OnPageChangeListener dotFollower = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectDot(position);
		}
	};
	private Runnable runnableTask = new Runnable() {
		@Override
		public void run() {
			// Reposts itself after each step, so the loop keeps running until removeCallbacks is
			// called with this runnable.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			LezuApplication.getHandler().postDelayed(this, DELAY);
		}
	};

	public BannerViewAdapter(List<String> urls, Context context, ViewPager viewPager, RelativeLayout layout, boolean autoScroll) {
		this.urls = urls;
		this.context = context;
		this.viewPager = viewPager;
		this.layout = layout;
		this.autoScroll = autoScroll;
	}

	public abstract void CreateInnerView();

	public abstract void setPicOnclick(int position, int length);

	/**
	 * Exposed so callers can remove this same runnable from LezuApplication.getHandler().
	 */
	public Runnable getRunnableTask() {
		return runnableTask;
	}

	public void initBanner() {
		CreateInnerView();
		// With no urls nothing is attached and no auto scroll starts; getCount also returns 0 in
		// that case.
		if (urls == null || urls.isEmpty()) {
			return;
		}
		// 同一ViewPager换上新的adapter时, 先取下旧adapter的圆点和翻页监听
		if (viewPager.getAdapter() instanceof BannerViewAdapter) {
			BannerViewAdapter shown = (BannerViewAdapter) viewPager.getAdapter();
			shown.layout.removeView(shown.dots);
			viewPager.removeOnPageChangeListener(shown.dotFollower);
		}
		dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		for (int i = 0; i < urls.size(); i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(16, 16);
			dotParams.setMargins(6, 6, 6, 12);
			dots.addView(dot, dotParams);
		}
		layout.addView(dots, params);
		viewPager.setAdapter(this);
		viewPager.addOnPageChangeListener(dotFollower);
		// The start is rounded down to a multiple of the list size so that page and first image
		// line up. With 4 urls, 1073741823 % 4 is 3, so the start is 1073741820, which shows
		// urls.get(0).
		int start = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % urls.size();
		viewPager.setCurrentItem(start);
		selectDot(start);
		// Clearing first keeps repeated initBanner calls from stacking two loops of the same
		// runnable.
		LezuApplication.getHandler().removeCallbacks(runnableTask);
		if (autoScroll && urls.size() > 1) {
			LezuApplication.getHandler().postDelayed(runnableTask, DELAY);
		}
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// The page is reduced modulo the list size: page 1073741821 with 4 urls lights dot 1.
			dots.getChildAt(i).setBackgroundColor(i == position % urls.size() ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	public int getCount() {
		return urls == null || urls.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		SimpleDraweeView image = new SimpleDraweeView(context);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		image.setImageURI(Uri.parse(JsonTool.getUrl(image, urls.get(position % urls.size()))));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the raw, very large pager position together with the list size; position
				// % length gives the image index.
				setPicOnclick(position, urls.size());
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
