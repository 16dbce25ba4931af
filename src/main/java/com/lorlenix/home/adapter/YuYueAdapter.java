/*
 * Lists TimeDateVo.Times entries and shows each entry's getTime text in the row's date view. The
 * four other text views are looked up and cached in the ViewHolder but are not written here. A
 * null list yields zero rows, and rows are recycled through the holder kept in each view's tag.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.vo.TimeDateVo;

import java.util.List;

public class YuYueAdapter extends BaseAdapter {
    private List<TimeDateVo.Times> mTimesList;

    private Context context;
    /**
     * Unlike the other adapters, this constructor takes the list first and the context second.
     */
    public YuYueAdapter(List<TimeDateVo.Times> mTimesList, Context context) {
        super();
        this.mTimesList = mTimesList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mTimesList == null ? 0 : mTimesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimesList == null ? null : mTimesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation happens only when there is no recycled view; otherwise the cached holder is
        // read back from the tag.
        if (null == v) {
            v = LayoutInflater.from(context).inflate(R.layout.yuyue_list_item_data, null);
            holder = new ViewHolder();
            holder.yuyue_date = (TextView) v.findViewById(R.id.yuyue_date);
            holder.yuyue_data_forenoon = (TextView) v.findViewById(R.id.yuyue_data_forenoon);
            holder.yuyue_data_long = (TextView) v.findViewById(R.id.yuyue_data_long);
            holder.yuyue_data_night = (TextView) v.findViewById(R.id.yuyue_data_night);
            holder.yuyue_data_noon = (TextView) v.findViewById(R.id.yuyue_data_noon);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Only the date text is rebound, so it is the only view that changes when a row is
        // recycled.
        holder.yuyue_date.setText(mTimesList.get(position).getTime());
        return v;
    }

    class ViewHolder {
        TextView yuyue_date, yuyue_data_forenoon, yuyue_data_noon, yuyue_data_night, yuyue_data_long;
    }
}
