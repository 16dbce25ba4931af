/*
 * Shows booked viewings in the platform two-line item: community name and nickname on the first
 * line, status name on the second.
 */
package com.lorlenix.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.home.vo.GetLookHouseList;

import java.util.List;

/**
 * 看房清单(旧版): 每行一个预约的小区、对方昵称和状态
 */
public class LookHouseListAdapter extends ListBaseAdapter<GetLookHouseList.Detail> {

	public LookHouseListAdapter(Activity activity, List<GetLookHouseList.Detail> list) {
		super(list, activity);
	}

	/**
	 * Empties the list object that was passed in, so the caller's list is cleared too, then
	 * redraws; with a null list it only redraws.
	 */
	public void clear() {
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		GetLookHouseList.Detail detail = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.getCommunity_name() + " " + detail.getNickname());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(detail.getStatus_name());
		return convertView;
	}
}
