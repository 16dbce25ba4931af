package com.lorlenix.network.model;

/** Reply of UserInfoConf: the values the profile editor starts from. sex: "1" 男, "2" 女, "0" 未填. */
public class UserInfoConfigData {

	private String nickname;
	private String sex;
	private String age;
	private String career;
	private String introduce;

	public String getNickname() { return nickname; }
	public String getSex() { return sex; }
	public String getAge() { return age; }
	public String getCareer() { return career; }
	public String getIntroduce() { return introduce; }
}
