/*
 * Offers two map searches: by city, county, district and community ids through mapSearchHouse, and
 * by coordinates and distance through mapSearchByPos. The class type parameter T types only the
 * first call's result class and callback; the second is fixed to MapData regardless of T.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.MapData;

import java.util.HashMap;

/**
 * 地图房源列表
 * @param <T>
 * 
 */
public class MapSearchHouseRPCManager<T> extends BaseRPCManager {

	public MapSearchHouseRPCManager(Context ctx) {
		super(ctx);
	}

	/**
     * 按小区查询房源
     * @param city_id
     * @param county_id
     * @param district_id
     * @param community_id
     * @param clazz
     * @param callBack
     * @return
     */
    public StringRequest getSearchHouseList(String city_id,String county_id,String district_id,String community_id,
            Class<T> clazz,ListModelCallback<T> callBack){
        // Each call builds its own map; null ids are stored as null entries rather than left out.
        HashMap<String, Object> methodParam = new HashMap<String, Object>();
        methodParam.put("city_id", city_id);
        methodParam.put("county_id", county_id);
        methodParam.put("district_id", district_id);
        // The single community_id is sent under the plural community_ids key, matching
        // LocalSearchHouseRPCManager.
        methodParam.put("community_ids", community_id);
        return sendRequest("https://api.rental.example/app/mapSearchHouse", methodParam, callBack ,clazz, true);
    }
    
    /**
     * 按位置查询房源、列表.地图
     * @param lat
     * @param lon
     * @param distance
     * @param type
     * @param clazz
     * @param callback
     * @return
     */
    public StringRequest getMapSearchByPos(double lat,double lon,String distance,String type,
            Class<MapData> clazz,ICallback<MapData> callback){
        HashMap<String, Object> methodParam = new HashMap<String, Object>();
        // Coordinates are turned into strings with String.valueOf, so 31.2 becomes "31.2" and a
        // value like 0.0001 becomes "1.0E-4".
        methodParam.put("lat", String.valueOf(lat));
        methodParam.put("lon", String.valueOf(lon));
        methodParam.put("distance", distance);
        methodParam.put("type", type);
        return sendRequest("https://api.rental.example/app/mapSearchByPos", methodParam, callback ,clazz, true);
    }
}
