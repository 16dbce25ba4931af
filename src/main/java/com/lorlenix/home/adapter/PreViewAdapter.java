/*
 * Full-screen photo pager that forwards each image tap from MyImagePagerAdapter to the subclass's
 * setOnChildPictureClick; its constructor reorders urls and viewPager into the parent's argument
 * order.
 */
package com.lorlenix.home.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 全屏预览房屋图片的适配器
 */
public abstract class PreViewAdapter extends MyImagePagerAdapter {

	public PreViewAdapter(Activity activity, List<String> urls, ViewPager viewPager) {
		super(activity, viewPager, urls);
	}

	public abstract void setOnChildPictureClick();

	@Override
	public void setOnPictureClickListener() {
		setOnChildPictureClick();
	}
}
