package com.lorlenix.home.vo;

/** Request of CallBack. */
public class HouseId {

	private String house_id;

	public HouseId(String house_id) {
		this.house_id = house_id;
	}
}
