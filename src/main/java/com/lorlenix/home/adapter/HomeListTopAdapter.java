/*
 * Lists plain strings in single-text rows and highlights the row whose string equals the selected
 * style, using red text on a light grey background. Each call to getView inflates a new
 * item_home_top row and tags it with its own string. setCheck swaps the selection and redraws the
 * list.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenix.activity.R;

import java.util.List;

public class HomeListTopAdapter extends BaseAdapter {

	private List<String> mList;
	private Context context;
	private String style;
	private int num;
	public HomeListTopAdapter(List<String> mList, Context context, String style) {
		this.mList = mList;
		this.context = context;
		this.style = style;
	}

	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the selected string and redraws the list; passing null clears the highlight from
	 * every row.
	 */
	public void setCheck(String sty){
		this.style = sty;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated fresh each time, so rows that are not selected need no color reset.
		View options = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);
		ViewHolder viewholer = new ViewHolder();
		viewholer.textview = (TextView) options.findViewById(R.id.item_top_text);
		viewholer.relativeLayout = (RelativeLayout) options.findViewById(R.id.rl_item_backgroud);
		options.setTag(mList.get(position));
		viewholer.textview.setText(mList.get(position));
		// A null style highlights nothing; otherwise the string equality check means duplicate
		// entries are all highlighted.
		if (style != null) {
			if (options.getTag().equals(style)) {
				viewholer.textview.setTextColor(Color.parseColor("#f85f4a"));
				viewholer.relativeLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
			}
		}
		return options;
	}

	class ViewHolder {
		private TextView textview;
		private RelativeLayout relativeLayout;
	}

}
