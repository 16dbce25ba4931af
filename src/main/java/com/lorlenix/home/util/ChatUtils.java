package com.lorlenix.home.util;

import android.content.Context;

public class ChatUtils {

	public static void sendTextMsg(String text, String toUserId, String houseId, String masterId, String myUserId) {
	}

	public static void sendTextMsg(String text, String toUserId, String houseId, String masterId, String myUserId, String type, String bookId) {
	}

	public static void sendAgreeKanfangMsg(Context context, String toUserId, String houseId) {
	}

	public static void sendRejectKanfangMsg(Context context, String toUserId, String houseId) {
	}
}
