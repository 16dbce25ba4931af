package com.lorlenix.home.vo;

public class GetBookDetailVo {

	/** One step of a booking's history. */
	public static class Log {
		private String deal_time;
		private String status_dec;
		private String status_name;

		public String getDeal_time() { return deal_time; }
		public String getStatus_dec() { return status_dec; }
		public String getStatus_name() { return status_name; }
	}
}
