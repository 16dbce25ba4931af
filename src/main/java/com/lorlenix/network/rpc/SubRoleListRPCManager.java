/*
 * Fetches subscription rules with no parameters. A null map is sent to RssRuleList with the
 * trailing true flag, and each entry is typed as SubRuleListData for a ListModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.SubRuleListData;

/**
  * @ClassName: SubRoleListRPCManager
  * @Description: TODO(求租订阅列表显示)
  */
public class SubRoleListRPCManager extends BaseRPCManager {

	public SubRoleListRPCManager(Context context) {
		super(context);
	}
	
	public StringRequest getSubRoleList(ListModelCallback<SubRuleListData> callback) {
		return 
				sendRequest("https://api.rental.example/app/RssRuleList",
				null, 
				callback,
				SubRuleListData.class,
				true);
	}

	
	
}
