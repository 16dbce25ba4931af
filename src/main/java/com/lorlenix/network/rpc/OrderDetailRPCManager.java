/*
 * Fetches one order by order_id from OrderDetail and returns it as OrderDetailData through a
 * SingleModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.OrderDetailData;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取订单详细信息
 */
public class OrderDetailRPCManager extends BaseRPCManager{

	public OrderDetailRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest getOrderDetail(String order_id, SingleModelCallback<OrderDetailData> callback){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("order_id", order_id);
		// Uses the four-argument sendRequest overload, unlike the paged order list in
		// OrderListRPCManager which passes true.
		return sendRequest("https://api.rental.example/app/OrderDetail", paramsMap, callback, OrderDetailData.class);
	}
	
}
