/*
 * Looks up a user's student verification by sending only user_id to the UserStudentInfo endpoint.
 * The reply's student_auth code is parsed into UserStudentInfo and given to a plain ICallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.UserStudentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 学生认证信息
 */
public class UserStudentInfoRPCManager extends BaseRPCManager<UserStudentInfo> {

	public UserStudentInfoRPCManager(Context context) {
		super(context);
	}

	public StringRequest getStudentInfo(String userId, ICallback<UserStudentInfo> callBack) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("user_id", userId);
		return sendRequest("https://api.rental.example/app/UserStudentInfo", methodParam, callBack, UserStudentInfo.class);
	}
}
