/*
 * Shows the status log of a booking, one row per GetBookDetailVo.Log entry with its date, status
 * name and status description. getView reuses rows through ViewHolder and turns each entry's
 * deal_time from seconds into a yyyy-MM-dd text through TimeStampDate.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.vo.GetBookDetailVo;

import java.util.List;

public class SubscribeAdapter extends BaseAdapter {

	private Context context;
	private List<GetBookDetailVo.Log> mLogList;

	public SubscribeAdapter(List<GetBookDetailVo.Log> list, Context context) {
		this.mLogList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem then returns null instead of failing.
		return mLogList == null ? 0 : mLogList.size();
	}

	@Override
	public Object getItem(int position) {
		return mLogList == null ? null : mLogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.subscribe_data_item, null);
			holder = new ViewHolder();
			holder.deal_time = (TextView) v.findViewById(R.id.deal_time);
			holder.status_name = (TextView) v.findViewById(R.id.status_name);
			holder.status_dec = (TextView) v.findViewById(R.id.status_dec);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// deal_time is expected to be a count of seconds in text form; TimeStampDate turns it into
		// a day.
		holder.deal_time.setText(TimeStampDate(mLogList.get(position).getDeal_time(), "yyyy-MM-dd"));
		holder.status_dec.setText(mLogList.get(position).getStatus_dec());
		holder.status_name.setText(mLogList.get(position).getStatus_name());
		return v;
	}

	class ViewHolder {
		TextView deal_time;
		TextView status_name;
		TextView status_dec;
	}

	/*
	 * 将时间戳转换为时间
	 */
	public String TimeStampDate(String timestampString, String formats) {
		Long timestamp = Long.parseLong(timestampString) * 1000;
		String date = new java.text.SimpleDateFormat(formats)
				.format(new java.util.Date(timestamp));
		return date;
	}
}
