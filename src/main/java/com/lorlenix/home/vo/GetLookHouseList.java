package com.lorlenix.home.vo;

import com.lorlenix.network.model.LookHouseListData;

import java.util.List;

/** Reply of GetBookList for LookHouseListFragment. */
public class GetLookHouseList {

	private List<Detail> detail;

	public List<Detail> getDetail() { return detail; }

	public static class Detail extends LookHouseListData.DetailEntity {
	}
}
