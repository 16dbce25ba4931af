/*
 * Dialog-styled page whose title, message and both button labels come from intent extras. Either
 * button runs a two-step chain: getCozeInfo finds the booking with the current chat partner, then
 * updateBookStatus sets it to accept or reject. Only when both steps succeed is the matching chat
 * message sent and the page closed. A failure at either step shows a toast and leaves the dialog
 * open for another try.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.util.ChatUtils;
import com.lorlenix.network.model.CozeInfoData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.rpc.CozeRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.UpdateBookStatusRPCManager;

/**
 * 看房申请弹出框: 同意(2)/拒绝(0)对方(LezuApplication.chat_user_id)的看房申请, 并以聊天消息回复
 */
public class AlertDialog extends BaseNewActivity implements View.OnClickListener {

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_dialog);
	}

	@Override
	public void setupView() {
		Intent it = getIntent();
		((TextView) findViewById(R.id.txt_title)).setText(it.getStringExtra("title"));
		((TextView) findViewById(R.id.txt_msg)).setText(it.getStringExtra("msg"));
		Button agree = (Button) findViewById(R.id.btn_pos);
		Button refuse = (Button) findViewById(R.id.btn_neg);
		agree.setText(it.getStringExtra("agree"));
		refuse.setText(it.getStringExtra("refuse"));
		agree.setOnClickListener(this);
		refuse.setOnClickListener(this);
	}

	@Override
	public void setModel() {
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons are registered, so any id other than btn_pos means refuse.
		final boolean agree = v.getId() == R.id.btn_pos;
		final LezuApplication app = LezuApplication.getInstance();
		// 预约单号由服务器按双方查出
		new CozeRPCManager(this).getCozeInfo(app.getChat_user_id(), new SingleModelCallback<CozeInfoData>() {
			@Override
			public void onSucc(CozeInfoData data) {
				// The booking id comes from the first response; the captured agree flag picks the
				// status constant.
				new UpdateBookStatusRPCManager(context).updateBookStatus(data.getBook_id(),
						agree ? CozeRPCManager.BOOK_STATUS_ACCEPT : CozeRPCManager.BOOK_STATUS_REJECT, new SingleModelCallback<NullData>() {
					@Override
					public void onSucc(NullData result) {
						if (agree) {
							// Chat user and house ids are read from the application object when
							// the update succeeds, not when the button was pressed.
							ChatUtils.sendAgreeKanfangMsg(context, app.getChat_user_id(), app.getChat_house_id());
						} else {
							ChatUtils.sendRejectKanfangMsg(context, app.getChat_user_id(), app.getChat_house_id());
						}
						Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(context, "网络出错啦T-T", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络出错啦T-T", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
