/*
 * Submits a mobile number with a code for checking. The reply's data is parsed as a String, and
 * genModel falls back to the raw text if Gson throws while parsing it.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CodeCommitRPCManager extends  BaseRPCManager{
    public CodeCommitRPCManager(Context context) {
        super(context);
    }

    public StringRequest codeCommit(String mTelephone, String code ,ICallback<String> callback){

        Map<String,Object> methodParam = new HashMap<>();
        methodParam.put("code",code);
        methodParam.put("mobile",mTelephone);
        String url = "https://api.rentapp.example/app/CheckCode";
        return sendRequest(url,methodParam,callback, String.class);
    }
}
