package com.lorlenix.network.model;

/**
 * Row of OrderList. order_id, status, start_time, security, house and user come from
 * MyContractData; type "post" marks a credit-card rent-payment order.
 */
public class OrderListData extends MyContractData {

	private String type;
	private String payment;
	private String address;
	private String rent;
	private String end_time;
	private String total_price;
	private String epost_id;
	private int easily_trade;

	public String getType() { return type; }
	public String getPayment() { return payment; }
	public String getAddress() { return address; }
	public String getRent() { return rent; }
	public String getEnd_time() { return end_time; }
	public String getTotal_price() { return total_price; }
	public String getEpost_id() { return epost_id; }
	public int getEasily_trade() { return easily_trade; }
}
