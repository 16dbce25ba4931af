/*
 * Pages through getBrowseHistory results by page and num, delivering LookHouseData to an
 * ICallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.LookHouseData;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取客户看房记录的列表
 */
public class LookHouseRPCManager extends BaseRPCManager{
    
	public LookHouseRPCManager(Context ctx) {
		super(ctx);		
	}
	
	/**
	 * Takes page before num, the reverse of getLookHouseList and getOrderList, so callers must
	 * mind the argument order when switching between them.
	 */
	public StringRequest LookHouse(int page, int num, ICallback<LookHouseData> callback){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("page", page);
		paramsMap.put("num", num);
		
		return sendRequest("https://api.rental.example/app/getBrowseHistory", paramsMap, callback, LookHouseData.class, true);
	}
}
