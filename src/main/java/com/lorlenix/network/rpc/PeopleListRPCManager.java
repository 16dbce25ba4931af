/*
 * Fetches the people tied to one landlord house. The caller passes the endpoint URL, so this one
 * method serves every list endpoint that takes a house_id, and each reply parses as PeopleListData
 * for a list callback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.PeopleListData;

import java.util.HashMap;
import java.util.Map;

/**
 * 房东房源的浏览/预订/看房的人(url为LezuUrlApi中的对应接口)
 */
public class PeopleListRPCManager extends BaseRPCManager<PeopleListData> {

	public PeopleListRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest getPeopleList(String url, String house_id, ListModelCallback<PeopleListData> callback) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);
		return sendRequest(url, methodParam, callback, PeopleListData.class, true);
	}
}
