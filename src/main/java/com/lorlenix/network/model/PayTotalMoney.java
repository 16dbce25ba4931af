package com.lorlenix.network.model;

/** Reply of PayPingpp getTotalMoney (snake_case reply: total_money, real_money). */
public class PayTotalMoney {

	private String totalMoney;
	private String realMoney;

	public String getTotalMoney() { return totalMoney; }
	public String getRealMoney() { return realMoney; }
}
