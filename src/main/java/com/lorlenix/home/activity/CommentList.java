/*
 * Shows, for one house, the people who viewed, booked or visited it, or the house's reviews. The
 * "peoplelist" extra, from 1 to 4, picks the title and, for 1 to 3, the request URL; 4 hands off
 * to CommentAllActivity.showComments. People rows are drawn by the static row(), which
 * CommentListActivity reuses, and tapping a person opens DetilAty with that user's id.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.api.LezuUrlApi;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.network.model.PeopleListData;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.PeopleListRPCManager;

import java.util.List;

/**
 * 房东的房源: 浏览(peoplelist 1)、预订(2)、看房(3)的人, 点击进入客户详细信息; 房源的评价(4)
 */
public class CommentList extends BaseNewActivity {
	/**
	 * There are four titles but only three URLs. The URL array is never read for the review mode,
	 * because setModel returns before it does.
	 */
	private static final String[] TITLES = { "浏览的人", "预订的人", "看房的人", "房源评价" };
	private static final String[] URLS = { LezuUrlApi.GETBROWSELIST, LezuUrlApi.GETBOOKPEOPLELIST, LezuUrlApi.GETLOOKPEOPLELIST };
	private int type;
	private String house_id;
	private ListView mListView;

	@Override
	public boolean getIntentValue() {
		// The 1-based extra becomes a 0-based index: "2" gives 1, which selects "预订的人" and
		// GETBOOKPEOPLELIST. A missing or non-numeric extra makes Integer.parseInt throw.
		type = Integer.parseInt(getIntent().getStringExtra("peoplelist")) - 1;
		house_id = getIntent().getStringExtra("house_id");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_comment_list);
	}

	@Override
	public void setupView() {
		((TextView) findViewById(R.id.comment_list_title)).setText(TITLES[type]);
		findViewById(R.id.comment_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (ListView) findViewById(R.id.comment_list_view);
		mListView.setEmptyView(findViewById(R.id.comment_list_empty));
	}

	@Override
	public void setModel() {
		if (type == 3) {
			CommentAllActivity.showComments(this, house_id, mListView);
			return;
		}
		new PeopleListRPCManager(this).getPeopleList(URLS[type], house_id, new ListModelCallback<PeopleListData>() {
			@Override
			public void onSuccWithListResult(final List<PeopleListData> data) {
				// The adapter uses getItem() on the callback's data list; row() takes care of
				// inflating or reusing the view.
				mListView.setAdapter(new ArrayAdapter<PeopleListData>(context, R.layout.item_people, data) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						PeopleListData p = getItem(position);
						return row(convertView, parent, p.getIcon_url(), p.getNickname(), p.getTime());
					}
				});
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// data is the same list the adapter was built on, so the position selects
						// the matching person.
						startActivity(new Intent(context, DetilAty.class).putExtra("user_id", data.get(position).getUser_id()));
					}
				});
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				// "02": 没有记录, 显示空页面
				if (!"02".equals(errorCode)) {
					Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 一行: 头像、名称、说明(item_people) */
	static View row(View convertView, ViewGroup parent, String icon, String name, String info) {
		View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people, parent, false);
		SimpleDraweeView iconView = (SimpleDraweeView) v.findViewById(R.id.people_icon);
		iconView.setImageURI(Uri.parse(JsonTool.getUrl(iconView, icon)));
		((TextView) v.findViewById(R.id.people_name)).setText(name);
		((TextView) v.findViewById(R.id.people_info)).setText(info);
		return v;
	}
}
