package com.lorlenix.home.vo;

import java.util.List;

/** Reply of HelpList. */
public class HelpListVo extends NullDataVo {

	private List<MyHelpData> data;

	public List<MyHelpData> getData() { return data; }
}
