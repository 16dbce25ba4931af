/*
 * Fills search suggestion rows from Suggestion.Data items using the item_home_top layout, reusing
 * convertView when one is given.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.vo.Suggestion;

import java.util.List;

/**
 * 搜索提示: 小区(名称与所在商圈)或商圈
 */
public class CustonMyAdapter extends ListBaseAdapter<Suggestion.Data> {

	public CustonMyAdapter(List<Suggestion.Data> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);
		}
		Suggestion.Data data = list.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.item_top_text);
		// A null community name means a district-only hit, shown as just the district; otherwise
		// the row reads community, two spaces, then district.
		text.setText(data.getCommunity_name() == null ? data.getDistrict_name()
				: data.getCommunity_name() + "  " + data.getDistrict_name());
		return convertView;
	}
}
