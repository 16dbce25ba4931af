/*
 * Holds an empty nested SaveHouse type; neither class has any fields.
 */
package com.lorlenix.home.vo;

public class SaveHouseStatus {

	public static class SaveHouse {
	}
}
