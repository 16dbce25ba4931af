/*
 * Deletes one subscription rule by its id through RssRuleDel, the counterpart of RssRuleAdd, with
 * the reply typed as NullData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: SubRuleDelRPCManager
  * @Description: TODO(删除某个订阅功能)
  */
public class SubRuleDelRPCManager extends BaseRPCManager {

	public SubRuleDelRPCManager(Context context) {
		super(context);
	}
	
	public StringRequest delSubRole(int rule_id, 
			SingleModelCallback<NullData> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// rule_id is an int that is boxed to an Integer, so this method can never send a null id.
		paramsMap.put("rule_id", rule_id);
		return 
				sendRequest("https://api.rental.example/app/RssRuleDel",
				paramsMap, 
				callback,
				NullData.class);
	}

}
