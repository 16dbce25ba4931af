/*
 * Fetches the city list from GetTmpCityList with no parameters, passing null as the map and true
 * as the flag, and parses the reply as TmpCity.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.TmpCity;

/**
 * @Description: 获取城市列表接口
 */
public class GetTmpCityManager extends BaseRPCManager {

	public GetTmpCityManager(Context ctx) {
		super(ctx);
	}

	public StringRequest getCityArray(ICallback<TmpCity> callback) {
		return sendRequest("https://api.rental.example/app/GetTmpCityList",null, callback, TmpCity.class, true);
	}

}
