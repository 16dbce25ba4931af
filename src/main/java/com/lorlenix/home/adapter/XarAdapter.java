/*
 * Lists order log entries, each as a two-line platform row with the entry's content on the first
 * line and its time on the second.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.home.vo.OrderDetailDataVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情中的订单记录: 每行为操作内容和日期
 */
public class XarAdapter extends ListBaseAdapter<OrderDetailDataVo.OrderLog> {

	public XarAdapter(List<OrderDetailDataVo.OrderLog> list, Context context) {
		// A null list becomes an empty one, and a given list is copied, so later changes to the
		// caller's list do not reach this adapter until a new adapter is built.
		super(list == null ? new ArrayList<OrderDetailDataVo.OrderLog>() : new ArrayList<OrderDetailDataVo.OrderLog>(list), context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Rows are filled from the adapter's own copy, at the position the list view asks for.
		OrderDetailDataVo.OrderLog log = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(log.getContent());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(log.getTime());
		return convertView;
	}
}
