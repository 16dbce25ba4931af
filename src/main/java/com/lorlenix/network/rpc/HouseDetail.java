/*
 * Posts master_id to UpdateBookStatus through a caller-supplied ICallback and parses the reply as
 * Amount.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.Amount;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新预约状态（房源主）
 */
public class HouseDetail extends BaseRPCManager<Amount>{
	  public HouseDetail(Context ctx) {	
		super(ctx);
	}
	  /**
	     * @param master_id
	     * @param callBack
	     * @return
	     */
	  public StringRequest getHouseDetail(String master_id,ICallback<Amount> callBack) {
	        Map<String, Object> methodParam = new HashMap<String, Object>();
	        methodParam.put("master_id", master_id);
	        // CozeRPCManager posts to this same endpoint with book_id and status; this call sends
	        // only master_id.
	        return sendRequest("https://api.rental.example/app/UpdateBookStatus", methodParam, callBack, Amount.class);
	    }
}
