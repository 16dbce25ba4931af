/*
 * Reuses HouseCommentAdapter unchanged for a house's evaluation list, passing the list and context
 * straight through.
 */
package com.lorlenix.home.adapter;

import android.content.Context;

import com.lorlenix.home.vo.HouseCommentVo;

import java.util.List;

/**
 * 房源的评价列表(getEvaluateList), 行与 HouseCommentAdapter 相同
 */
public class EvaluateAdapter extends HouseCommentAdapter {

	public EvaluateAdapter(List<HouseCommentVo.Data> list, Context context) {
		super(list, context);
	}
}
