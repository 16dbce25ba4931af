/*
 * Holds one subscription rule as seven string fields with plain getters and setters; it has no
 * logic of its own.
 */
package com.lorlenix.home.activity;

/**
 * 订阅规则(小区、租金范围、居室)
 */
public class Comminvo {
	/**
	 * Every value, including both money fields, is kept as a string, and nothing here parses or
	 * compares them.
	 */
	private String bedrooms, user_id, item_id, item_name, type, money, upmoney;

	public String getBedrooms() {
		return bedrooms;
	}

	public void setBedrooms(String bedrooms) {
		this.bedrooms = bedrooms;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUpmoney() {
		return upmoney;
	}

	public void setUpmoney(String upmoney) {
		this.upmoney = upmoney;
	}
}
