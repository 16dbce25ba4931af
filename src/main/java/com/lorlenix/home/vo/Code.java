package com.lorlenix.home.vo;

/** Request of CompanyApprove. */
public class Code {

	private String code;

	public void setCode(String code) { this.code = code; }
}
