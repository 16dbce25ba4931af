/*
 * Requests the list of items not yet evaluated from GetNoEvaluateList into a ListModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NoCommentData;

/**
 * 未评论列表接口
 */
public class GetNoComListRPCManager extends BaseRPCManager {

	public GetNoComListRPCManager(Context ctx) {
		super(ctx);
	}

	public StringRequest getNoCommentList(ListModelCallback<NoCommentData> callback){
		// Takes no arguments, so null is passed in place of a parameter map.
		return sendRequest("https://api.rental.example/app/GetNoEvaluateList",null, callback, NoCommentData.class, true);
	}
}
