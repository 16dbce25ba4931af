/*
 * Reply of search suggestions: NullDataVo's code and erro plus a list of community or district
 * rows.
 */
package com.lorlenix.home.vo;

import java.util.List;

/** Reply of SearchSuggestion. */
public class Suggestion extends NullDataVo {

	/**
	 * Null until filled; check code and null before iterating.
	 */
	private List<Data> data;

	public List<Data> getData() { return data; }

	/** A community (community_id set) or a district. */
	public static class Data {
		private String community_id;
		private String community_name;
		private String district_id;
		private String district_name;

		public String getCommunity_id() { return community_id; }
		public String getCommunity_name() { return community_name; }
		public String getDistrict_id() { return district_id; }
		public String getDistrict_name() { return district_name; }
	}
}
