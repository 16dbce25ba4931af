/*
 * Posts caller-built house edit parameters to the EditHouseRef endpoint through the inherited
 * sendRequest; the reply is parsed as the empty NullData and handed to the single-model callback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.Map;

/**
 * 编辑房源信息
 */
public class EditHouseRefRPCManager extends BaseRPCManager<NullData> {

	public EditHouseRefRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest editHouseRef(Map<String, Object> methodParam, SingleModelCallback<NullData> callBack) {
		return sendRequest("https://api.rental.example/app/EditHouseRef", methodParam, callBack, NullData.class);
	}
}
