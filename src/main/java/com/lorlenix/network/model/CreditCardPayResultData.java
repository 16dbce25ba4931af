package com.lorlenix.network.model;

/** Reply of OrderPayByCreditCard: the new order id and its amount. */
public class CreditCardPayResultData {

	private String epost_id;
	private String total_price;

	public String getEpost_id() { return epost_id; }
	public String getTotal_price() { return total_price; }
}
