/*
 * Looks up listings near a point. lat, lon and distance are wrapped in a nested nearby map, and
 * that map becomes the only top-level parameter.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.GetActivitysData;
import com.lorlenix.network.model.MapSearchListData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: SearchAddressRPCManager
  * @Description: TODO(查看周边楼盘)
  */
public class SearchAddressRPCManager extends BaseRPCManager<GetActivitysData> {

	public SearchAddressRPCManager(Context context) {
		super(context);
		// As in SearchHouseRPCManager, setIsCamel(true) is set in the constructor, before any
		// request is built.
		setIsCamel(true);
	}
	public StringRequest getSearchAddress(String lat, String lon,String distance,
			ICallback<MapSearchListData> callback) {
		
		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		Map<String, Object> nearby = new HashMap<String, Object>();
		nearby.put("lat", lat);
		nearby.put("lon", lon);
		nearby.put("distance", distance);
		// For example, lat "31.2", lon "121.4" and distance "1000" produce {nearby={lat=31.2,
		// lon=121.4, distance=1000}}, with one entry at the top level.
		methodParam.put("nearby", nearby);
		// Same searchHouse endpoint and reply as SearchHouseRPCManager.getSearchHouseList.
		return sendRequest("https://api.rental.example/app/searchHouse", methodParam, callback,
				MapSearchListData.class);
	}

}
