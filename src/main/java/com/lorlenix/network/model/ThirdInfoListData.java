package com.lorlenix.network.model;

/** Row of queryBindInfoList: a third-party binding ("1" WeChat, "2" QQ, "3" Weibo). */
public class ThirdInfoListData {

	private String id;
	private String thirdpart_type;

	public String getId() { return id; }
	public String getThirdpart_type() { return thirdpart_type; }
}
