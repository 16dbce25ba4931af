package com.lorlenix.network.model;

import java.util.List;

/** Reply of searchHouse for MyAty (snake_case reply): {"total":"37","list":[…]}. */
public class SearchHouseResult {

	private String total;
	private List<SearchHouseItem> list;

	public String getTotal() { return total; }
	public List<SearchHouseItem> getList() { return list; }
}
