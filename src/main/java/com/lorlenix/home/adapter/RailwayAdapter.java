package com.lorlenix.home.adapter;

import android.content.Context;
import com.lorlenix.network.model.GetRailwayData;
import java.util.List;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class RailwayAdapter extends BaseAdapter {

	public RailwayAdapter(Context context, List<GetRailwayData> list, String type) {
	}

	public void setColor(String id) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
