package com.lorlenix.home.vo;

/** Request of EditCollectHr; status "1" add, "0" remove. */
public class CollectVo {

	private String house_id;
	private String status;

	public void setHouse_id(String house_id) { this.house_id = house_id; }
	public void setStatus(String status) { this.status = status; }
}
