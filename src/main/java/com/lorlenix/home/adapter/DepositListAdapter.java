package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlenix.home.vo.GetWithdrawsVo;

import java.util.List;

public class DepositListAdapter extends BaseAdapter {

	public DepositListAdapter(List<GetWithdrawsVo.Withdraws> list, Context context) {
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
