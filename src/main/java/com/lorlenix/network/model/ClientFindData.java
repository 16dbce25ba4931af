/*
 * Holds the tenant home content: area rows for hot areas and order rows for service tiles. Each
 * row exposes only getters.
 */
package com.lorlenix.network.model;

import java.util.List;

/** Reply of IndexContent: hot areas and the service tiles of the tenant home. */
public class ClientFindData {

	/**
	 * Both lists are null until filled; check them before iterating.
	 */
	private List<AreaEntity> area;
	private List<OrderEntity> order;

	public List<AreaEntity> getArea() { return area; }
	public List<OrderEntity> getOrder() { return order; }

	public static class AreaEntity {
		private String title;
		/**
		 * search, county_id and district_id are all strings returned as-is; none is parsed here.
		 */
		private String search;
		private String county_id;
		private String district_id;

		public String getTitle() { return title; }
		public String getSearch() { return search; }
		public String getCounty_id() { return county_id; }
		public String getDistrict_id() { return district_id; }
	}

	public static class OrderEntity {
		/**
		 * These are the two text lines of one tile, returned unchanged.
		 */
		private String title_1;
		private String title_2;

		public String getTitle_1() { return title_1; }
		public String getTitle_2() { return title_2; }
	}
}
