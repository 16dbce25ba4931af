/*
 * Lists the houses the tenant has viewed but not yet reviewed, and opens CommentActivity for the
 * tapped one as a house review (type 0). The list loads in onResume rather than setModel, so it
 * refreshes both when first shown and when a review screen closes. mList backs the adapter and is
 * refilled in place on each load.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.network.model.NoCommentData;
import com.lorlenix.network.rpc.GetNoComListRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 房客看房后尚未评价的房源(服务中心"我的评价"), 点击一行去评价
 */
public class CommentListActivity extends BaseNewActivity {
	/**
	 * This is the adapter's backing list; it is cleared and refilled rather than replaced, so
	 * notifyDataSetChanged() picks up the changes.
	 */
	private final List<NoCommentData> mList = new ArrayList<NoCommentData>();
	private ArrayAdapter<NoCommentData> mAdapter;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_comment_list);
	}

	@Override
	public void setupView() {
		((TextView) findViewById(R.id.comment_list_title)).setText("待评价");
		findViewById(R.id.comment_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.comment_list_view);
		listView.setEmptyView(findViewById(R.id.comment_list_empty));
		// Keeping the adapter in a field lets the onResume callbacks notify it.
		listView.setAdapter(mAdapter = new ArrayAdapter<NoCommentData>(this, R.layout.item_people, mList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				NoCommentData d = getItem(position);
				// The title joins the community with the room counts; for example, 2 bedrooms and
				// 1 parlor give "name 2室1厅".
				return CommentList.row(convertView, parent, d.getIcon_url(), d.getCommunity_name() + " " + d.getBedroom_amount() + "室" + d.getParlor_amount() + "厅",
						"看房时间:" + d.getLook_date() + "  房东:" + d.getNickname());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NoCommentData d = mList.get(position);
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("bookId", d.getBook_id());
				// The other party's role id is passed as the landlord id, the current user's id as
				// the reviewer, and type 0 selects the house review.
				intent.putExtra("masterId", d.getOther_role_id());
				intent.putExtra("userId", LezuApplication.getInstance().getUser_id(context));
				intent.putExtra("houseId", d.getHouse_id());
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
	}

	@Override
	public void setModel() {
	}

	// 评价之后回到这里时重新加载
	@Override
	protected void onResume() {
		super.onResume();
		new GetNoComListRPCManager(this).getNoCommentList(new ListModelCallback<NoCommentData>() {
			@Override
			public void onSuccWithListResult(List<NoCommentData> data) {
				mList.clear();
				mList.addAll(data);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				// Clearing on error matters for code "02": after the last pending item is
				// reviewed, the stale row is removed and the empty view appears.
				mList.clear();
				mAdapter.notifyDataSetChanged();
				// "02": 没有待评价的看房
				if (!"02".equals(errorCode)) {
					Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNetError(Throwable e) {
				// A network error keeps whatever list was last loaded.
				Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
