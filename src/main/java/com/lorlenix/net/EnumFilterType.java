package com.lorlenix.net;

/**
 * Filters of searchHouse: rent range ["min","max"] and bedroom count ("0" = any).
 */
public enum EnumFilterType {
	FILTER_TYPE_RENT("rent"),
	FILTER_TYPE_ROOM_AMOUNT("bedroom_amount");

	private final String paramName;

	EnumFilterType(String paramName) {
		this.paramName = paramName;
	}

	public String getParamName() {
		return paramName;
	}
}
