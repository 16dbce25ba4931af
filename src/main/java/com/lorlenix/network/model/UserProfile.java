/*
 * Holds a user's profile as read from the reply: identity, contact, money and count fields. All
 * but two are strings: point is a float and is_name is an int.
 */
package com.lorlenix.network.model;

/** Reply of UserIndex (own profile) and UserOthers. is_name: 0 not verified, 1 verified. */
public class UserProfile {

	private String user_id;
	private String nickname;
	private String mobile;
	private String email;
	private String real_name;
	private String company_email;
	private String icon_src;
	private String sex_msg;
	/**
	 * A float, so it reads 0.0 when unset.
	 */
	private float point;
	/**
	 * advance, all_advance and integral stay as text; parse them before doing arithmetic.
	 */
	private String advance;
	private String advance_msg;
	private String all_advance;
	private String integral;
	private String coupon;
	private String level;
	private String pact_num;
	private String rss;
	private String rav_num;
	private String service_center;
	/**
	 * An int, so an unset value reads 0, the same as not verified.
	 */
	private int is_name;

	public String getUser_id() { return user_id; }
	public String getNickname() { return nickname; }
	public String getMobile() { return mobile; }
	public String getEmail() { return email; }
	public String getReal_name() { return real_name; }
	public String getCompany_email() { return company_email; }
	public String getIcon_src() { return icon_src; }
	public String getSex_msg() { return sex_msg; }
	public float getPoint() { return point; }
	public String getAdvance() { return advance; }
	public String getAdvance_msg() { return advance_msg; }
	public String getAll_advance() { return all_advance; }
	public String getIntegral() { return integral; }
	public String getCoupon() { return coupon; }
	public String getLevel() { return level; }
	public String getPact_num() { return pact_num; }
	public String getRss() { return rss; }
	public String getRav_num() { return rav_num; }
	public String getService_center() { return service_center; }
	public int getIs_name() { return is_name; }
}
