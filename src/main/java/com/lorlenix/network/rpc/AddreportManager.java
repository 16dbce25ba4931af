/*
 * Builds and queues a report request. The target id, report type and report text go into the
 * method params. The reply's data is parsed as NullDataVo through BaseRPCManager's single-result
 * sendRequest, and the returned request is already on the shared queue.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.NullDataVo;

import java.util.HashMap;
import java.util.Map;

public class AddreportManager extends BaseRPCManager{
    public AddreportManager(Context context) {
        super(context);
    }
    public StringRequest getAddreportRequest(String to_id, String report_type,String report_text,ICallback callBack){
        Map<String,Object> methodParams=new HashMap<>();
        methodParams.put("to_id", to_id);
        methodParams.put("report_type", report_type);
        methodParams.put("report_text", report_text);
        String url = "https://api.rentapp.example/app/AddReport";
        return  sendRequest(url,methodParams,callBack, NullDataVo.class);

    }
}
