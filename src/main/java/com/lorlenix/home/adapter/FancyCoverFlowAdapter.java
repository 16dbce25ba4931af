/*
 * Routes BaseAdapter.getView to the abstract getCoverFlowItem, so subclasses build each cover flow
 * item and may reuse reusableView.
 */
package com.lorlenix.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的适配器: 每一项由 getCoverFlowItem 给出
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public View getView(int i, View reusableView, ViewGroup viewGroup) {
		return getCoverFlowItem(i, reusableView, viewGroup);
	}

	public abstract View getCoverFlowItem(int i, View reusableView, ViewGroup viewGroup);
}
