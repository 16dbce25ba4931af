package com.lorlenix.home.util;

import android.content.Context;

/**
 * 界面尺寸工具
 */
public class UICommonUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
