package com.lorlenix.home.vo;

/** The reply envelope {"code","erro","data"} where data is not read; code "00" is success. */
public class NullDataVo {

	private String code;
	private String erro;

	public String getCode() { return code; }
	public String getErro() { return erro; }

	public static class NullData extends com.lorlenix.network.model.NullData {
	}
}
