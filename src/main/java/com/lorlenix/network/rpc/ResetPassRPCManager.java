/*
 * Resets a password by sending a token and the password twice to ResetPassword, with the reply
 * typed as NullData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ResetPassRPCManager
 * @Description: TODO(重置密码)
 */
public class ResetPassRPCManager extends BaseRPCManager {

	public ResetPassRPCManager(Context context) {
		super(context);
	}

	public StringRequest resetPass(String token, String password,
			String rpassword, ICallback<NullData> callback) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		// The key is spelled reTooken. Changing that spelling changes what the request sends.
		methodParam.put("reTooken", token);
		methodParam.put("password", password);
		// password and rpassword are both passed through as given. No check that they match
		// happens in this method.
		methodParam.put("rpassword", rpassword);
		return sendRequest("https://api.rental.example/app/ResetPassword", methodParam, callback,
				NullData.class);
	}

}
