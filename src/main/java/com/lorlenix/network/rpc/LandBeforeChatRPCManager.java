/*
 * Sends house_id and slaver_id to HuanXinChatViewHouse, expecting NullData in reply.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

public class LandBeforeChatRPCManager extends BaseRPCManager{

	public LandBeforeChatRPCManager(Context ctx) {
		super(ctx);
	}
	
	public StringRequest landlordBeforeChat(String house_id, String slaver_id, SingleModelCallback<NullData> callback){

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("house_id", house_id); //房源id
		// CozeRPCManager.postHouseId uses this same endpoint with house_id alone; the extra
		// slaver_id is what separates this call.
		map.put("slaver_id", slaver_id);//租客用户id
		
		//发送接口请求
		return sendRequest("https://api.rental.example/app/HuanXinChatViewHouse", map, callback, NullData.class);
	}
}
