/*
 * Renders MyNewsVo rows into the platform two-line list item, with the name above the body, and
 * reuses the passed-in row view when there is one. getView delegates to getAdapterView, which
 * subclasses can call or override.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.home.vo.MyNewsVo;

import java.util.List;

/**
 * 消息列表的基础适配器: 每行一条 MyNewsVo (名字和最后一条消息)
 */
public abstract class BaseNewsAdapter extends ListBaseAdapter<MyNewsVo> {

	/**
	 * The raw List goes to ListBaseAdapter unchecked, so it must hold MyNewsVo items or the cast
	 * in getItem fails.
	 */
	public BaseNewsAdapter(Context context, List dateList) {
		super(dateList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getAdapterView(position, convertView, parent);
	}

	public View getAdapterView(int position, View conversation, ViewGroup group) {
		if (conversation == null) {
			conversation = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, group, false);
		}
		MyNewsVo news = getItem(position);
		((TextView) conversation.findViewById(android.R.id.text1)).setText(news.getName());
		((TextView) conversation.findViewById(android.R.id.text2)).setText(news.getBody());
		return conversation;
	}
}
