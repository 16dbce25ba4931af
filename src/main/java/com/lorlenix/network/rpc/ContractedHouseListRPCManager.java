/*
 * Fetches contracted houses from the order-list endpoint as a list of ContractedHouseListData. The
 * arguments come in num-then-page order and are sent under those keys, and the callback is
 * answered through onSuccWithListResult.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.network.model.ContractedHouseListData;

import java.util.HashMap;
import java.util.Map;

public class ContractedHouseListRPCManager  extends  BaseRPCManager{
    public ContractedHouseListRPCManager(Context context) {
        super(context);
    }

    public StringRequest getContractedHouseList(int num , int page , ListModelCallback<ContractedHouseListData> callback) {

        Map<String,Object> methodParam = new HashMap<>();
        methodParam.put("num",num);
        methodParam.put("page",page);
        String url = "http://api.rentapp.example/app/OrderList";
        return sendRequest(url,methodParam,callback, ContractedHouseListData.class,true);
    }

}
