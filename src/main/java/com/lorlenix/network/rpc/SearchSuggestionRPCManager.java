/*
 * Requests search suggestions for a typed string. It sends search_string and an int from offset to
 * SearchSuggestion, with a list callback of SuggestionData and the trailing true flag.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.SuggestionData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: SearchSuggestionRPCManager
  * @Description: TODO(搜索提示接口)
  */
public class SearchSuggestionRPCManager extends BaseRPCManager<SuggestionData>{

	public SearchSuggestionRPCManager(Context context) {
		super(context);
	}
	public StringRequest getSearchSuggestionList(String search_string, int from,
			ListModelCallback<SuggestionData> callBack) {
		
		Map<String,Object> methodParam = new HashMap<String, Object>();
		methodParam.put("search_string", search_string);
		// from is boxed to an Integer. No size is sent, unlike SearchHouseRPCManager.searchHouse.
		methodParam.put("from", from);
		
		return sendRequest("https://api.rental.example/app/SearchSuggestion", methodParam, callBack, SuggestionData.class, true);
	}

}
