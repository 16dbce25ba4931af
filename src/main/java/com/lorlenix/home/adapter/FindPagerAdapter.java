/*
 * Pages through a list of picture URLs in a ViewPager that seems endless. getCount reports
 * Integer.MAX_VALUE for a non-empty list, and instantiateItem wraps each page position into the
 * list with a modulo, creating one SimpleDraweeView per page sized to the pager. Subclasses handle
 * taps in setPicOnclick.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.home.tool.JsonTool;

import java.util.List;

public abstract class FindPagerAdapter extends PagerAdapter {

	private List<String> mUrllist;
	private Context context;
	private ViewPager viewPager;


	public FindPagerAdapter(List<String> list, ViewPager viewPager,
			Context context) {
		this.mUrllist = list;
		this.context = context;
		this.viewPager = viewPager;
	}

	@Override
	//设置无限轮播(空列表没有页)
	public int getCount() {
		return mUrllist.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * Cached from the pager on the first instantiateItem that sees a measured height. While height
	 * stays 0, both values are read again on the next page.
	 */
	private int width, height;

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		SimpleDraweeView sdv = new SimpleDraweeView(context);
		if (height == 0) {
			height = viewPager.getMeasuredHeight();
			width = viewPager.getMeasuredWidth();
		}
		sdv.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		// Wraps the page position into the list: with 3 URLs, page 7 shows URL 7 % 3 = 1.
		sdv.setImageURI(Uri.parse(JsonTool.getUrl(sdv, mUrllist.get(position % mUrllist.size()))));
		sdv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the unwrapped page position, so an implementation must take it modulo the
				// list size itself to find the tapped picture.
				setPicOnclick(position);
			}
		});
		container.addView(sdv);
		return sdv;
	}

	public abstract void setPicOnclick(int position);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((SimpleDraweeView) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
