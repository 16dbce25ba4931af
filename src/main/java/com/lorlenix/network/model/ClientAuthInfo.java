/*
 * Carries one value, the mobile number, with a getter and no setter.
 */
package com.lorlenix.network.model;

/** Reply of OrderUserAuthInfo. */
public class ClientAuthInfo {

	private String mobile;

	public String getMobile() { return mobile; }
}
