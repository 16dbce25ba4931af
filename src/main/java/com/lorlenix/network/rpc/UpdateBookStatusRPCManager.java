/*
 * Changes a booking's status by sending book_id and status to UpdateBookStatus. The reply is typed
 * as NullData for a SingleModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: UpdateBookStatusRPCManager
  * @Description: TODO(订单支付)
  */
public class UpdateBookStatusRPCManager extends BaseRPCManager {

	public UpdateBookStatusRPCManager(Context context) {
		super(context);
	}
	public StringRequest updateBookStatus(String book_id, String status,
			SingleModelCallback<NullData> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("book_id", book_id);
		// status is a free-form String, and this method does not check its value before sending.
		paramsMap.put("status", status);
		return 
				sendRequest("https://api.rental.example/app/UpdateBookStatus",
				paramsMap, 
				callback,
				NullData.class);
	}
}
