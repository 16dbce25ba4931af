package com.lorlenix.network.model;

/** County row of getRegionList level 1 (snake_case reply: region_id, local_name). */
public class CountItem {

	private String regionId;
	private String localName;

	public String getRegionId() { return regionId; }
	public void setRegionId(String regionId) { this.regionId = regionId; }
	public String getLocalName() { return localName; }
	public void setLocalName(String localName) { this.localName = localName; }
}
