/*
 * Requests client auth info for the given type. BaseRPCManager's single-result sendRequest
 * delivers one parsed ClientAuthInfo to the callback, and the returned request is already queued.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.ClientAuthInfo;

import java.util.HashMap;

public class ClientAuthInfoRPCManager extends BaseRPCManager {

    public ClientAuthInfoRPCManager(Context context) {

        super(context);
    }

    public StringRequest requestInfo(String type,ICallback<ClientAuthInfo> callBack)
    {
        HashMap<String,Object> methodParam = new HashMap<>();
        methodParam.put("type",type);
        String url = "http://api.rentapp.example/app/OrderUserAuthInfo";
       return sendRequest(url,methodParam,callBack, ClientAuthInfo.class);
    }
}
