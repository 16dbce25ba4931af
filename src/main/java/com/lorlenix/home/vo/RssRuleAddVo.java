/*
 * Both the outer and the nested class declare no members and carry no data.
 */
package com.lorlenix.home.vo;

public class RssRuleAddVo {

	public static class RssRuleAdd {
	}
}
