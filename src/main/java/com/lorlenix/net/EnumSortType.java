package com.lorlenix.net;

/**
 * Order of searchHouse: 0 default, 1 rent ascending, 2 rent descending, 3 newest first.
 */
public enum EnumSortType {
	SORT_TYPE_DEFAULT(0),
	SORT_TYPE_RENT_ASC(1),
	SORT_TYPE_RENT_DESC(2),
	SORT_TYPE_TIME(3);

	private final int val;

	EnumSortType(int val) {
		this.val = val;
	}

	/** Unknown values give SORT_TYPE_DEFAULT. */
	public static EnumSortType getByVal(int val) {
		for (EnumSortType type : values()) {
			if (type.val == val) return type;
		}
		return SORT_TYPE_DEFAULT;
	}

	public String getParamName() {
		return "sort_type";
	}

	public Object getSortType() {
		return val;
	}
}
