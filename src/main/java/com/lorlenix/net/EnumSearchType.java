package com.lorlenix.net;

/**
 * Kind of search in searchHouse; the name is the request key of the search value.
 */
public enum EnumSearchType {
	SEARCH_TYPE_STR("search_string"),
	SEARCH_TYPE_COMMUNITYIDS("community_ids"),
	SEARCH_TYPE_DISTRICTIDS("district_ids"),
	SEARCH_TYPE_COUNTYID("county_id"),
	SEARCH_TYPE_LOCATION("nearby"),
	SEARCH_TYPE_RAILWAY_STATION("railway_station_id"),
	SEARCH_TYPE_RAIL_LINE_ID("railway_line");

	private final String paramName;

	EnumSearchType(String paramName) {
		this.paramName = paramName;
	}

	public String getParamName() {
		return paramName;
	}
}
