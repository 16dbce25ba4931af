/*
 * Fetches a list from GetRailwayList selected by the type and id strings, delivering
 * GetRailwayData items to a ListModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.GetRailwayData;

import java.util.HashMap;

/**
 * 获取地铁或公交列表接口
 */
public class GetRailwayListRPCManager extends BaseRPCManager<GetRailwayData> {

	public GetRailwayListRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest getRailwayList(String type, String id, ListModelCallback<GetRailwayData> callback){ 
		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("type", type);
		// id is sent exactly as passed; the method does not check type against any fixed set of
		// values.
		methodParam.put("id", id);
		return sendRequest("https://api.rental.example/app/GetRailwayList", methodParam, callback, GetRailwayData.class, true);
	}

}
