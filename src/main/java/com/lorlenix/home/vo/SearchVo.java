/*
 * A request for suggestions, filled by setters; from stays 0 unless setFrom runs.
 */
package com.lorlenix.home.vo;

/** Request of SearchSuggestion. */
public class SearchVo {

	private String search_string;
	private int from;

	public void setSearch_string(String search_string) { this.search_string = search_string; }
	public void setFrom(int from) { this.from = from; }
}
