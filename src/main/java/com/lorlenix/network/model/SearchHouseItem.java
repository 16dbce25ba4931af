/*
 * Models one house returned by searchHouse, with landlord, layout and listing fields, all read
 * through getters. The field names are camelCase while the keys are snake_case, so the reading
 * side must translate names for any value to arrive.
 */
package com.lorlenix.network.model;

/** House row of searchHouse (snake_case reply: house_id, master_id, is_hezu, …). */
public class SearchHouseItem {

	private String houseId;
	private String masterId;
	private String communityName;
	private String rent;
	/**
	 * Counts and sizes stay strings, so parse them before any arithmetic or sorting.
	 */
	private String bedroomAmount;
	private String parlorAmount;
	private String buildSize;
	private String floor;
	private String floorTotal;
	private String tags;
	/**
	 * verified and isHezu are the only int fields, and each reads 0 when left unset; every other
	 * field is a String.
	 */
	private int verified;
	private String imageUrl;
	private String iconUrl;
	private String nickname;
	private int isHezu;
	private String modifyTime;
	private String browseTimes;

	public String getHouseId() { return houseId; }
	public String getMasterId() { return masterId; }
	public String getCommunityName() { return communityName; }
	public String getRent() { return rent; }
	public String getBedroomAmount() { return bedroomAmount; }
	public String getParlorAmount() { return parlorAmount; }
	public String getBuildSize() { return buildSize; }
	public String getFloor() { return floor; }
	public String getFloorTotal() { return floorTotal; }
	public String getTags() { return tags; }
	public int getVerified() { return verified; }
	public String getImageUrl() { return imageUrl; }
	public String getIconUrl() { return iconUrl; }
	public String getNickname() { return nickname; }
	public int getIsHezu() { return isHezu; }
	public String getModifyTime() { return modifyTime; }
	public String getBrowseTimes() { return browseTimes; }
}
