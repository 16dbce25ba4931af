/*
 * Wraps the GetLandlorHouse request, whose num and page are fixed at construction.
 */
package com.lorlenix.home.vo;

public class RssListVo {

	/** Request of GetLandlorHouse. */
	public static class Parameter {
		private String num;
		private int page;

		public Parameter(String num, int page) {
			this.num = num;
			this.page = page;
		}
	}
}
