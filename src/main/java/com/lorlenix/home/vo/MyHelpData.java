package com.lorlenix.home.vo;

/** A help topic. */
public class MyHelpData {

	private String id;
	private String title;

	public String getId() { return id; }

	public String getTitle() { return title; }
}
