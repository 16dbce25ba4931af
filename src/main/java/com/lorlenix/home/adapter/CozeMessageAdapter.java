package com.lorlenix.home.adapter;

import com.lorlenix.home.activity.CozeActivity;
import com.lorlenix.network.model.CozeInfoData;
import com.lorlenix.network.model.UserRefInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CozeMessageAdapter extends BaseAdapter {

	public CozeMessageAdapter(CozeActivity activity, UserRefInfo chatterInfo, CozeInfoData cozeInfoData, int chatType, boolean showInfo) {
	}

	public void refresh() {
	}

	public void refreshSelectLast() {
	}

	public void refreshSeekTo(int position) {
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
