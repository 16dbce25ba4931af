package com.lorlenix.home.util;

import android.content.Context;

import com.easemob.chat.EMMessage;

public class EasyApplyUtils {

	public static void popApplyWindow(EMMessage message, Context context) {
	}
}
