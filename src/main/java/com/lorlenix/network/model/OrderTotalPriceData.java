package com.lorlenix.network.model;

/** Reply of OrderTotalPrice: the parts of an order's total (rent for the lease plus the deposit). */
public class OrderTotalPriceData {

	private String rent;
	private String lease;
	private String deposit_price;
	private String total_price;

	public String getRent() { return rent; }
	public String getLease() { return lease; }
	public String getDeposit_price() { return deposit_price; }
	public String getTotal_price() { return total_price; }
}
