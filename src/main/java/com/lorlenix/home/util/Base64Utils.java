package com.lorlenix.home.util;

import android.util.Base64;

/**
 * 图片上传用的Base64编码
 */
public class Base64Utils {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
