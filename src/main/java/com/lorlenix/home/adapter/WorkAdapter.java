/*
 * Shows each string of the list as the single text line of the platform's simple_list_item_1 row.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import java.util.List;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 选择列表: 每行一个文字选项
 */
public class WorkAdapter extends ListBaseAdapter<String> {

	public WorkAdapter(List<String> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root view of the platform row is itself the TextView, which is why the recycled or
		// inflated view is cast directly rather than searched with findViewById.
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		text.setText(list.get(position));
		return text;
	}
}
