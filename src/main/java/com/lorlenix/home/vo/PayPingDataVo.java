package com.lorlenix.home.vo;

import com.google.gson.JsonObject;

public class PayPingDataVo {

	/**
	 * A Ping++ charge object. It is re-serialised with plain Gson and handed to the Ping++
	 * payment screen, so the field names are the charge's JSON keys.
	 */
	public static class Data {
		private String id;
		private String object;
		private long created;
		private boolean livemode;
		private boolean paid;
		private String app;
		private String channel;
		private String order_no;
		private String client_ip;
		private int amount;
		private String currency;
		private String subject;
		private String body;
		private long time_expire;
		private JsonObject credential;
		private JsonObject extra;
		private String description;
	}
}
