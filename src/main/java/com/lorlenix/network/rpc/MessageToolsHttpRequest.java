/*
 * Sends a book_id and status pair to UserOthers and parses the reply as NullDataVo.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.NullDataVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息工具接口
 */
public class MessageToolsHttpRequest extends BaseRPCManager<NullDataVo> {
	public MessageToolsHttpRequest(Context ctx) {
		super(ctx);
	}
	
	public StringRequest getMessageHttpRequest(String book_id,String status,ICallback<NullDataVo> callBack){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("book_id", book_id);
		// Both strings are passed through unchecked; status is not limited to the BOOK_STATUS
		// values CozeRPCManager defines.
		methodParam.put("status", status);
        return sendRequest("https://api.rental.example/app/UserOthers", methodParam, callBack, NullDataVo.class);
    }

}
