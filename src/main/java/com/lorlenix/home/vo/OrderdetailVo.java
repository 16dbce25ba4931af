package com.lorlenix.home.vo;

/** Request of OrderDetail for XarAty. */
public class OrderdetailVo {

	private String order_id;

	public void setOrder_id(String order_id) { this.order_id = order_id; }
}
