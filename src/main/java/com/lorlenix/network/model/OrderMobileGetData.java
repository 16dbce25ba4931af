package com.lorlenix.network.model;

/** Reply of OrderMobileCheck type get: the landlord's phone without its middle digits. */
public class OrderMobileGetData {

	private String pre;
	private String last;

	public String getPre() { return pre; }
	public String getLast() { return last; }
}
