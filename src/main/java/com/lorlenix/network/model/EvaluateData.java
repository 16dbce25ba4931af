package com.lorlenix.network.model;

import com.lorlenix.home.vo.HouseCommentVo;

/** Row of getEvaluateList; createtime is unix seconds. */
public class EvaluateData extends HouseCommentVo.Data {

	private String createtime;

	public String getCreatetime() { return createtime; }
}
