/*
 * Gets an Alipay charge for an order and channel from PayRPCManager.getCharge, typed as
 * ZhifubaoData. The overload without a coupon id passes null, so both overloads reach the server
 * the same way.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.ZhifubaoData;

/**
 * 支付宝支付凭据
 */
public class ZhifubaoPayRPCManager extends PayRPCManager {

	public ZhifubaoPayRPCManager(Context context) {
		super(context);
	}

	public StringRequest zhifubaoPay(String order, String channel, SingleModelCallback<ZhifubaoData> callback) {
		return getCharge(order, channel, null, callback, ZhifubaoData.class);
	}

	public StringRequest zhifubaoPay(String order, String channel, String couponId, SingleModelCallback<ZhifubaoData> callback) {
		return getCharge(order, channel, couponId, callback, ZhifubaoData.class);
	}
}
