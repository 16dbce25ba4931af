package com.lorlenix.home.vo;

public class FindVo {

	public static class Data {
		private String img;

		public String getImg() { return img; }
	}
}
