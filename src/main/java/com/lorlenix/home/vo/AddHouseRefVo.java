package com.lorlenix.home.vo;

public class AddHouseRefVo {

	public static class TypeData {
	}
}
