/*
 * Registers a user from third-party login details. The caller's map goes unchanged to
 * regWithThirdPartInfo, and the reply is parsed as RegWithThirdInfoData, the same model that
 * QueryThirdInfoRPCManager returns.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.RegWithThirdInfoData;

import java.util.Map;

/**
  * @ClassName: RegWithThirdInfoRPCManager
  * @Description: TODO(第三方登陆-完善信息后注册功能接口)
  */
public class RegWithThirdInfoRPCManager extends BaseRPCManager {

	public RegWithThirdInfoRPCManager(Context context) {
		super(context);
	}

	public StringRequest regWithThirdInfo(Map<String, Object> paramsMap, 
			SingleModelCallback<RegWithThirdInfoData> callback) {
		return 
				sendRequest("https://api.rental.example/app/regWithThirdPartInfo",
				paramsMap, 
				callback,
				RegWithThirdInfoData.class);
	}

}
