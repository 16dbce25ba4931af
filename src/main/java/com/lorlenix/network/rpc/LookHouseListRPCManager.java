/*
 * Pages through GetBookList results, sized by num and positioned by page, parsing each reply as
 * LookHouseListData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.LookHouseListData;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询预约看房数据
 */
public class LookHouseListRPCManager  extends BaseRPCManager {

	public LookHouseListRPCManager(Context ctx) {
		super(ctx);
	}
	public StringRequest getLookHouseList(int num, int page, ICallback<LookHouseListData> callback){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		// num and page go in as boxed Integer values; the argument order is num then page, the
		// reverse of LookHouseRPCManager.LookHouse.
		methodParam.put("num", num);
		methodParam.put("page", page);
		return sendRequest("https://api.rental.example/app/GetBookList", methodParam ,callback, LookHouseListData.class, true);
	}
}
