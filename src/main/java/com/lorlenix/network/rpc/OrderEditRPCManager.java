/*
 * Sends an edit of the given type for one order to OrderEdit and parses the reply as the nested
 * NullDataVo.NullData class.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/*
 * 订单编辑接口
 */
public class OrderEditRPCManager extends BaseRPCManager{

	public OrderEditRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest orderEdit(String type, String order_id, SingleModelCallback<NullDataVo.NullData> callback){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", type);
		paramsMap.put("order_id", order_id);
		// The result class is NullDataVo.NullData, not the com.lorlenix.network.model.NullData
		// used by other managers here.
		return sendRequest("https://api.rental.example/app/OrderEdit", paramsMap, callback, NullDataVo.NullData.class);
	}
}
