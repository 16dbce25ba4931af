package com.lorlenix.network.model;

import java.io.Serializable;

/** The chat partner, handed to CozeActivity as the Intent extra "chatterInfo". */
public class UserRefInfo implements Serializable {

	private String userId;
	private String nickname;
	private String headImg;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public void setHeadImg(String headImg) { this.headImg = headImg; }
}
