/*
 * Shows one client's profile. setContent inflates the layout. setModel asks UserProfileRPCManager
 * for the user named by the "user_id" extra and fills the avatar, name and a one-line summary when
 * the callback succeeds. A server error shows the server's message in a toast, and a network
 * failure shows a fixed message.
 */
package com.lorlenix.home.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.network.model.UserProfile;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.UserProfileRPCManager;

/**
 * 
 * @Description:客户详细信息
 * @class: DetilAty.java
 */
public class DetilAty extends BaseNewActivity {

	private View mDetilLayout;

	@Override
	public void setupView() {
	}

	@Override
	public void setContent() {
		mDetilLayout = LayoutInflater.from(this).inflate(R.layout.activity_client_detil, null);
		setContentView(mDetilLayout);
	}

	// 客户(extra user_id)的头像、昵称、性别、实名认证与评分
	@Override
	public void setModel() {
		// Needs mDetilLayout from setContent, because the callbacks look up their views in it. A
		// missing extra sends a null id to the query.
		new UserProfileRPCManager(this).queryUserProfile(getIntent().getStringExtra("user_id"), new SingleModelCallback<UserProfile>() {
			@Override
			public void onSucc(UserProfile data) {
				// The summary joins the sex text, a real-name label and the score. The label reads
				// verified only when getIs_name() is 1, so a value of 0 or 2 both give the
				// unverified label.
				SimpleDraweeView icon = (SimpleDraweeView) mDetilLayout.findViewById(R.id.detil_icon);
				icon.setImageURI(Uri.parse(JsonTool.getUrl(icon, data.getIcon_src())));
				((TextView) mDetilLayout.findViewById(R.id.detil_name)).setText(data.getNickname());
				((TextView) mDetilLayout.findViewById(R.id.detil_info)).setText(data.getSex_msg() + " " + (data.getIs_name() == 1 ? "已实名认证" : "未实名认证") + " 评分" + data.getPoint());
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(DetilAty.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(DetilAty.this, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

}
