/*
 * One city row: an id and a display name, both strings with getters only.
 */
package com.lorlenix.home.vo;

/** Row of GetTmpCityList. */
public class TmpCity {

	private String city_id;
	private String city_name;

	public String getCity_id() { return city_id; }
	public String getCity_name() { return city_name; }
}
