/*
 * Requests a house's evaluations by house_id and type through the four-argument sendRequest
 * overload; EvaluateListRPCManager calls the same endpoint with the same keys but adds the true
 * flag.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.EvaluateData;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取房源评价
 */
public class EvaluateList extends BaseRPCManager<EvaluateData> {

	public EvaluateList(Context ctx) {
		super(ctx);
	}

	public StringRequest getEvaluateList(String house_id,String type, ICallback<EvaluateData> callBack){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);
		methodParam.put("type", type);
		return sendRequest("https://api.rental.example/app/getEvaluateList", methodParam, callBack, EvaluateData.class);
	}
}
