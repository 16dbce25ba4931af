/*
 * Fills a list with one row per TmpCity, showing its city name in the item_top_text view of the
 * item_home_top layout; the list and the context come from ListBaseAdapter.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import com.lorlenix.activity.R;
import com.lorlenix.home.vo.TmpCity;
import java.util.List;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 随意签城市列表: 每行显示一个城市名
 */
public class TmpCityAdapter extends ListBaseAdapter<TmpCity> {

	public TmpCityAdapter(List<TmpCity> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the inflated layout, so inflation happens only when the
		// list view has no row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_top, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_top_text)).setText(list.get(position).getCity_name());
		return convertView;
	}
}
