package com.lorlenix.home.vo;

/** Request of SendCompanyEmail. */
public class EmailpanyVo {

	private String email;

	public void setEmail(String email) { this.email = email; }
}
