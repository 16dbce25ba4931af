package com.lorlenix.home.vo;

import java.util.List;

/** Reply of GetWithdraws. */
public class GetWithdrawsVo extends NullDataVo {

	private List<Withdraws> data;

	public List<Withdraws> getData() { return data; }

	public static class Withdraws {
		private String money;
		private String bank_name;
		private String card_no;
		private String status;
		private String createtime;

		public String getMoney() { return money; }
		public String getBank_name() { return bank_name; }
		public String getCard_no() { return card_no; }
		public String getStatus() { return status; }
		public String getCreatetime() { return createtime; }
	}
}
