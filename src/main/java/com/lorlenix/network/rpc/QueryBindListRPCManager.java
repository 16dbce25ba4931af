/*
 * Fetches the list of bound third-party accounts. It sends a null parameter map and the trailing
 * true flag, and types each reply entry as ThirdInfoListData for a ListModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.ThirdInfoListData;

/**
  * @ClassName: QueryBindListRPCManager
  * @Description: TODO(查看第三方账号登陆绑定)
  */
public class QueryBindListRPCManager extends BaseRPCManager {

	public QueryBindListRPCManager(Context context) {
		super(context);
	}

	public StringRequest queryBindList(
			ListModelCallback<ThirdInfoListData> callback) {
		return 
				sendRequest("https://api.rental.example/app/queryBindInfoList",
				null, 
				callback,
				ThirdInfoListData.class,
				true);
	}

}
