/*
 * Checks a third-party identity by sending guid and thirdpart_type to queryThirdPartInfo. The
 * reply is parsed as RegWithThirdInfoData, the same model that RegWithThirdInfoRPCManager returns.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.RegWithThirdInfoData;

import java.util.HashMap;
import java.util.Map;

/**
  * @ClassName: QueryThirdInfoRPCManager
  * @Description: TODO(检查第三方信息是否完整)
  */
public class QueryThirdInfoRPCManager extends BaseRPCManager {

	public QueryThirdInfoRPCManager(Context context) {
		super(context);
	}
	
	public StringRequest queryThirdInfo(String guid, String thirdPartType,
			SingleModelCallback<RegWithThirdInfoData> callback) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Both values are put exactly as given, including null. thirdPartType goes out under the
		// snake-case key thirdpart_type.
		paramsMap.put("guid", guid);
		paramsMap.put("thirdpart_type", thirdPartType);
		return 
				sendRequest("https://api.rental.example/app/queryThirdPartInfo",
				paramsMap, 
				callback,
				RegWithThirdInfoData.class);
	}

}
