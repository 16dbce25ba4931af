package com.lorlenix.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.home.vo.GetLookHouseList;

import java.util.List;

/**
 * 看房清单(旧版): 每行一个预约的小区、对方昵称和状态
 */
public class LookHouseListAdapter extends BaseAdapter {
	private Activity activity;
	private List<GetLookHouseList.Detail> list;

	public LookHouseListAdapter(Activity activity, List<GetLookHouseList.Detail> list) {
		this.activity = activity;
		this.list = list;
	}

	public void clear() {
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		GetLookHouseList.Detail detail = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.getCommunity_name() + " " + detail.getNickname());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(detail.getStatus_name());
		return convertView;
	}
}
