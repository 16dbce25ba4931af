package com.lorlenix.home.util;

/**
 * 防止按钮在短时间内被连续点击
 */
public class ButtonUtils {
	private static long lastClickTime;

	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 800;
		lastClickTime = time;
		return fast;
	}
}
