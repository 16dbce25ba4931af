package com.lorlenix.home.vo;

import java.util.List;

/** Reply of GetWithdraws. */
public class GetWithdrawsVo extends NullDataVo {

	private List<Withdraws> data;

	public List<Withdraws> getData() { return data; }

	public static class Withdraws {
	}
}
