/*
 * Queries HouseRefInfo for one house, parsing the reply as HouseRe.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.HouseRe;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询房源信息
 */
public class FirstMessage  extends BaseRPCManager<HouseRe> {

	

	public FirstMessage(Context ctx) {
		super(ctx);
	}

	public StringRequest queryMessage( String house_id, ICallback<HouseRe> callBack) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);
		// master and order are fixed at "1" and "0" on every call;
		// HouseInfoRPCManager.getHouseInfo uses the same endpoint but sends only house_id.
		methodParam.put("master", "1");
		methodParam.put("order", "0");
		return sendRequest("https://api.rental.example/app/HouseRefInfo", methodParam, callBack, HouseRe.class);
	}
}
