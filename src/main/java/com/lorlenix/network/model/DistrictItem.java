package com.lorlenix.network.model;

/** District row of getRegionList level 2 (snake_case reply: district_id, district_name). */
public class DistrictItem {

	private String districtId;
	private String districtName;

	public String getDistrictId() { return districtId; }
	public void setDistrictId(String districtId) { this.districtId = districtId; }
	public String getDistrictName() { return districtName; }
	public void setDistrictName(String districtName) { this.districtName = districtName; }
}
