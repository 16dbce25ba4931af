/*
 * Sends account and password to the login endpoint and returns LoginData through a
 * SingleModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.LoginData;

import java.util.HashMap;
import java.util.Map;

/*
 * 登录接口
 */
public class LoginRPCManager extends BaseRPCManager{

	public LoginRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest login(String mTelephone, String password, SingleModelCallback<LoginData> callback){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		// The mTelephone argument is sent under the account key; both values are put in the map as
		// given, without any change here.
		methodParam.put("account", mTelephone);
		methodParam.put("password", password);
		return sendRequest("https://api.rental.example/app/login", methodParam, callback, LoginData.class);
	}
}
