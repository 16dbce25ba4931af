/*
 * Process-wide SharedPreferences wrapper: init must run once with any Context before getInstance
 * returns non-null. putVal writes every value as text, and getVal parses it back.
 */
package com.lorlenix.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储(草稿、支付方式、红点等), 值按文本保存, 读出时转成所需类型; 没有该键时返回null
 */
public class DbUtils {
	private static DbUtils instance;
	private SharedPreferences preferences;

	private DbUtils(Context context) {
		preferences = context.getSharedPreferences("dbutils", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new DbUtils(context.getApplicationContext());
	}

	public static DbUtils getInstance() {
		return instance;
	}

	public <T> T getVal(String key, Class<T> cls) {
		String value = preferences.getString(key, null);
		if (value == null) {
			return null;
		}
		// Only Integer is parsed; any other class is just cast. So Boolean.class throws
		// ClassCastException, and non-numeric text read as Integer.class throws
		// NumberFormatException.
		return cls == Integer.class ? cls.cast(Integer.valueOf(value)) : cls.cast(value);
	}

	public void putVal(String key, Object value) {
		preferences.edit().putString(key, value == null ? null : String.valueOf(value)).commit();
	}

	public void DeleteVal(String key) {
		preferences.edit().remove(key).commit();
	}
}
