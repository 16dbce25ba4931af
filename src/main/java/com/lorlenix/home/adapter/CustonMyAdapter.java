package com.lorlenix.home.adapter;

import android.content.Context;
import com.lorlenix.home.vo.Suggestion;
import java.util.List;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CustonMyAdapter extends BaseAdapter {

	public CustonMyAdapter(List<Suggestion.Data> list, Context context) {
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
