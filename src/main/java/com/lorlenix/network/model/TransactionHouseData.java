/*
 * One deal row for a community: picture, deal time, rent and layout, all strings read through
 * getters.
 */
package com.lorlenix.network.model;

/** Row of getTransactionHouseList: a house rented out in the same community. */
public class TransactionHouseData {

	private String pic_url;
	/**
	 * deal_time and rent are kept as text; parse them before sorting or comparing rows.
	 */
	private String deal_time;
	private String rent;
	private String bedroom_amount;
	private String parlor_amount;
	private String build_size;
	private String floor;
	private String floor_total;

	public String getPic_url() { return pic_url; }
	public String getDeal_time() { return deal_time; }
	public String getRent() { return rent; }
	public String getBedroom_amount() { return bedroom_amount; }
	public String getParlor_amount() { return parlor_amount; }
	public String getBuild_size() { return build_size; }
	public String getFloor() { return floor; }
	public String getFloor_total() { return floor_total; }
}
