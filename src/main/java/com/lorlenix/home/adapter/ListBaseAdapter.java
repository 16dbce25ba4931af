/*
 * Base for the list adapters: subclasses read and replace the protected list, and row ids are
 * simply the positions.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类: 持有 list 与 context, 行数在 list 为 null 时为 0
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected List<T> list;
	protected Context context;

	public ListBaseAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no items.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
