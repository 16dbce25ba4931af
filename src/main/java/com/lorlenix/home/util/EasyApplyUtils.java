package com.lorlenix.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.AlertDialog;

/**
 * 收到房客的看房申请(type "1")时弹出处理框; 同一条消息只弹一次
 */
public class EasyApplyUtils {
	private static String lastMsgId;

	public static void popApplyWindow(EMMessage message, Context context) {
		if (message == null || !ChatUtils.TYPE_APPLY.equals(message.getStringAttribute("type", null))
				|| message.getMsgId().equals(lastMsgId)) {
			return;
		}
		lastMsgId = message.getMsgId();
		LezuApplication app = LezuApplication.getInstance();
		app.setChat_user_id(message.getFrom());
		app.setChat_house_id(message.getStringAttribute("HouseID", null));
		app.setChat_master_id(message.getStringAttribute("MasterID", null));
		Intent it = new Intent(context, AlertDialog.class);
		it.putExtra("msg", "是否同意对方的看房申请");
		it.putExtra("title", "看房清单");
		it.putExtra("agree", "确定");
		it.putExtra("refuse", "拒绝");
		if (!(context instanceof Activity)) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(it);
	}
}
