/*
 * Lists regions by their local names and highlights the row whose region id equals countid, using
 * red text on a very light background. Each call to getView inflates a new row, tags it with its
 * region id and compares that tag with countid. Callers change the selection in one of two ways.
 * setColor redraws at once. setText only stores the id, which takes effect the next time rows are
 * built. A CustonListener can be stored and read back.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.inter.CustonListener;
import com.lorlenix.network.model.CountItem;

import java.util.List;
import java.util.Map;

public class HomeDataAdapter extends BaseAdapter {

	private List<CountItem> list;
	private CustonListener listener;
	private Map<String,String> map = null;
	private String id ;
	private Context context;
	/**
	 * Selected region id; it is set by the constructor, setText or setColor and read by every
	 * getView call.
	 */
	private String countid;
	public HomeDataAdapter(List<CountItem> list, Context context,String id) {
		this.list = list;
		this.context = context;
		this.countid = id;

	}

	public CustonListener getListener() {
		return listener;
	}

	public void setListener(CustonListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Unlike setColor, this does not call notifyDataSetChanged, so rows already on screen keep
	 * their old highlight until the list rebuilds them.
	 */
	public void setText(String countid){
		this.countid = countid;
	}
	public void setColor(String countid){
		this.countid = countid;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row per call means a row that is not selected keeps the layout's default colors,
		// with nothing to undo.
		View views = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);
		ViewHolder viewholer = new ViewHolder();
		viewholer.text = (TextView) views.findViewById(R.id.item_top_text);
		viewholer.rl = (RelativeLayout) views.findViewById(R.id.rl_item_backgroud);
		Log.d("zy", countid+"+=+"+list.get(position).getRegionId());
		views.setTag(list.get(position).getRegionId());
		// The region id must be non-null, because equals is called on it; for example, a countid
		// of "12" lights only the row whose region id is "12".
		if(views.getTag().equals(countid)){
			viewholer.text.setTextColor(Color.parseColor("#f85f4a"));
			viewholer.rl.setBackgroundColor(Color.parseColor("#fbfbfb"));
		}
		viewholer.text.setText(list.get(position).getLocalName());
		id = list.get(position).getRegionId();
		return views;
	}

	class ViewHolder {
		private TextView text;
		private RelativeLayout rl;
	}

}
