/*
 * Posts a caller-built parameter map to the CallBack endpoint and parses the reply as
 * CallBackData. The class adds no keys and no checks of its own.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.CallBackData;

import java.util.Map;

/**
 * @ClassName: PhoneCallBack
 * @Description: TODO(房源回拨电话，发请求向商战，然后有商战给业主打电话)
 */
public class PhoneCallBack extends BaseRPCManager<CallBackData> {

	public PhoneCallBack(Context context) {
		super(context);
	}

	public StringRequest phoneCallBack(Map<String, Object> paramsMap,
			SingleModelCallback<CallBackData> callback) {
		return sendRequest("https://api.rental.example/app/CallBack", paramsMap, callback,
				CallBackData.class);
	}

}
