/*
 * Requests a batch of SubHouseData from RssList into a ListModelCallback, sized by num and
 * positioned by from.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.SubHouseData;

import java.util.HashMap;
import java.util.Map;

/**
 * 分租信息
 */
public class GetSubHouseListRPCManager extends BaseRPCManager {

	public GetSubHouseListRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest getSubHouseList(int num, int from, ListModelCallback<SubHouseData> callback){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("num", num);
		// Uses the key from where other paged calls here use page; both num and from are boxed
		// Integer values.
		paramsMap.put("from", from);
		return sendRequest("https://api.rental.example/app/RssList", paramsMap, callback, SubHouseData.class, true);
	}
}
