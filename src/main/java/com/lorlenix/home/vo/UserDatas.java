package com.lorlenix.home.vo;

/** A landlord's avatar, name and house, cached in LezuApplication by master_id. */
public class UserDatas {

	private String imageurl;
	private String nickname;
	private String house_id;

	public void setImageurl(String imageurl) { this.imageurl = imageurl; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getHouse_id() { return house_id; }
	public void setHouse_id(String house_id) { this.house_id = house_id; }
}
