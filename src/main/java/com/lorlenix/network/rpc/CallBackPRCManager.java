/*
 * Sends a house id and a user id to the CallBack endpoint. The inherited single-result sendRequest
 * parses the reply's data into one CallBackData, so the callback receives onSucc rather than a
 * list.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.CallBackData;

import java.util.HashMap;

public class CallBackPRCManager  extends  BaseRPCManager<CallBackData>{
    public CallBackPRCManager(Context context) {
        super(context);
    }


    public StringRequest getCallBackList(String house_id,String user_id,ICallback<CallBackData> callback){

        HashMap<String,Object> methodParam = new HashMap<>();
        methodParam.put("house_id",house_id);
        methodParam.put("user_id",user_id);

        String url = "http://api.rentapp.example/app/CallBack";
        return sendRequest(url,methodParam,callback, CallBackData.class);

    }
}
