/*
 * Sends house_id and status to the EditCollectHr endpoint, parsing the reply as EditCollectData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.EditCollectData;

import java.util.HashMap;

public class EditCollectPRCManager extends BaseRPCManager<EditCollectData> {

	public EditCollectPRCManager(Context ctx) {
		super(ctx);
		
	}
	
	public StringRequest getEditCollectList(String house_id,String status,ICallback<EditCollectData> callback){
		// Both values go in as given, so a null house_id or status is stored as a null entry in
		// the map.
		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);
		methodParam.put("status", status);
		return sendRequest("https://api.rental.example/app/EditCollectHr", methodParam, callback, EditCollectData.class);
	}

}
