/*
 * Looks up an order by master id: orderMobildeGet builds a two-entry parameter map and passes it
 * to the inherited sendRequest, along with the callback and OrderMobileGetData as the reply type.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.OrderMobileGetData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: OrderMobileGetRPCManager
  * @Description: TODO(订单查询)
  */
public class OrderMobileGetRPCManager extends BaseRPCManager {

	public OrderMobileGetRPCManager(Context context) {
		super(context);
	}
	
	public StringRequest orderMobildeGet(String master_id,
			SingleModelCallback<OrderMobileGetData> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Every call from this method sends the fixed type "get". master_id is put as given, even
		// when null, because HashMap accepts null values.
		paramsMap.put("type", "get");
		paramsMap.put("master_id", master_id);
		return 
				sendRequest("https://api.rental.example/app/OrderMobileCheck",
				paramsMap, 
				callback,
				OrderMobileGetData.class);
	}

}
