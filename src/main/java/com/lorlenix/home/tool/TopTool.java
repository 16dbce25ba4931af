/*
 * Fills a shared top bar layout inside a given view, with overloads for a title only, a title with
 * right text, and titles with left text or images plus click listeners. Each overload finds its
 * views by fixed ids in the passed view before setting them, so that view must contain those ids.
 */
package com.lorlenix.home.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.activity.R;

/**
 * 通用顶部导航栏
 * 
 */
public class TopTool {

	private Context context;

	/**
	 * These fields hold the views from the most recent call and are overwritten by each one.
	 */
	private TextView mTopText, mRighttext,mLeftText;

	private ImageView mTopImage, mLeftimg,mrighttwoimg;

	public TopTool(Context context) {

		super();
		this.context = context;

	}

	// 封装个人的图表
	public void MyTopTool(Activity activity, View view, String text, int image) {

		mTopText = (TextView) view.findViewById(R.id.lezu_top_text);
		mTopImage = (ImageView) view.findViewById(R.id.lezu_top_img);
		mTopText.setText(text);

	}

	public void MyTopTool(Activity activity, View view, String text) {

		mTopText = (TextView) view.findViewById(R.id.lezu_top_text);
		mTopText.setText(text);

	}

	// 封装带有右边控制
	public void MyTopTool(Activity activity, View view, String text,
			String righttext, boolean Landload,
			android.view.View.OnClickListener listener) {

		mTopText = (TextView) view.findViewById(R.id.lezu_top_text);
		mRighttext = (TextView) view.findViewById(R.id.lezu_top_right_text);

		// The right text is shown even when Landload is false, then without new text or a
		// listener.
		mRighttext.setVisibility(View.VISIBLE);

		mTopText.setText(text);

		if (Landload) {

			mRighttext.setText(righttext);
			mRighttext.setOnClickListener(listener);

		}
	}

	public void MyTopTool(Activity activity, View view, String text,
			int leftimg, int right, int righttwo) {

	}

	// 个人封装的头部
	public void MyTopTool(Activity activity, View view, String text,
			int image, String Lefttext, boolean righttext,
			android.view.View.OnClickListener listener) {

		mTopText = (TextView) view.findViewById(R.id.lezu_top_text);
		mTopImage = (ImageView) view.findViewById(R.id.lezu_top_img);
		mTopText.setText(text);
		mTopImage.setImageResource(R.drawable.my_top);
		// Only the left text gets the listener.
		mLeftText = (TextView) view.findViewById(R.id.lezu_left_text);
		mLeftText.setText(Lefttext);
		mLeftText.setOnClickListener(listener);
		
		
	}

	public void MyTopTool(Activity activity, View view, String text,
			int leftimg, int rightimg, int alignrightimg,
			android.view.View.OnClickListener leftlistener, boolean aa) {

		mTopText = (TextView) view.findViewById(R.id.lezu_top_text);
		mTopImage = (ImageView) view.findViewById(R.id.lezu_top_img);
		mrighttwoimg= (ImageView) view.findViewById(R.id.lezu_search_img);
		mLeftimg= (ImageView) view.findViewById(R.id.lezu_left_img);
			
		mLeftimg.setImageResource(R.drawable.map);
		mrighttwoimg.setImageResource(R.drawable.search_img);
		
		mTopText.setText(text);
		mTopImage.setImageResource(R.drawable.my_top);
		// Both images share one listener, which must tell them apart by the clicked view.
		mrighttwoimg.setOnClickListener(leftlistener);
		mLeftimg.setOnClickListener(leftlistener);

	}

	public void MyTopTool(Activity activity, View view, String text,
			int leftimg, int rightimg, int righttwo,
			android.view.View.OnClickListener listener) {
		
		mTopText = (TextView) view.findViewById(R.id.lezu_top_text);
		mLeftimg = (ImageView) view.findViewById(R.id.lezu_left_img);
		mTopImage = (ImageView) view.findViewById(R.id.lezu_top_img);
		mTopText.setText(text);
		// The left image takes its resource from the rightimg argument and carries the listener.
		mLeftimg.setImageResource(rightimg);
		mLeftimg.setOnClickListener(listener);
		
	}

}
