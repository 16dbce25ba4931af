/*
 * Sends order price fields to OrderTotalPrice and parses the reply as OrderTotalPriceData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.OrderTotalPriceData;

import java.util.Map;

/**
  * @ClassName: OrderTotalPriceRPCManager
  * @Description: TODO(订单价格计算)
  */
public class OrderTotalPriceRPCManager extends BaseRPCManager {

	public OrderTotalPriceRPCManager(Context context) {
		super(context);
	}
	
	/**
	 * The caller's map is sent unchanged, so the caller decides which price fields are present.
	 * This method adds no keys of its own.
	 */
	public StringRequest getOrderTotalPrice(Map<String, Object> paramsMap, 
			SingleModelCallback<OrderTotalPriceData> callback) {
		return 
				sendRequest("https://api.rental.example/app/OrderTotalPrice",
				paramsMap, 
				callback,
				OrderTotalPriceData.class);
	}

}
