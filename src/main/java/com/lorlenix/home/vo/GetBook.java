package com.lorlenix.home.vo;

public class GetBook {

	public static class Date {
	}
}
