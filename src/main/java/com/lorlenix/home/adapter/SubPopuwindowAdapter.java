/*
 * Fills the popup of matching communities during subscription, one community name per
 * item_home_top row, reusing convertView when one is given.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.network.model.SubCommunityData;

import java.util.List;

/**
 * 订阅时输入小区名弹出的小区列表
 */
public class SubPopuwindowAdapter extends ListBaseAdapter<SubCommunityData> {

	public SubPopuwindowAdapter(List<SubCommunityData> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params from the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);
		}
		((TextView) convertView.findViewById(R.id.item_top_text)).setText(list.get(position).getCommunity_name());
		return convertView;
	}
}
