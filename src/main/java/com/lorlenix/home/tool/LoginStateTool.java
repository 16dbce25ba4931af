package com.lorlenix.home.tool;

import android.content.Context;

/**
 * 登录状态: SharedPreferences "login" 中 login==2 为已登录
 */
public class LoginStateTool {

	public static boolean isLogin(Context context) {
		return context != null && context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) == 2;
	}
}
