package com.lorlenix.home.vo;

/** Request of Feedback. */
public class DataFeedback {

	private String content;

	public DataFeedback(String content) {
		this.content = content;
	}
}
