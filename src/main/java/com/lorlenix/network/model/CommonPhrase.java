package com.lorlenix.network.model;

/** Canned chat phrase of HuanXinChatHouseInfo.msg (snake_case reply): {"content":"…"}. */
public class CommonPhrase {

	private String content;

	public String getPickerViewText() { return content; }
}
