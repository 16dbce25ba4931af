package com.lorlenix.home.vo;

/** Request of ChangeCurrentRole; to_role "1" landlord, "0" tenant. */
public class Role {

	private String to_role;

	public void setTo_role(String to_role) { this.to_role = to_role; }
}
