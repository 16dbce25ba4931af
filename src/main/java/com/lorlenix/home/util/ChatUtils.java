package com.lorlenix.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.CozeActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.UserRefInfo;
import com.lorlenix.network.rpc.CozeRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

/**
 * 环信文本消息: 附带房源(HouseID)、房东(MasterID)、发送者(UserID)及昵称;
 * type "1" 看房申请, "2" 同意看房, "0" 拒绝看房, 普通消息没有 type
 */
public class ChatUtils {
	public static final String TYPE_APPLY = "1";
	public static final String TYPE_AGREE = "2";
	public static final String TYPE_REJECT = "0";

	public static void sendTextMsg(String text, String toUserId, String houseId, String masterId, String myUserId) {
		sendTextMsg(text, toUserId, houseId, masterId, myUserId, null, null);
	}

	public static void sendTextMsg(String text, String toUserId, String houseId, String masterId, String myUserId, String type, String bookId) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toUserId);
		message.setAttribute("HouseID", houseId);
		message.setAttribute("MasterID", masterId);
		message.setAttribute("UserID", myUserId);
		message.setAttribute("nickname", SqliteData.getInstance(LezuApplication.getInstance()).getLoginData().getData().getUserInfo().getDetail().getNickname());
		if (type != null) {
			message.setAttribute("type", type);
		}
		if (bookId != null) {
			message.setAttribute("BookID", bookId);
		}
		EMChatManager.getInstance().sendMessage(message, null);
	}

	/** 房东同意看房后通知房客 */
	public static void sendAgreeKanfangMsg(Context context, String toUserId, String houseId) {
		String me = LezuApplication.getInstance().getUser_id(context);
		sendTextMsg("我同意了您的看房申请", toUserId, houseId, me, me, TYPE_AGREE, null);
	}

	public static void sendRejectKanfangMsg(Context context, String toUserId, String houseId) {
		String me = LezuApplication.getInstance().getUser_id(context);
		sendTextMsg("很抱歉，我拒绝了您的看房申请", toUserId, houseId, me, me, TYPE_REJECT, null);
	}

	/** 与房东聊天: 先告知服务器所聊的房源, 成功后打开聊天页面(同房源详情页) */
	public static void startChat(final Context context, String houseId, final String masterId, final String nickname, final String headImg) {
		new CozeRPCManager(context).postHouseId(houseId, new SingleModelCallback<NullData>() {

			@Override
			public void onSucc(NullData data) {
				UserRefInfo chatterInfo = new UserRefInfo();
				chatterInfo.setNickname(nickname);
				chatterInfo.setHeadImg(headImg);
				chatterInfo.setUserId(masterId);
				Intent intent = new Intent(context, CozeActivity.class);
				intent.putExtra("chatterInfo", chatterInfo);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
