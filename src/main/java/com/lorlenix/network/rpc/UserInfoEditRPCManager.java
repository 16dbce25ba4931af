/*
 * Updates user info by posting the caller's map unchanged to UserInfoEdit and typing the single
 * reply as UserInfoEditData. Which fields are sent depends only on that map.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.UserInfoEditData;

import java.util.Map;

/**
  * @ClassName: UserInfoEditRPCManager
  * @Description: TODO(个人信息修改接口)
  */
public class UserInfoEditRPCManager extends BaseRPCManager {

	public UserInfoEditRPCManager(Context context) {
		super(context);
	}

	public StringRequest editUserInfo(Map<String, Object> paramsMap, 
			SingleModelCallback<UserInfoEditData> callback) {
		return 
				sendRequest("https://api.rental.example/app/UserInfoEdit",
				paramsMap, 
				callback,
				UserInfoEditData.class);
	}

}
