/*
 * Fetches recent transactions for one community by sending communityID to getTransactionHouseList.
 * It passes the trailing true flag and types the replies as TransactionHouseData.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.TransactionHouseData;

import java.util.HashMap;

/**
 * @ClassName: TransactionHouseRPCManager
 * @Description: TODO( 近期成交 列表)
 */
public class TransactionHouseRPCManager extends
		BaseRPCManager<TransactionHouseData> {

	public TransactionHouseRPCManager(Context context) {
		super(context);
	}

	public StringRequest getTransactionHouseList(String communityID,
			ICallback<TransactionHouseData> callback) {
		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		// This key keeps the camel-case spelling communityID, while most keys in this package are
		// snake case.
		methodParam.put("communityID", communityID);
		return sendRequest("https://api.rental.example/app/getTransactionHouseList",
				methodParam, callback, TransactionHouseData.class, true);
	}

}
