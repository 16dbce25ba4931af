package com.lorlenix.home.vo;

public class GetUserInfoVo {

	public static class Data {
	}
}
