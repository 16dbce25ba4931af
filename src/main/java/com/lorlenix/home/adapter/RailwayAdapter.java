/*
 * Lists metro lines or stations from GetRailwayData in item_home_top rows, choosing the name and
 * id fields by type. The row whose id equals the one given to setColor is marked in red text on a
 * light background.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.network.model.GetRailwayData;

import java.util.List;

/**
 * 地铁线路(type "0")或站点(type "1")列表, id与setColor相同的一行高亮
 */
public class RailwayAdapter extends ListBaseAdapter<GetRailwayData> {

	private String type;
	private String checkId;

	public RailwayAdapter(Context context, List<GetRailwayData> list, String type) {
		super(list, context);
		this.type = type;
	}

	public void setColor(String id) {
		this.checkId = id;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated every time instead of reusing convertView, so highlight colours
		// set below never carry over to other rows.
		View view = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);
		TextView text = (TextView) view.findViewById(R.id.item_top_text);
		GetRailwayData data = list.get(position);
		// Any type other than "0" is treated as stations.
		boolean line = "0".equals(type);
		text.setText(line ? data.getLine_name() : data.getStation_name());
		String id = line ? data.getRailway_line() : data.getRailway_station_id();
		// Null ids never match, and before setColor checkId is null, so no row is highlighted.
		if (id != null && id.equals(checkId)) {
			text.setTextColor(Color.parseColor("#f85f4a"));
			view.findViewById(R.id.rl_item_backgroud).setBackgroundColor(Color.parseColor("#f7f7f7"));
		}
		return view;
	}
}
