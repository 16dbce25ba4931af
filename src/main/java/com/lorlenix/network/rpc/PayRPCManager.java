/*
 * Requests payment data from the PayPingpp endpoint. Two public calls fetch an order's total, one
 * with a coupon and one without, and a protected generic call asks for a charge on a chosen
 * channel. All three build a fresh map holding a type selector, order_no and the same fixed
 * version string, then delegate to sendRequest.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.PayTotalMoney;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: PayRPCManager
  * @Description: TODO(获取支付信息)
  */
public class PayRPCManager extends BaseRPCManager {

	public PayRPCManager(Context context) {
		super(context);
		// setIsCamel(true) runs in the constructor, so it is already set before this instance
		// builds any request.
		setIsCamel(true);
	}
	
	public StringRequest getTotalMoney(String order, 
			SingleModelCallback<PayTotalMoney> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", "getTotalMoney");
		paramsMap.put("order_no", order);
		// The same version value is written out in each of the three methods. Changing it in only
		// one method leaves the other two sending the old value.
		paramsMap.put("version", "1.0.2");
		return 
				sendRequest("https://api.rental.example/app/PayPingpp",
				paramsMap, 
				callback,
				PayTotalMoney.class);
	}
	
	/**
	 * This request differs from getTotalMoney's only by the extra coupon_id entry. Both send the
	 * type getTotalMoney.
	 */
	public StringRequest getLeastMoney(String order, String couponId,
			SingleModelCallback<PayTotalMoney> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", "getTotalMoney");
		paramsMap.put("order_no", order);
		paramsMap.put("coupon_id", couponId);
		paramsMap.put("version", "1.0.2");
		return 
				sendRequest("https://api.rental.example/app/PayPingpp",
				paramsMap, 
				callback,
				PayTotalMoney.class);
	}

	/**
	 * 向PayPingpp申请某个渠道的支付凭据(charge); couponId为null时不使用优惠券
	 */
	protected <T> StringRequest getCharge(String order, String channel, String couponId,
			SingleModelCallback<T> callback, Class<T> clazz) {
		// The clazz parameter lets the caller choose the reply model, because a charge reply is
		// not tied to PayTotalMoney here.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", "getCharge");
		paramsMap.put("order_no", order);
		paramsMap.put("channel", channel);
		paramsMap.put("coupon_id", couponId);
		paramsMap.put("version", "1.0.2");
		return sendRequest("https://api.rental.example/app/PayPingpp", paramsMap, callback, clazz);
	}

}
