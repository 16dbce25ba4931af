/*
 * Fetches evaluations for a house from getEvaluateList, sending house_id and type as given.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.EvaluateData;

import java.util.HashMap;

public class EvaluateListRPCManager extends BaseRPCManager<EvaluateData> {

	public EvaluateListRPCManager(Context ctx) {
		super(ctx);
	}
	public StringRequest getEvaluateList(String house_id,String type,ICallback<EvaluateData> callback){
		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);
		methodParam.put("type", type);
		// Unlike EvaluateList, which hits the same URL with the same keys, this passes the extra
		// true argument to sendRequest.
		return sendRequest("https://api.rental.example/app/getEvaluateList", methodParam, callback, EvaluateData.class, true);
	}
}
