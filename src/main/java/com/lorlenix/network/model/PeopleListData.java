package com.lorlenix.network.model;

/** A person of a landlord's house (getBrowseList, getBookPeopleList, getLookPeopleList): time of the view or viewing. */
public class PeopleListData {
	private String user_id;
	private String nickname;
	private String icon_url;
	private String time;

	public String getUser_id() { return user_id; }
	public String getNickname() { return nickname; }
	public String getIcon_url() { return icon_url; }
	public String getTime() { return time; }
}
