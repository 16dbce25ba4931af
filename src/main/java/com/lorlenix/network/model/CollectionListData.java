package com.lorlenix.network.model;

/** Row of GetCollectHrList. */
public class CollectionListData {

	private String house_id;

	public String getHouse_id() { return house_id; }
}
