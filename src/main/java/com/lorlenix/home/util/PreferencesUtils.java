package com.lorlenix.home.util;

import android.content.Context;

/**
 * 设置项的SharedPreferences读写
 */
public class PreferencesUtils {
	private static final String NAME = "setting";

	public static boolean getSharePreBoolean(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void putSharePre(Context context, String key, boolean value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
