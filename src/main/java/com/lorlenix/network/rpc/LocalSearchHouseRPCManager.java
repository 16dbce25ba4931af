/*
 * Looks up houses for a community through mapSearchHouse, returning HouseRefInfo items to a
 * ListModelCallback.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.HouseRefInfo;

import java.util.HashMap;
import java.util.Map;

public class LocalSearchHouseRPCManager extends BaseRPCManager<HouseRefInfo> {

	public LocalSearchHouseRPCManager(Context ctx) {
		super(ctx);
	}
	public StringRequest queryHouseListByCommunityId(String communityId,ListModelCallback<HouseRefInfo> callBack) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		// A single id goes under the plural community_ids key; MapSearchHouseRPCManager sends the
		// same key plus city, county and district ids.
		methodParam.put("community_ids", communityId);
		return sendRequest("https://api.rental.example/app/mapSearchHouse", methodParam, callBack, HouseRefInfo.class, true);
	}
}
