/*
 * Pages through house photos with one SimpleDraweeView per url, created in instantiateItem and
 * removed in destroyItem. The view itself is the page key, matched by identity in
 * isViewFromObject. A tap on any image calls the subclass's setOnPictureClickListener without
 * passing the position.
 */
package com.lorlenix.home.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.home.tool.JsonTool;

import java.util.List;

/**
 * 房屋图片的翻页适配器, 点击图片的操作由子类决定
 */
public abstract class MyImagePagerAdapter extends PagerAdapter {
	private Activity activity;
	private List<String> urls;

	public MyImagePagerAdapter(Activity activity, ViewPager viewPager, List<String> urls) {
		this.activity = activity;
		this.urls = urls;
	}

	public abstract void setOnPictureClickListener();

	@Override
	public int getCount() {
		// A null url list gives zero pages.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SimpleDraweeView image = new SimpleDraweeView(activity);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// position indexes urls directly, with no wraparound as in BannerViewAdapter.
		image.setImageURI(Uri.parse(JsonTool.getUrl(image, urls.get(position))));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOnPictureClickListener();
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
