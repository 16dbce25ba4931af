/*
 * Gives the house-card row used for position search: Array only nests Data, which holds one card's
 * landlord, image, community and layout values. Most values are strings, but verified and
 * bedroom_amount are ints, so the incoming value for those two must hold an integer.
 */
package com.lorlenix.home.vo;

/** Row type of searchHouse by position for SearchAddressRPCManager. */
public class SearchDates {

	public static class Array {

		/** A house card; verified is 0 or 1. */
		public static class Data {
			private String house_id;
			private String master_id;
			private String nickname;
			private String icon_url;
			private String image_url;
			private String community_name;
			private String tags;
			/**
			 * As an int, an unset card reads 0, the same as not verified.
			 */
			private int verified;
			private String rent;
			/**
			 * Unlike parlor_amount beside it, this is an int. It is also the only layout count
			 * with a setter, so callers can overwrite it after reading.
			 */
			private int bedroom_amount;
			private String parlor_amount;
			private String build_size;
			private String floor;
			private String floor_total;
			private String modify_time;
			/**
			 * The browse count is text; parse it before comparing cards.
			 */
			private String browse_times;

			public String getHouse_id() { return house_id; }
			/**
			 * Setters exist only for house_id, nickname, bedroom_amount and floor; every other
			 * card field can only be read once filled.
			 */
			public void setHouse_id(String house_id) { this.house_id = house_id; }
			public String getMaster_id() { return master_id; }
			public String getNickname() { return nickname; }
			public void setNickname(String nickname) { this.nickname = nickname; }
			public String getIcon_url() { return icon_url; }
			public String getImage_url() { return image_url; }
			public String getCommunity_name() { return community_name; }
			public String getTags() { return tags; }
			public int getVerified() { return verified; }
			public String getRent() { return rent; }
			public int getBedroom_amount() { return bedroom_amount; }
			public void setBedroom_amount(int bedroom_amount) { this.bedroom_amount = bedroom_amount; }
			public String getParlor_amount() { return parlor_amount; }
			public String getBuild_size() { return build_size; }
			public String getFloor() { return floor; }
			public void setFloor(String floor) { this.floor = floor; }
			public String getFloor_total() { return floor_total; }
			public String getModify_time() { return modify_time; }
			public String getBrowse_times() { return browse_times; }
		}
	}
}
