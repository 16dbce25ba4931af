/*
 * Searches map points within a distance of a coordinate. lat, lon and distance go into one map,
 * are logged, and are then sent to railwayMapSearchHouse with a ListModelCallback of MapData and
 * the trailing true flag.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.network.model.MapData;

import java.util.HashMap;

/**
 * @ClassName: RailwayMapSearchHouse
 * @Description: TODO(在地图上标记出地铁经过的小区)
 */
public class RailwayMapSearchHouse extends BaseRPCManager<MapData> {

	public RailwayMapSearchHouse(Context context) {
		super(context);
	}

	public StringRequest getRailwayMapSearchList(String lat, String lon,
			int distance, ListModelCallback<MapData> callback) {

		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("lat", lat);
		methodParam.put("lon", lon);
		// distance is an int here and is boxed into the map. SearchAddressRPCManager passes
		// distance as a String.
		methodParam.put("distance", distance);
		// The fields are concatenated with no separator between them. For example, lat 31.2, lon
		// 121.4 and distance 500 log as lat--31.2lon--121.4distance--500.
		LogUtils.d("RailwayMapSearchHouse参数：" + "lat--" + lat + "lon--" + lon
				+ "distance--" + distance);
		return sendRequest("https://api.rental.example/app/railwayMapSearchHouse",
				methodParam, callback, MapData.class, true);

	}

}
