package com.lorlenix.home.vo;

/** One chat line read from the HuanxinData table. */
public class ChatInfo {

	private String iconFromUrl;
	private String time;
	private Integer fromOrTo;
	private String content;

	public void setIconFromUrl(String iconFromUrl) { this.iconFromUrl = iconFromUrl; }
	public void setTime(String time) { this.time = time; }
	public void setFromOrTo(Integer fromOrTo) { this.fromOrTo = fromOrTo; }
	public void setContent(String content) { this.content = content; }
}
