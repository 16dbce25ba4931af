/*
 * Adds a subscription rule by posting the caller's map unchanged to RssRuleAdd. The reply is typed
 * as NullData, and this class adds no keys.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.Map;

/**
  * @ClassName: SubRuleAddRPCManager
  * @Description: TODO(增加订阅)
  */
public class SubRuleAddRPCManager extends BaseRPCManager {

	public SubRuleAddRPCManager(Context context) {
		super(context);
	}

	public StringRequest addSubRule(Map<String, Object> paramsMap, 
			SingleModelCallback<NullData> callback) {
		return 
				sendRequest("https://api.rental.example/app/RssRuleAdd",
				paramsMap, 
				callback,
				NullData.class);
	}

}
