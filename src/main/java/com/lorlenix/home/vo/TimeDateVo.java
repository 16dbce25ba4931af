/*
 * Wraps a single time string in Times, read only through its getter.
 */
package com.lorlenix.home.vo;

public class TimeDateVo {

	public static class Times {
		private String time;

		public String getTime() { return time; }
	}
}
