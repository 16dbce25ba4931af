package com.lorlenix.home.vo;

/** Reply of AddTradeEasily; other "0": the invitee has no app yet, "1": invitation delivered. */
public class OverOther {

	private String other;

	public String getOther() { return other; }
}
