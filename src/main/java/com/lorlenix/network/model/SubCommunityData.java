package com.lorlenix.network.model;

/** Row of GetHouseAddress; community_id must parse as an int. */
public class SubCommunityData {

	private String community_id;
	private String community_name;

	public String getCommunity_id() { return community_id; }
	public String getCommunity_name() { return community_name; }
}
