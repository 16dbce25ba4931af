package com.lorlenix.home.vo;

/** Reply of HelpContent. */
public class HelpContentVo extends NullDataVo {

	private Data data;

	public Data getData() { return data; }

	/** Request of HelpContent. */
	public static class ContentId {
		private String id;

		public ContentId(String id) {
			this.id = id;
		}
	}

	public static class Data {
		private String content;

		public String getContent() { return content; }
	}
}
