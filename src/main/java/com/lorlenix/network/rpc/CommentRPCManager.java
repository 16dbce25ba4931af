/*
 * Posts a caller-built parameter map to the evaluation endpoint and expects one NullData result.
 * The whole map becomes the signed data field that getParams builds.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.NullData;

import java.util.Map;

public class CommentRPCManager extends  BaseRPCManager{

    public CommentRPCManager(Context context) {
        super(context);
    }

    public StringRequest comment(Map<String,Object> paramsMap, SingleModelCallback<NullData> callback){

        String url = "http://api.rentapp.example/app/addEvaluateListAndTimes";

        return sendRequest(url,paramsMap,callback,NullData.class);

    }
}
