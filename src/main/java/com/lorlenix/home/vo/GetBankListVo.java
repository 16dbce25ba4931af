package com.lorlenix.home.vo;

import java.util.List;

/** Reply of getBankList: the user's bank card (none or one). */
public class GetBankListVo extends NullDataVo {

	private List<Bank> data;

	public List<Bank> getData() { return data; }

	public static class Bank {
		private String bank_name;
		private String card_no;

		public String getBank_name() { return bank_name; }
		public String getCard_no() { return card_no; }
	}
}
