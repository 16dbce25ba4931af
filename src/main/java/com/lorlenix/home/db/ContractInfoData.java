/*
 * Holds one house's draft as plain fields, each with a getter and a setter. ContractInfoDB creates
 * a table column for every declared field under the field's exact name and copies values through
 * reflection, so a field's name, type and presence are part of the stored format. int fields
 * become INTEGER columns and String fields TEXT columns.
 */
package com.lorlenix.home.db;

/**
 * 签约草稿(每个房屋一条), 字段名即ContractInfoDB的列名
 */
public class ContractInfoData {
	/**
	 * The table's primary key; insert, update, query and delete all match on this value, and a
	 * draft read for a house with no stored row keeps it null.
	 */
	private String HOUSE_ID;
	private String LEASE;
	private String PAY_TYPE;
	private String START_TIME;
	private String ROOM_TIME;
	/**
	 * int fields such as this one read 0 when their setter never ran, and that 0 is written to the
	 * database like any other value, so an unset amount and a stored 0 cannot be told apart.
	 */
	private int RENT;
	private int IS_BLANK;
	private int PACT_TYPE;
	/**
	 * String fields like this one may be null; ContractInfoDB writes null as a NULL column and
	 * reads it back as null.
	 */
	private String OTHER_RENT_A;
	private String OTHER_RENT_B;
	private String OTHER_RENT_C;
	private int DESPOSIT_PRICE;
	private int DESPOSIT_TYPE;
	private String SLAVER_MOBILE;
	private String SLAVER_NAME;
	private String SLAVER_IDCARD;
	private String MASTER_MOBILE;
	private String MASTER_NAME;
	private String MASTER_IDCARD;
	private String HOUSE_BELONG;
	private String HOUSE_NUMBER;
	private String HOUSE_ADDRESS;
	private String HOUSE_INFO_COMPLETED;
	private String BOTH_INFO_COMPLETED;

	/**
	 * ContractInfoDB reads and writes the fields directly and does not call these accessors, so
	 * logic added to them would not run on load or save.
	 */
	public String getHOUSE_ID() {
		return HOUSE_ID;
	}

	public void setHOUSE_ID(String HOUSE_ID) {
		this.HOUSE_ID = HOUSE_ID;
	}

	public String getLEASE() {
		return LEASE;
	}

	public void setLEASE(String LEASE) {
		this.LEASE = LEASE;
	}

	public String getPAY_TYPE() {
		return PAY_TYPE;
	}

	public void setPAY_TYPE(String PAY_TYPE) {
		this.PAY_TYPE = PAY_TYPE;
	}

	public String getSTART_TIME() {
		return START_TIME;
	}

	public void setSTART_TIME(String START_TIME) {
		this.START_TIME = START_TIME;
	}

	public String getROOM_TIME() {
		return ROOM_TIME;
	}

	public void setROOM_TIME(String ROOM_TIME) {
		this.ROOM_TIME = ROOM_TIME;
	}

	public int getRENT() {
		return RENT;
	}

	public void setRENT(int RENT) {
		this.RENT = RENT;
	}

	public int getIS_BLANK() {
		return IS_BLANK;
	}

	public void setIS_BLANK(int IS_BLANK) {
		this.IS_BLANK = IS_BLANK;
	}

	public int getPACT_TYPE() {
		return PACT_TYPE;
	}

	public void setPACT_TYPE(int PACT_TYPE) {
		this.PACT_TYPE = PACT_TYPE;
	}

	public String getOTHER_RENT_A() {
		return OTHER_RENT_A;
	}

	public void setOTHER_RENT_A(String OTHER_RENT_A) {
		this.OTHER_RENT_A = OTHER_RENT_A;
	}

	public String getOTHER_RENT_B() {
		return OTHER_RENT_B;
	}

	public void setOTHER_RENT_B(String OTHER_RENT_B) {
		this.OTHER_RENT_B = OTHER_RENT_B;
	}

	public String getOTHER_RENT_C() {
		return OTHER_RENT_C;
	}

	public void setOTHER_RENT_C(String OTHER_RENT_C) {
		this.OTHER_RENT_C = OTHER_RENT_C;
	}

	public int getDESPOSIT_PRICE() {
		return DESPOSIT_PRICE;
	}

	public void setDESPOSIT_PRICE(int DESPOSIT_PRICE) {
		this.DESPOSIT_PRICE = DESPOSIT_PRICE;
	}

	public int getDESPOSIT_TYPE() {
		return DESPOSIT_TYPE;
	}

	public void setDESPOSIT_TYPE(int DESPOSIT_TYPE) {
		this.DESPOSIT_TYPE = DESPOSIT_TYPE;
	}

	public String getSLAVER_MOBILE() {
		return SLAVER_MOBILE;
	}

	public void setSLAVER_MOBILE(String SLAVER_MOBILE) {
		this.SLAVER_MOBILE = SLAVER_MOBILE;
	}

	public String getSLAVER_NAME() {
		return SLAVER_NAME;
	}

	public void setSLAVER_NAME(String SLAVER_NAME) {
		this.SLAVER_NAME = SLAVER_NAME;
	}

	public String getSLAVER_IDCARD() {
		return SLAVER_IDCARD;
	}

	public void setSLAVER_IDCARD(String SLAVER_IDCARD) {
		this.SLAVER_IDCARD = SLAVER_IDCARD;
	}

	public String getMASTER_MOBILE() {
		return MASTER_MOBILE;
	}

	public void setMASTER_MOBILE(String MASTER_MOBILE) {
		this.MASTER_MOBILE = MASTER_MOBILE;
	}

	public String getMASTER_NAME() {
		return MASTER_NAME;
	}

	public void setMASTER_NAME(String MASTER_NAME) {
		this.MASTER_NAME = MASTER_NAME;
	}

	public String getMASTER_IDCARD() {
		return MASTER_IDCARD;
	}

	public void setMASTER_IDCARD(String MASTER_IDCARD) {
		this.MASTER_IDCARD = MASTER_IDCARD;
	}

	public String getHOUSE_BELONG() {
		return HOUSE_BELONG;
	}

	public void setHOUSE_BELONG(String HOUSE_BELONG) {
		this.HOUSE_BELONG = HOUSE_BELONG;
	}

	public String getHOUSE_NUMBER() {
		return HOUSE_NUMBER;
	}

	public void setHOUSE_NUMBER(String HOUSE_NUMBER) {
		this.HOUSE_NUMBER = HOUSE_NUMBER;
	}

	public String getHOUSE_ADDRESS() {
		return HOUSE_ADDRESS;
	}

	public void setHOUSE_ADDRESS(String HOUSE_ADDRESS) {
		this.HOUSE_ADDRESS = HOUSE_ADDRESS;
	}

	public String getHOUSE_INFO_COMPLETED() {
		return HOUSE_INFO_COMPLETED;
	}

	public void setHOUSE_INFO_COMPLETED(String HOUSE_INFO_COMPLETED) {
		this.HOUSE_INFO_COMPLETED = HOUSE_INFO_COMPLETED;
	}

	public String getBOTH_INFO_COMPLETED() {
		return BOTH_INFO_COMPLETED;
	}

	public void setBOTH_INFO_COMPLETED(String BOTH_INFO_COMPLETED) {
		this.BOTH_INFO_COMPLETED = BOTH_INFO_COMPLETED;
	}
}
