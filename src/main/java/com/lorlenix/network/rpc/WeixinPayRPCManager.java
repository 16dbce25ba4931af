/*
 * Requests a WeChat Pay charge through PayRPCManager.getCharge, with the reply parsed as
 * WeixinData. Both overloads take the same path; the shorter one passes a null coupon id.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.WeixinData;

/**
 * 微信支付凭据
 */
public class WeixinPayRPCManager extends PayRPCManager {

	public WeixinPayRPCManager(Context context) {
		super(context);
	}

	public StringRequest weixinPay(String order, String channel, SingleModelCallback<WeixinData> callback) {
		return getCharge(order, channel, null, callback, WeixinData.class);
	}

	public StringRequest weixinPay(String order, String channel, String couponId, SingleModelCallback<WeixinData> callback) {
		return getCharge(order, channel, couponId, callback, WeixinData.class);
	}
}
