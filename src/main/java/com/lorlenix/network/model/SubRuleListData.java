/*
 * One rule row: a display name plus an int rule_id, both read-only.
 */
package com.lorlenix.network.model;

/** Row of RssRuleList. */
public class SubRuleListData {

	private String item_name;
	private int rule_id;

	public String getItem_name() { return item_name; }
	public int getRule_id() { return rule_id; }
}
