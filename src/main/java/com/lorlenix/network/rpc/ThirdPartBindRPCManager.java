/*
 * Binds a new third-party account by posting the caller's map unchanged to thirdpartBind. The
 * class adds no keys and types the reply as NullData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.Map;

/**
  * @ClassName: ThirdPartBindRPCManager
  * @Description: TODO(用户绑定新的第三方信息接口)
  */
public class ThirdPartBindRPCManager extends BaseRPCManager {

	public ThirdPartBindRPCManager(Context context) {
		super(context);
	}
	public StringRequest thirdPartBind(Map<String, Object> paramsMap, 
			SingleModelCallback<NullData> callback) {
		return 
				sendRequest("https://api.rental.example/app/thirdpartBind",
				paramsMap, 
				callback,
				NullData.class);
	}

}
