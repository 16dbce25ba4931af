/*
 * Loads initial user settings. A null parameter map is sent to UserInfoConf, and the single reply
 * is typed as UserInfoConfigData, without the trailing true flag.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.UserInfoConfigData;

/**
  * @ClassName: UserInfoConfigRPCManager
  * @Description: TODO(个人信息初始化获取接口)
  */
public class UserInfoConfigRPCManager extends BaseRPCManager {

	public UserInfoConfigRPCManager(Context context) {
		super(context);
	}

	public StringRequest getUserInfoConfig(
			SingleModelCallback<UserInfoConfigData> callback) {
		return 
				sendRequest("https://api.rental.example/app/UserInfoConf",
				null, 
				callback,
				UserInfoConfigData.class);
	}

}
