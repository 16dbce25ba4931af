package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.home.vo.OrderDetailDataVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情中的订单记录: 每行为操作内容和日期
 */
public class XarAdapter extends BaseAdapter {
	private List<OrderDetailDataVo.OrderLog> list = new ArrayList<OrderDetailDataVo.OrderLog>();
	private Context context;

	public XarAdapter(List<OrderDetailDataVo.OrderLog> list, Context context) {
		if (list != null) {
			this.list.addAll(list);
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		OrderDetailDataVo.OrderLog log = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(log.getContent());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(log.getTime());
		return convertView;
	}
}
