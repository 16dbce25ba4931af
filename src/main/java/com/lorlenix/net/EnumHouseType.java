package com.lorlenix.net;

/**
 * House type of searchHouse: 0 any, 1 whole flat (整租), 2 shared (合租).
 */
public enum EnumHouseType {
	HOUSE_TYPE_ALL(0),
	HOUSE_TYPE_WHOLE(1),
	HOUSE_TYPE_SHARED(2);

	private final int val;

	EnumHouseType(int val) {
		this.val = val;
	}

	/** Unknown values give HOUSE_TYPE_ALL. */
	public static EnumHouseType getByVal(int val) {
		for (EnumHouseType type : values()) {
			if (type.val == val) return type;
		}
		return HOUSE_TYPE_ALL;
	}

	public String getParamName() {
		return "house_type";
	}

	public Object getHouseType() {
		return val;
	}
}
