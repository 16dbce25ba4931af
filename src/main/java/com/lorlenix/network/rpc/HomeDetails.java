/*
 * Loads a house's full detail from HouseFullInfo by house_id and parses it as HouseDetailsData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.HouseDetailsData;

import java.util.HashMap;
import java.util.Map;

/**
 * 房源详情页
 */
public class HomeDetails extends BaseRPCManager<HouseDetailsData>{
	  public HomeDetails(Context ctx) {	
		super(ctx);
	}
	  /**
	     * 房源详情
	     * @param house_id
	     * @param callBack
	     * @return
	     */
	  public StringRequest getHouseDetails(String house_id,ICallback<HouseDetailsData> callBack) {
	        // A fresh map is built on every call, so separate requests never share parameters.
	        Map<String, Object> methodParam = new HashMap<String, Object>();
	        methodParam.put("house_id", house_id);
	        // Uses the four-argument sendRequest overload, like other single-object calls such as
	        // getOrderDetail.
	        return sendRequest("https://api.rental.example/app/HouseFullInfo", methodParam, callBack, HouseDetailsData.class);
	    }
}
