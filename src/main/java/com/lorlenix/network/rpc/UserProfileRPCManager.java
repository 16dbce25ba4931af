/*
 * Reads user profiles from two endpoints, with both replies typed as UserProfile. UserOthers is
 * called with a user_id, and UserIndex is called with a null parameter map.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: UserProfileRPCManager
 * @Description: TODO( 用户首页)
 */
public class UserProfileRPCManager extends BaseRPCManager<UserProfile> {

	public UserProfileRPCManager(Context context) {
		super(context);
	}

	public StringRequest queryUserProfile(String userId,
			ICallback<UserProfile> callBack) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("user_id", userId);
		return sendRequest("https://api.rental.example/app/UserOthers", methodParam, callBack,
				UserProfile.class);
	}

	/**
	 * This call shares its reply type with queryUserProfile, so the same kind of
	 * ICallback<UserProfile> serves both calls.
	 */
	public StringRequest myInfo(String userId, ICallback<UserProfile> callBack) {
		return sendRequest("https://api.rental.example/app/UserIndex", null, callBack,
				UserProfile.class);
	}

}
