package com.lorlenix.home.vo;

/** Request of OrderEdit, filled by setters. */
public class Offline extends OrderEditPara {

	public Offline() {
		super(null, null);
	}

	public void setOrder_id(String order_id) { this.order_id = order_id; }
	public void setType(String type) { this.type = type; }
}
