/*
 * Wraps PayRPCManager.getCharge to fetch a YiBao charge for an order and channel, parsed as
 * YiBaoData. The overload without a coupon forwards null in its place.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.YiBaoData;

/**
 * 易宝支付凭据
 */
public class YiBaoPayRPCManager extends PayRPCManager {

	public YiBaoPayRPCManager(Context context) {
		super(context);
	}

	public StringRequest yiBaoPay(String order, String channel, SingleModelCallback<YiBaoData> callback) {
		return getCharge(order, channel, null, callback, YiBaoData.class);
	}

	public StringRequest yiBaoPay(String order, String channel, String couponId, SingleModelCallback<YiBaoData> callback) {
		return getCharge(order, channel, couponId, callback, YiBaoData.class);
	}
}
