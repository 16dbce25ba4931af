package com.lorlenix.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 主页面(ClientAty, LandlordAty)底部的tab栏: 每个子view的tag是它打开的tab序号
 */
public class TabBar extends LinearLayout {

	public interface OnTabListener {
		void onTab(int index);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTabListener(final OnTabListener listener) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onTab(Integer.parseInt((String) v.getTag()));
				}
			});
		}
	}

	public void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(String.valueOf(index).equals(getChildAt(i).getTag()));
		}
	}
}
