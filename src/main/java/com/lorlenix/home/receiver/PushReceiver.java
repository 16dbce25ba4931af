/*
 * Handles push service callbacks: a successful bind saves the channel id on LezuApplication, and
 * each message's custom content, parsed as JSON, opens one of two activities. Every key is copied
 * into two bundles, one typed and one all strings; content with CODE_SHOW_DIALOG_TYPE goes to
 * DialogActivity with the typed extras, and any other content goes to CustonActivity under "lezu".
 * The remaining callbacks do nothing.
 */
package com.lorlenix.home.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.CustonActivity;
import com.lorlenix.home.activity.DialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * 百度推送: 绑定后保存channelId(请求时作为uuid发送); 透传消息的自定义内容弹出CustonActivity(bundle "lezu"),
 * 随意签邀约(CODE_SHOW_DIALOG_TYPE)弹出DialogActivity
 */
public class PushReceiver extends PushMessageReceiver {
	private static final String TAG = "PushReceiver";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// A non-zero errorCode means the bind failed, and the stored channel id stays as it was.
		if (errorCode == 0) {
			LezuApplication.getInstance().setChannelid(channelId);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		JSONObject custom;
		try {
			// Missing or malformed custom content, including a null string, ends handling here, so
			// a message with only plain text opens nothing.
			custom = new JSONObject(customContentString);
		} catch (JSONException | NullPointerException e) {
			Log.d(TAG, "no custom content: " + message);
			return;
		}
		Bundle extras = new Bundle(), lezu = new Bundle();
		for (Iterator<String> keys = custom.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = custom.opt(key);
			lezu.putString(key, String.valueOf(value));
			// e.g. {"type":3,"name":"a"} gives extras type=3 as an int and name="a", while lezu
			// holds "3" and "a"; any value that is not an Integer, decimals and nested objects
			// included, is put as its string form.
			if (value instanceof Integer) {
				extras.putInt(key, (Integer) value);
			} else {
				extras.putString(key, String.valueOf(value));
			}
		}
		// 随意签邀约由DialogActivity按extras显示, 其它推送由CustonActivity按"lezu"的type显示
		Intent intent = custom.has("CODE_SHOW_DIALOG_TYPE") ? new Intent(context, DialogActivity.class).putExtras(extras)
				: new Intent(context, CustonActivity.class).putExtra("lezu", lezu);
		// The receiver's context is not an activity, so starting one from it needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
	}
}
