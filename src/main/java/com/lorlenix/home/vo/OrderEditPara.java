/*
 * Request fields are package-private so that the Offline subclass can set them.
 */
package com.lorlenix.home.vo;

/** Request of OrderEdit. */
public class OrderEditPara {

	String order_id;
	String type;

	public OrderEditPara(String order_id, String type) {
		this.order_id = order_id;
		this.type = type;
	}
}
