/*
 * Holds the house card of a chat: house and booking ids, viewing status and date, summary fields
 * and the canned phrases.
 */
package com.lorlenix.network.model;

import java.util.List;

/**
 * Reply of HuanXinChatHouseInfo (snake_case reply: house_id, book_id, look_status, look_date,
 * community_name, rooms, rent, state, img, msg).
 */
public class CozeInfoData {

	/**
	 * The camelCase names differ from the snake_case keys, so the reading side must map names, for
	 * example house_id to houseId. Only book_id matches its key as written.
	 */
	private String houseId;
	private String book_id;
	private String lookStatus;
	private String lookDate;
	private String communityName;
	private String rooms;
	private String rent;
	/**
	 * An int, so it reads 0 when left unset.
	 */
	private int state;
	private String img;
	private List<CommonPhrase> msg;

	public String getHouseId() { return houseId; }
	public String getBook_id() { return book_id; }
	public String getLookStatus() { return lookStatus; }
	public String getLookDate() { return lookDate; }
	public String getCommunityName() { return communityName; }
	public String getRooms() { return rooms; }
	public String getRent() { return rent; }
	public int getState() { return state; }
	public String getImg() { return img; }
	public List<CommonPhrase> getMsg() { return msg; }
}
