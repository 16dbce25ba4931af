package com.lorlenix.home.vo;

public class HouseCommentVo {

	/** A comment on a house; point parses as a float (0-5). */
	public static class Data {
		private String content;
		private String icon_url;
		private String nickname;
		private String point;

		public String getContent() { return content; }
		public String getIcon_url() { return icon_url; }
		public String getNickname() { return nickname; }
		public String getPoint() { return point; }
	}
}
