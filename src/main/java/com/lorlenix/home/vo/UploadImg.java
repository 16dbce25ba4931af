package com.lorlenix.home.vo;

public class UploadImg {

	/** Request of UploadImg: file is a Base64 PNG. */
	public static class UploadImgData {
		private String file;
		private String type;
		private String water_mark;
		private String id;

		public UploadImgData(String file, String type, String water_mark, String id) {
			this.file = file;
			this.type = type;
			this.water_mark = water_mark;
			this.id = id;
		}
	}
}
