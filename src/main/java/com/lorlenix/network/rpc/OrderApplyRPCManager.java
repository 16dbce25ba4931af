/*
 * Submits a caller-built order map to OrderApply, expecting NullData back.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.Map;

/*
 * 订单申请接口
 */
public class OrderApplyRPCManager extends BaseRPCManager{

	public OrderApplyRPCManager(Context ctx) {
		super(ctx);
	}
	
	public StringRequest orderApply(Map<String, Object> paramsMap, boolean isEasyApplying, SingleModelCallback<NullData> callback){
		if(isEasyApplying){
			// Adds version to the caller's own map rather than a copy, and needs paramsMap
			// non-null when isEasyApplying is true.
			paramsMap.put("version", "1.0.2");
		}
		return sendRequest("https://api.rental.example/app/OrderApply", paramsMap, callback, NullData.class);
	}
}
