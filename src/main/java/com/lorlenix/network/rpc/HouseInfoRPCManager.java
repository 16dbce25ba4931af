/*
 * Holds three house calls: info from HouseRefInfo by house_id, a house_id post to
 * addBrowseListAndTimes answered as String, and index content from IndexContent. Each builds a new
 * map and hands it to sendRequest with the matching result class.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.ClientFindData;
import com.lorlenix.network.model.HouseRefInfo;

import java.util.HashMap;
import java.util.Map;

public class HouseInfoRPCManager extends BaseRPCManager {

	public HouseInfoRPCManager(Context context) {
		super(context);
	}

	public StringRequest getHouseInfo(String house_id,
			ICallback<HouseRefInfo> callback) {
		HashMap<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);

		return sendRequest("https://api.rental.example/app/HouseRefInfo", methodParam, callback,
				HouseRefInfo.class);
	}

	public StringRequest addBrowseListAndTimes(String house_id,
			ICallback<String> callBack) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("house_id", house_id);
		return sendRequest("https://api.rental.example/app/addBrowseListAndTimes", methodParam,
				callBack, String.class);
	}

	public StringRequest getIndexContent(ICallback<ClientFindData> callBack) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		// The version is fixed at "1.0.2", the same value OrderApplyRPCManager adds for easy
		// applying.
		methodParam.put("version", "1.0.2");
		// The false flag is passed explicitly, while other calls either pass true or use the
		// four-argument overload.
		return sendRequest("https://api.rental.example/app/IndexContent", methodParam, callBack,
				ClientFindData.class, false);
	}

}
