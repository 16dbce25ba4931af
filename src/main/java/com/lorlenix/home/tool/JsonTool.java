/*
 * Builds the form body sent with requests: common fields, the request data as JSON text, and an
 * MD5 signature over all of them, with each value URL-encoded. getSign sorts the keys, skips
 * "sign" and hashes the joined pairs; md5 returns lowercase hex. map2JSON turns a null map into an
 * empty object.
 */
package com.lorlenix.home.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.vo.LoginVo;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 请求参数、签名、md5与图片地址的工具类
 */
public class JsonTool {
	private Context context;

	public JsonTool(Context context) {
		this.context = context;
	}

	/**
	 * 与BaseRPCManager相同的公共参数, 以表单形式返回; data为map的JSON, map为空时为vo的JSON
	 */
	public String getParams(Object vo, boolean toJson, Map<String, Object> map) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("uuid", LezuApplication.getInstance().getChannelid());
		// Unix time in seconds, as text.
		paramMap.put("currentTime", "" + System.currentTimeMillis() / 1000);
		// accesstoken and userId are added only for a logged-in user; userId is null when the
		// login data has no data part, and it then goes out as an empty value.
		if (LoginStateTool.isLogin(context)) {
			paramMap.put("accesstoken", context.getSharedPreferences("accesstoken", Context.MODE_PRIVATE).getString("token", ""));
			LoginVo loginVo = SqliteData.getInstance(context).getLoginData();
			paramMap.put("userId", loginVo.getData() == null ? null : loginVo.getData().getUserId());
		}
		paramMap.put("clientType", "1");
		Object version = map == null ? null : map.get("version");
		// A "version" in the map overrides the default unless it is null or empty, and it also
		// stays inside data.
		paramMap.put("version", version == null || "".equals(version) ? "1.0.1" : version);
		paramMap.put("OSVersion", Build.VERSION.RELEASE);
		paramMap.put("channelId", getChannelId());
		// The map is used whenever it is non-null; vo is serialized only when map is null, and
		// with both null, data is "{}".
		String data = map != null || vo == null ? map2JSON(map).toString() : new Gson().toJson(vo);
		paramMap.put("data", data);
		// Computed over every field put above, data included, before sign itself is added.
		paramMap.put("sign", getSign(paramMap));
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
				Object value = entry.getValue();
				// Pairs follow HashMap order, not sorted order; a null value is sent empty, e.g. a
				// null userId gives "userId=".
				sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private String getChannelId() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns the "lezu" meta-data string from the manifest, or null when it is absent or
			// cannot be read.
			return info.metaData == null ? null : info.metaData.getString("lezu");
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject map2JSON(Map<String, Object> map) {
		return map == null ? new JSONObject() : new JSONObject(map);
	}

	/**
	 * 按键排序后 key=value 以&连接做md5, 空值按""处理, Map值按其JSON文本
	 */
	public static String getSign(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		// Keys are sorted, and the existing sign is left out; e.g. {b:"2", a:null, sign:"x"} is
		// signed over "a=&b=2".
		for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
			if ("sign".equals(entry.getKey())) {
				continue;
			}
			Object value = entry.getValue();
			// A nested Map is signed by its JSON text, e.g. {"k":1} rather than Map.toString's
			// {k=1}.
			if (value instanceof Map) {
				value = map2JSON((Map<String, Object>) value);
			}
			sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(value == null ? "" : value);
		}
		return md5(sb.toString());
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two lowercase hex digits per byte, giving 32 characters for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getUrl(SimpleDraweeView view, String url) {
		// Only url decides the result: it is returned unchanged, or "" when null.
		return url == null ? "" : url;
	}
}
