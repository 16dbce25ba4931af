/*
 * Posts a review after a viewing. getIntentValue reads the booking, landlord, user and house ids
 * plus a type, where 0 reviews the house and any other value reviews the tenant. Tapping commit
 * sends those ids with the star rating and text through CommentRPCManager. On success the screen
 * shows a toast and closes; on failure it stays open.
 */
package com.lorlenix.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.rpc.CommentRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 看房后的评价: 房客(type 0)评价房源, 房东(type 1)评价房客; 成功后关闭, 列表在onResume中重新加载
 */
public class CommentActivity extends BaseNewActivity implements View.OnClickListener {
	private String bookId, masterId, userId, houseId;
	private int type;
	private RatingBar mRating;
	private EditText mContent;

	@Override
	public boolean getIntentValue() {
		bookId = getIntent().getStringExtra("bookId");
		masterId = getIntent().getStringExtra("masterId");
		userId = getIntent().getStringExtra("userId");
		houseId = getIntent().getStringExtra("houseId");
		// A missing "type" extra defaults to 0, the house review.
		type = getIntent().getIntExtra("type", 0);
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void setupView() {
		((TextView) findViewById(R.id.comment_title)).setText(type == 0 ? "评价房源" : "评价房客");
		mRating = (RatingBar) findViewById(R.id.comment_rating);
		mContent = (EditText) findViewById(R.id.comment_content);
		findViewById(R.id.comment_back).setOnClickListener(this);
		findViewById(R.id.comment_commit).setOnClickListener(this);
	}

	@Override
	public void setModel() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_back) {
			finish();
			return;
		}
		// Only back and commit have this listener, so any click that is not back is treated as
		// commit.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("book_id", bookId);
		map.put("master_id", masterId);
		map.put("user_id", userId);
		map.put("house_id", houseId);
		map.put("type", type);
		// The rating is sent as the RatingBar's float value, so fractional stars are kept.
		map.put("point", mRating.getRating());
		map.put("content", mContent.getText().toString());
		new CommentRPCManager(this).comment(map, new SingleModelCallback<NullData>() {
			@Override
			public void onSucc(NullData data) {
				Toast.makeText(context, "评价成功", Toast.LENGTH_SHORT).show();
				// Finishing returns to the caller, and CommentListActivity reloads its pending
				// list in onResume.
				finish();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				// On error the screen stays open with the input kept, so the user can submit
				// again.
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
