/*
 * Blocking HTTP POST helper: it writes the already-encoded form string as UTF-8, reads the whole
 * response, logs it and maps it with Gson to the requested class. Because it blocks on the
 * network, it must be called off the main thread.
 */
package com.lorlenix.home;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.network.StringConverter.StringConverter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步请求: 把getParams组织好的参数POST到url, 返回解析后的对象; 失败时返回null
 */
public class BaseService {

	public static Object postData(Context context, String url, Class<?> clazz, String params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-Agent", "lezu");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			String json = body.toString("UTF-8");
			LogUtils.d("postData " + url + " -> " + json);
			return new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create().fromJson(json, clazz);
		} catch (Exception e) {
			LogUtils.e("postData " + url + " failed: " + e);
			return null;
		}
	}
}
