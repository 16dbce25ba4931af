/*
 * Pages through the user's contracts from GetMyPact, delivering results to a ListModelCallback of
 * MyContractData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.MyContractData;

import java.util.HashMap;
import java.util.Map;

/*
 * 我的合同
 */
public class GetMyContractsRPCManager extends BaseRPCManager{

	public GetMyContractsRPCManager(Context ctx) {
		super(ctx);
	}
	
	public StringRequest getMyContracts(int page, int num, ListModelCallback<MyContractData> callback){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// page and num are boxed as Integer values, not converted to strings, so sendRequest
		// receives numeric objects in the map.
		paramsMap.put("page", page);
		paramsMap.put("num", num);
		return sendRequest("https://api.rental.example/app/GetMyPact", paramsMap, callback, MyContractData.class, true);
	}
	
}
