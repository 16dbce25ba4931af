/*
 * Asks SendCode to send a code to a mobile number. The type value is passed through as given, and
 * the reply is typed as NullData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: SendCodeRPCManager
  * @Description: TODO(发送验证码)
  */
public class SendCodeRPCManager extends BaseRPCManager {

	public SendCodeRPCManager(Context context) {
		super(context);
	}

	public StringRequest sendCode(String mTelephone, String type,
			ICallback<NullData> callback) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("mobile", mTelephone);
		methodParam.put("type", type);
		// Of the NullData calls in this package, only this one passes the trailing true flag.
		return sendRequest("https://api.rental.example/app/SendCode", methodParam, callback,
				NullData.class, true);
	}

}
