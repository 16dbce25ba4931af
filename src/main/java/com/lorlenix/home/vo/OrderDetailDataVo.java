/*
 * Models the OrderDetail exchange. OrderId is the request body, and OrderDetailDataVo is the
 * reply, whose data nests OrderData with house, order, party and log sections. Code and erro come
 * from NullDataVo, so a caller checks code before it reads data. Every nested value is a String, a
 * nested class of this file or a list of OrderLog. No constructor or setter here fills the reply
 * fields.
 */
package com.lorlenix.home.vo;

import java.util.List;

/** Reply of OrderDetail. */
public class OrderDetailDataVo extends NullDataVo {

	/**
	 * Null until filled; check code before dereferencing it.
	 */
	private OrderData data;

	public OrderData getData() { return data; }

	/** Request of OrderDetail. */
	public static class OrderId {
		/**
		 * This is the only request value; the constructor sets it and no setter changes it.
		 */
		private String order_id;

		public OrderId(String order_id) {
			this.order_id = order_id;
		}
	}

	/** The order: house_info, order_info, user_info{master, slaver} and order_log. */
	public static class OrderData {
		private HouseInfo house_info;
		private OrderInfo order_info;
		private UserInfo user_info;
		/**
		 * These are the rows of the order history; allow for a null or empty list before
		 * iterating.
		 */
		private List<OrderLog> order_log;

		public HouseInfo getHouse_info() { return house_info; }
		public OrderInfo getOrder_info() { return order_info; }
		public UserInfo getUser_info() { return user_info; }
		public List<OrderLog> getOrder_log() { return order_log; }
	}

	public static class HouseInfo {
		private String community_name;
		private String bedroom_amount;
		private String parlor_amount;
		private String build_size;
		private String floor;
		private String floor_total;
		private String rent;
		private String modify_time;

		public String getCommunity_name() { return community_name; }
		public String getBedroom_amount() { return bedroom_amount; }
		public String getParlor_amount() { return parlor_amount; }
		public String getBuild_size() { return build_size; }
		public String getFloor() { return floor; }
		public String getFloor_total() { return floor_total; }
		public String getRent() { return rent; }
		public String getModify_time() { return modify_time; }
	}

	public static class OrderInfo {
		private String status;
		private String lease;
		private String start_time;
		private String end_time;
		/**
		 * Prices arrive as strings, so parse them before any arithmetic, such as comparing
		 * paid_price with total_price.
		 */
		private String total_price;
		private String deal_price;
		private String paid_price;
		private String late_price;
		private String next_price;
		private String next_time;

		public String getStatus() { return status; }
		public String getLease() { return lease; }
		public String getStart_time() { return start_time; }
		public String getEnd_time() { return end_time; }
		public String getTotal_price() { return total_price; }
		public String getDeal_price() { return deal_price; }
		public String getPaid_price() { return paid_price; }
		public String getLate_price() { return late_price; }
		public String getNext_price() { return next_price; }
		public String getNext_time() { return next_time; }
	}

	public static class UserInfo {
		/**
		 * Each party holds only an icon and a nickname, and each stays null until filled.
		 */
		private User master;
		private User slaver;

		public User getMaster() { return master; }
		public User getSlaver() { return slaver; }
	}

	public static class User {
		private String icon;
		private String nickname;

		public String getIcon() { return icon; }
		public String getNickname() { return nickname; }
	}

	/** A row of order_log (read by XarAdapter). */
	public static class OrderLog {
		private String time;
		private String content;

		public String getTime() { return time; }
		public String getContent() { return content; }
	}
}
