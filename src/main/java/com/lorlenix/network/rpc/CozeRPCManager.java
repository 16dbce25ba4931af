/*
 * Builds the request parameters for chat-window actions around a house listing and a viewing
 * booking, then hands each map, endpoint URL, callback and result class to the inherited
 * sendRequest and returns the StringRequest it gives back. Accepting and refusing a booking share
 * one endpoint and differ only in the status value and the expected result class.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.BookRequestResult;
import com.lorlenix.network.model.CozeInfoData;
import com.lorlenix.network.model.NullData;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 开始聊天的时候使用，分享房源到IM聊天窗口
 */
public class CozeRPCManager extends BaseRPCManager<NullData>{

	/**
	 * Status codes written into the status parameter by the accept and refuse calls below; they
	 * are sent as strings, not numbers.
	 */
	public static final String BOOK_STATUS_REJECT = "0";
	public static final String BOOK_STATUS_ACCEPT = "2";
	/**
	 * Sent under the date_type key by postBookRequest with every booking request.
	 */
	public static final String DATA_TYPE_NEW = "9";

	public CozeRPCManager(Context ctx) {
		super(ctx);
		// Enabled once at construction, so it applies to every request this instance sends; no
		// other manager here calls it.
		setIsCamel(true);
	}

	/*
	 * 根据房源id，分享房源到IM聊天窗口
	 */
	public StringRequest postHouseId(String houseId, SingleModelCallback<NullData> callBack){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", houseId);
		// Sends only house_id; LandBeforeChatRPCManager posts to this same endpoint but adds
		// slaver_id.
		return sendRequest("https://api.rental.example/app/HuanXinChatViewHouse", methodParam, callBack, NullData.class);
	}
	
	/*
	 * 查询对方的房源信息，用于显示
	 */
	public StringRequest getCozeInfo(String chatterId, SingleModelCallback<CozeInfoData> callback){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("user_id", chatterId); //the chatter's ${chatUsername}
		return sendRequest("https://api.rental.example/app/HuanXinChatHouseInfo", methodParam, callback, CozeInfoData.class);
	}
	
	public StringRequest postBookRequest(String houseId, String lookDate, SingleModelCallback<BookRequestResult> callback){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", houseId);
		methodParam.put("look_date", lookDate);
		methodParam.put("date_type", DATA_TYPE_NEW);
		return sendRequest("https://api.rental.example/app/SetBookRequest", methodParam, callback, BookRequestResult.class);
	}
	
	public StringRequest acceptBookRequest(String bookId, SingleModelCallback<BookRequestResult> callback){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("book_id", bookId);
		methodParam.put("status", BOOK_STATUS_ACCEPT);
		return sendRequest("https://api.rental.example/app/UpdateBookStatus", methodParam, callback, BookRequestResult.class);
	}
	
	public StringRequest refuseBookRequest(String bookId, SingleModelCallback<NullData> callback){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("book_id", bookId);
		methodParam.put("status", BOOK_STATUS_REJECT);
		return sendRequest("https://api.rental.example/app/UpdateBookStatus", methodParam, callback, NullData.class);
	}
}
