package com.lorlenix.home.vo;

/** Reply of SendCompanyEmail / CompanyApprove / OrderEdit. */
public class Email extends NullDataVo {

	/** Request of CompanyApprove. */
	public static class CompanyApprove {
		private String code;

		public CompanyApprove(String code) {
			this.code = code;
		}
	}
}
