/*
 * Lists district names as single-text rows and highlights the one row whose district id equals the
 * selected id, using red text on a light grey background. Each call to getView inflates a new row
 * from item_home_top and tags it with its district id. setColor swaps the selected id and redraws,
 * so every row is built again against the new id.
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
import com.lorlenix.network.model.DistrictItem;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

	private String id;
	private List<DistrictItem> list;
	private Context context;
    /**
     * Holds the selected district id that each row's tag is compared against.
     */
    private String childid;
	public HomeAdapter(List<DistrictItem> list, Context context,String id) {
		this.list = list;
		this.context = context;
		this.childid = id;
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
	
	public void setColor(String childid){
		this.childid = childid;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each row starts from the layout's default colors; only
		// the selected row needs painting, and no reset is needed for rows that are no longer
		// selected.
		View views = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);
		ViewHolder viewholer = new ViewHolder();
		viewholer.text = (TextView) views.findViewById(R.id.item_top_text);
		viewholer.rl = (RelativeLayout) views.findViewById(R.id.rl_item_backgroud);
		views.setTag(list.get(position).getDistrictId());
		// equals is called on the row's district id, so that id must be non-null; a null childid
		// matches no row.
		if(views.getTag().equals(childid)){
			viewholer.text.setTextColor(Color.parseColor("#f85f4a"));
			viewholer.rl.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}
		viewholer.text.setText(list.get(position).getDistrictName());
		return views;
	}

	class ViewHolder {
		private TextView text;
		private RelativeLayout rl;
	}

}
