package com.lorlenix.home.vo;

/** A help topic. */
public class MyHelpData {

	private String title;

	public String getTitle() { return title; }
}
