package com.lorlenix.home.vo;

import java.util.List;

/** Reply of GetCouponList: the caller's usable coupons. */
public class GetCouponListVo extends NullDataVo {

	private List<GetCouponList> data;

	public List<GetCouponList> getData() { return data; }

	/** Request of GetCouponList. */
	public static class Coupon {
		private String type;

		public Coupon(String type) {
			this.type = type;
		}
	}

	/** A coupon; use, money, all_money and rest_money are int strings, starttime unix seconds. */
	public static class GetCouponList {
		private String uc_id;
		private String use;
		private String money;
		private String title;
		private String starttime;
		private String endtime;
		private String all_money;
		private String rest_money;

		public String getUc_id() { return uc_id; }
		public String getUse() { return use; }
		public String getMoney() { return money; }
		public String getTitle() { return title; }
		public String getStarttime() { return starttime; }
		public String getEndtime() { return endtime; }
		public String getAll_money() { return all_money; }
		public String getRest_money() { return rest_money; }
	}
}
