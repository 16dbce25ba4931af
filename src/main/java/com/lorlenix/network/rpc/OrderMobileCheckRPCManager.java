/*
 * Checks a mobile number against a master_id through OrderMobileCheck, expecting NullData in
 * reply; the mobile string is sent as passed.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单验证房东手机号接口
 */
public class OrderMobileCheckRPCManager extends BaseRPCManager {

	public OrderMobileCheckRPCManager(Context ctx) {
		super(ctx);
	}
	
	public StringRequest orderMobileCheck(String master_id, String  mobile,SingleModelCallback<NullData> callback){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// type is always "check" here, so this call cannot send any other type value to the
		// endpoint.
		paramsMap.put("type", "check");
		paramsMap.put("master_id", master_id);
		paramsMap.put("mobile", mobile);
		return sendRequest("https://api.rental.example/app/OrderMobileCheck", paramsMap, callback, NullData.class);
	}
}
