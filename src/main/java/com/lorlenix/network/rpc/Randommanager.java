/*
 * Wraps three trade calls keyed by role or id: AddTradeEasily takes a mobile and a request_role,
 * GetTradeEasilyStatus takes a request_role, and UpdateTradeEasilyStatus takes an id and a state.
 * Only the first one names a model class, OverOther. The other two use the sendRequest overload
 * that takes no class and a false flag.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.OverOther;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: Randommanager
 * @Description: TODO(扫一扫相关)
 */
public class Randommanager extends BaseRPCManager {

	public Randommanager(Context context) {
		super(context);
	}

	public StringRequest getRandomData(String mobile, String request_role,
			ICallback<OverOther> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mobile", mobile);
		paramsMap.put("request_role", request_role);
		return sendRequest("https://api.rental.example/app/AddTradeEasily", paramsMap, callback,
				OverOther.class);
	}
	public StringRequest getRandomManager( String request_role,
			ICallback<JSONObject> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("request_role", request_role);
		return sendRequest("https://api.rental.example/app/GetTradeEasilyStatus", paramsMap, callback,
				false);
	}
	public StringRequest getRandomUpdateTrade( String id, String state,
			ICallback<Object> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("id", id);
		paramsMap.put("state", state);
		// The callback is cast to the raw ICallback type, so its Object type argument is not
		// checked against the parameter type of this overload.
		return sendRequest("https://api.rental.example/app/UpdateTradeEasilyStatus", paramsMap, (ICallback) callback,
				false);
	}

}
