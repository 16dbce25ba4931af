package com.lorlenix.home.vo;

public class GetHouseAddressVo {

	public static class Community {
	}
}
