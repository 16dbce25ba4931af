/*
 * Shows help topics as one help_data_item_view row per MyHelpData, each displaying that entry's
 * title, and reuses rows through a ViewHolder kept in the view's tag.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.vo.MyHelpData;

import java.util.List;

public class HelpAdapter extends BaseAdapter{

	private List<MyHelpData> mHelpList;
	private Context context;

	public HelpAdapter(List<MyHelpData> helplist, Context context){
		this.mHelpList = helplist;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, so getView, which indexes mHelpList directly, is only reached
		// with a non-null list.
		return mHelpList == null ? 0 : mHelpList.size();
	}

	@Override
	public Object getItem(int position) {
		return mHelpList == null ? null : mHelpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.help_data_item_view, null);
			holder = new ViewHolder();
			holder.help_data = (TextView) v.findViewById(R.id.help_text_item);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		holder.help_data.setText(mHelpList.get(position).getTitle());
		return v;
	}

	class ViewHolder{
		TextView help_data;
	}
}
