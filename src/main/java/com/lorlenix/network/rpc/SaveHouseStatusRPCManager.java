/*
 * Sets a house's saved state by sending house_id and state to SaveHouseStatus. The reply is parsed
 * as CallBackData, the same model that PhoneCallBack uses.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.CallBackData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: SaveHouseStatusRPCManager
  * @Description: TODO(收藏状态)
  */
public class SaveHouseStatusRPCManager extends BaseRPCManager<CallBackData>{

	public SaveHouseStatusRPCManager(Context context) {
		super(context);
	}
	public StringRequest getSaveHouseStatus(String house_id, String state, ICallback<CallBackData> callBack) {
		
		Map<String,Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);
		// state is a plain String that is passed through as given. This method does not limit
		// which values it may take.
		methodParam.put("state", state);
		
		return sendRequest("https://api.rental.example/app/SaveHouseStatus", methodParam, callBack, CallBackData.class);
	}

}
