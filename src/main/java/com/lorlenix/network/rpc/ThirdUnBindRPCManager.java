/*
 * Removes a third-party login binding by sending one id to thirdpartUnbind, with the reply typed
 * as NullData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: ThirdUnBindRPCManager
  * @Description: TODO(解除第三方账号登陆绑定)
  */
public class ThirdUnBindRPCManager extends BaseRPCManager {

	public ThirdUnBindRPCManager(Context context) {
		super(context);
	}
	
	public StringRequest thirdUnBind(String userId, 
			SingleModelCallback<NullData> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// userId goes out under the key id. UserProfileRPCManager sends its user id under user_id
		// instead.
		paramsMap.put("id", userId);
		return 
				sendRequest("https://api.rental.example/app/thirdpartUnbind",
				paramsMap, 
				callback,
				NullData.class);
	}

}
