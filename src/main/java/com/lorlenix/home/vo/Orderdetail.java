package com.lorlenix.home.vo;

/** Reply of OrderDetail for XarAty. */
public class Orderdetail extends NullDataVo {

	private OrderDetailDataVo.OrderData data;

	public OrderDetailDataVo.OrderData getData() { return data; }
}
