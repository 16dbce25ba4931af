/*
 * Requests the activity list for the given client_role from GetActivitys, parsing each reply as
 * GetActivitysData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.GetActivitysData;

import java.util.HashMap;

/**
 * 获取活动接口
 */
public class GetActivitysRPCManager extends BaseRPCManager {

	public GetActivitysRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest getActivitysList(String client_role, ICallback<GetActivitysData> callback){ 
		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("client_role", client_role);
		// Uses the five-argument sendRequest with true, although the callback is a plain ICallback
		// rather than a ListModelCallback.
		return sendRequest("https://api.rental.example/app/GetActivitys", methodParam, callback, GetActivitysData.class, true );
	}
}
