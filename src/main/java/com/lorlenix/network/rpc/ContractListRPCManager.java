/*
 * Fetches contracts from the book-list endpoint as a list of ContractListData. The arguments come
 * in num-then-page order and are sent under those same key names, and listResult true means the
 * callback gets onSuccWithListResult.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.ContractListData;

import java.util.HashMap;
import java.util.Map;

public class ContractListRPCManager  extends  BaseRPCManager{
    public ContractListRPCManager(Context context) {
        super(context);
    }

    public StringRequest getContractList(int num , int page , ListModelCallback<ContractListData> callback) {

        Map<String,Object> methodParam = new HashMap<>();
        methodParam.put("num",num);
        methodParam.put("page",page);
        String url = "http://api.rentapp.example/app/GetBookList";
        return sendRequest(url,methodParam,callback, ContractListData.class,true);

    }

}
