/*
 * Pages through orders from OrderList by num and page, delivering OrderListData items to a
 * ListModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.OrderListData;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取订单列表
 */
public class OrderListRPCManager extends BaseRPCManager {

	public OrderListRPCManager(Context ctx) {
		super(ctx);
	}
	
	public StringRequest getOrderList(int num, int page, ListModelCallback<OrderListData> callback){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// num and page are boxed Integer values; the argument order is num first, page second.
		paramsMap.put("num", num);
		paramsMap.put("page", page);
		return sendRequest("https://api.rental.example/app/OrderList", paramsMap, callback, OrderListData.class, true);
	}
}
