package com.lorlenix.home.vo;

import java.util.List;

/** Reply of HouseDetail.getHouseDetail; only the size of data is read. */
public class Amount {

	private List<Object> data;

	public List<Object> getData() { return data; }
}
