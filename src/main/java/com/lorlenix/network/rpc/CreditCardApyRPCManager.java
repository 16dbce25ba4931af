/*
 * Forwards a caller-built parameter map unchanged to the credit-card order payment endpoint and
 * parses the reply as CreditCardPayResultData, so every field the server needs must already be in
 * paramsMap.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.CreditCardPayResultData;

import java.util.Map;

/*
 * 订单申请过程中，信用卡支付
 */
public class CreditCardApyRPCManager extends BaseRPCManager{

	public CreditCardApyRPCManager(Context ctx) {
		super(ctx);
	}
	
	public StringRequest applyCreditCardPay(Map<String, Object> paramsMap, SingleModelCallback<CreditCardPayResultData> callback){
		return sendRequest("https://api.rental.example/app/OrderPayByCreditCard", paramsMap, callback, CreditCardPayResultData.class);
	}
}
