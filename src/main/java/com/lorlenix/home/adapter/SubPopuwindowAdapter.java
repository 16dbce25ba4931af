package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.network.model.SubCommunityData;

import java.util.List;

/**
 * 订阅时输入小区名弹出的小区列表
 */
public class SubPopuwindowAdapter extends BaseAdapter {

	private List<SubCommunityData> list;
	private Context context;

	public SubPopuwindowAdapter(List<SubCommunityData> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);
		}
		((TextView) convertView.findViewById(R.id.item_top_text)).setText(list.get(position).getCommunity_name());
		return convertView;
	}
}
