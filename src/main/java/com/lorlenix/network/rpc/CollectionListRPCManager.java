/*
 * Fetches a list of CollectionListData. num is sent as-is and the page argument travels under the
 * key from; listResult true makes the callback receive onSuccWithListResult.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.CollectionListData;

import java.util.HashMap;
import java.util.Map;

public class CollectionListRPCManager  extends BaseRPCManager{
    public CollectionListRPCManager(Context context) {
        super(context);
    }

    public StringRequest getCollectionList(int page , int num,ListModelCallback<CollectionListData> callback){

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("num",num);
        paramsMap.put("from",page);
        String url = "http://api.rentapp.example/app/GetCollectHrList";
        return sendRequest(url,paramsMap,callback, CollectionListData.class,true);
    }
}
