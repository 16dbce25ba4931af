/*
 * Searches communities by a type and a type_info value. Both are sent to GetHouseAddress with the
 * trailing true flag and a ListModelCallback of SubCommunityData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.SubCommunityData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: SubSearchDataRPCManager
  * @Description: TODO(搜索小区接口 关键字更改后触发)
  */
public class SubSearchDataRPCManager extends BaseRPCManager {

	public SubSearchDataRPCManager(Context context) {
		super(context);
	}
	
	public StringRequest getSearchCommunityList(String type, String type_info, 
			ListModelCallback<SubCommunityData> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", type);
		// Both values go out as given, with no trimming and no empty check, so an empty keyword is
		// still sent.
		paramsMap.put("type_info", type_info);
		return 
				sendRequest("https://api.rental.example/app/GetHouseAddress",
				paramsMap, 
				callback,
				SubCommunityData.class,
				true);
	}

}
