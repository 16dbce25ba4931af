package com.lorlenix.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorlenix.activity.R;
import com.lorlenix.home.tool.ShareTool;

/**
 * 分享房源: 微信好友 / 朋友圈
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private String title, description, url;

	public ShareDialog(Activity activity, String houseName, String buildSize, String bedroomAmount, String url) {
		super(activity);
		this.activity = activity;
		this.title = houseName;
		this.description = houseName + "  " + buildSize + "㎡  " + bedroomAmount + "居室";
		this.url = url;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_moments).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_wechat) {
			ShareTool.wechatShare(0, activity, title, description, url);
		} else if (v.getId() == R.id.share_moments) {
			ShareTool.wechatShare(1, activity, title, description, url);
		}
		dismiss();
	}
}
