/*
 * Shows every review for the house_id from the intent. The work is done in the static
 * showComments(), which CommentList also calls for its house-review mode, so both screens load and
 * display reviews the same way.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.adapter.EvaluateAdapter;
import com.lorlenix.home.vo.HouseCommentVo;
import com.lorlenix.network.model.EvaluateData;
import com.lorlenix.network.rpc.EvaluateListRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源的全部评价
 */
public class CommentAllActivity extends BaseNewActivity {
	private String house_id;
	private ListView mListView;

	@Override
	public boolean getIntentValue() {
		house_id = getIntent().getStringExtra("house_id");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_comment_all);
		// The back button and the list are bound here in setContent, because setupView is left
		// empty.
		findViewById(R.id.comment_all_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (ListView) findViewById(R.id.comment_all_list);
		mListView.setEmptyView(findViewById(R.id.comment_all_empty));
	}

	@Override
	public void setupView() {
	}

	@Override
	public void setModel() {
		showComments(this, house_id, mListView);
	}

	/** 房源 houseId 的全部评价列入 listView */
	static void showComments(final Context context, String houseId, final ListView listView) {
		// The second argument is always "0" here.
		new EvaluateListRPCManager(context).getEvaluateList(houseId, "0", new ListModelCallback<EvaluateData>() {
			@Override
			public void onSuccWithListResult(List<EvaluateData> data) {
				// Copying into an ArrayList of HouseCommentVo.Data compiles only because
				// EvaluateData is a subtype of it. A new adapter is set on every success.
				listView.setAdapter(new EvaluateAdapter(new ArrayList<HouseCommentVo.Data>(data), context));
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				// A failure only shows a toast; the list's empty view stays visible.
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
