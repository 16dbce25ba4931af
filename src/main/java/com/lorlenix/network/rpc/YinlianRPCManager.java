/*
 * Fetches a UnionPay charge via PayRPCManager.getCharge and parses the reply as YinlianData. Both
 * overloads share that call; the three-argument one sends a null coupon id.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.YinlianData;

/**
 * 银联支付凭据
 */
public class YinlianRPCManager extends PayRPCManager {

	public YinlianRPCManager(Context context) {
		super(context);
	}

	public StringRequest yinlianPay(String order, String channel, SingleModelCallback<YinlianData> callback) {
		return getCharge(order, channel, null, callback, YinlianData.class);
	}

	public StringRequest yinlianPay(String order, String channel, String couponId, SingleModelCallback<YinlianData> callback) {
		return getCharge(order, channel, couponId, callback, YinlianData.class);
	}
}
