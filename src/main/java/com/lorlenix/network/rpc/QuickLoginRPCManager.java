/*
 * Logs in with a phone number and a code by posting them to quickLogin and parsing the reply as
 * QuickLoginData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.QuickLoginData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: QuickLoginRPCManager
  * @Description: TODO(一键登陆)
  */
public class QuickLoginRPCManager extends BaseRPCManager {

	public QuickLoginRPCManager(Context context) {
		super(context);
	}
	
	public StringRequest quickLogin(String mTelephone, String code,
			SingleModelCallback<QuickLoginData> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The phone number goes out under the key account. SendCodeRPCManager sends it under
		// mobile instead, so the two requests use different key names for it.
		paramsMap.put("account", mTelephone);
		paramsMap.put("code", code);
		return 
				sendRequest("https://api.rental.example/app/quickLogin",
				paramsMap, 
				callback,
				QuickLoginData.class);
	}

}
