package com.lorlenix.home.vo;

/** Reply of UpdatePassword. */
public class UpdatePasswordVo extends NullDataVo {

	/** Request of UpdatePassword (md5 of old, new and repeated password). */
	public static class Data {
		private String password;
		private String npassword;
		private String rnpassword;

		public Data(String password, String npassword, String rnpassword) {
			this.password = password;
			this.npassword = npassword;
			this.rnpassword = rnpassword;
		}
	}
}
