/*
 * Builds house searches for the searchHouse endpoint in two ways: getSearchHouseList sends a map
 * the caller has built, and searchHouse assembles a map from enum-typed search, filter, house-type
 * and sort choices plus paging. Each enum supplies its own parameter name, so the keys come from
 * the enums rather than from this class. getRegionList is a separate generic call to the
 * getRegionList endpoint with a list callback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.net.EnumFilterType;
import com.lorlenix.net.EnumHouseType;
import com.lorlenix.net.EnumSearchType;
import com.lorlenix.net.EnumSortType;
import com.lorlenix.network.model.MapSearchListData;
import com.lorlenix.network.model.SearchHouseResult;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: SearchHouseRPCManager
  * @Description: TODO(搜索房源)
  */
public class SearchHouseRPCManager extends BaseRPCManager {

	public SearchHouseRPCManager(Context context) {
		super(context);
		setIsCamel(true);
	}
	
	public StringRequest getSearchHouseList(HashMap<String, Object> methodParam, 
			SingleModelCallback<MapSearchListData> callback) {
		return 
				sendRequest("https://api.rental.example/app/searchHouse",
				methodParam, 
				callback,
				MapSearchListData.class);
	}
	
	/**
	 * searchType, houseType and sortType are dereferenced without a null check, so each of them
	 * must be non-null. filterVals may be null, in which case no filters are added.
	 */
	public StringRequest searchHouse(Object searchResource,
			EnumSearchType searchType, Map<EnumFilterType, Object> filterVals,
			EnumHouseType houseType,EnumSortType sortType,
			int from, int size, SingleModelCallback<SearchHouseResult> callback) {
		Map<String, Object> param = new HashMap<String, Object>();
		//搜索。
		param.put(searchType.getParamName(), searchResource);
		//筛选
		if (null != filterVals) {
			// On equal keys, the later put wins. A filter that shares the search parameter name
			// replaces searchResource, and the house type, sort, from and size entries, which are
			// put after the filters, replace any filter with the same name.
			for (Map.Entry<EnumFilterType, Object> filterParam : filterVals.entrySet()) {
				param.put(filterParam.getKey().getParamName(), filterParam.getValue());
			}
		}
		param.put(houseType.getParamName(), houseType.getHouseType());
		//排序
		param.put(sortType.getParamName(), sortType.getSortType());
		// For example, from 20 and size 10 add from=20 and size=10 as boxed Integers, after every
		// other entry.
		param.put("from", from);
		param.put("size", size);
		return 
				sendRequest("https://api.rental.example/app/searchHouse",
				param, 
				callback,
				SearchHouseResult.class);
	}

	public <T>StringRequest getRegionList(String level,String cityId,
			ListModelCallback<T> callback,Class<T> clazz){
		Map<String,Object>lemap=new HashMap<String, Object>();
		lemap.put("level", level);
		lemap.put("id",cityId);
		return sendRequest("https://api.rental.example/app/getRegionList",lemap,callback,clazz,true);
		
	}
}
