/*
 * Calls LoginOut with no parameters, passing null for the map and expecting NullData in reply.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

/*
 * 登出接口
 */
public class LogoutRPCManager extends BaseRPCManager{

	public LogoutRPCManager(Context ctx) {
		super(ctx);
	}
	
	public StringRequest logout(SingleModelCallback<NullData> callback){
		return sendRequest("https://api.rental.example/app/LoginOut", null, callback, NullData.class);
	}
}
