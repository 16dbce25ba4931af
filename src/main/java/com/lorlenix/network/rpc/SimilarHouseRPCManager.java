/*
 * Fetches similar listings by sending a caller-built HashMap to getSimilarHouseList with the
 * trailing true flag. Replies are parsed as SimilarHouse for a plain ICallback rather than a
 * ListModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.SimilarHouse;

import java.util.HashMap;

/**
 * @ClassName: SimilarHouseRPCManager
 * @Description: TODO(获取相似房源)
 */
public class SimilarHouseRPCManager extends BaseRPCManager<SimilarHouse>{

	public SimilarHouseRPCManager(Context context) {
		super(context);
	}
	public StringRequest getSimilarHouseList(HashMap<String, Object> methodParam, ICallback<SimilarHouse> callback) {
		return sendRequest("https://api.rental.example/app/getSimilarHouseList", methodParam, callback, SimilarHouse.class, true);
	}

}
