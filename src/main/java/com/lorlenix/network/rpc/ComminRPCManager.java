/*
 * Copies seven Comminvo fields (bedrooms, user id, item id and name, type, money and upmoney) into
 * the method params and expects one NullDataVo result. Because ICallback is used raw here, the
 * compiler does not check that the callback expects NullDataVo.
 */
package com.lorlenix.network.rpc;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.activity.Comminvo;
import com.lorlenix.home.vo.NullDataVo;

import java.util.HashMap;
import java.util.Map;

public class ComminRPCManager  extends BaseRPCManager<NullDataVo>{
    public ComminRPCManager(Context context) {
        super(context);
    }
    public StringRequest getStringRequest(Comminvo vo, ICallback callback){
        Map<String,Object> methodParam = new HashMap<>();
        methodParam.put("bedrooms",vo.getBedrooms());
        methodParam.put("user_id",vo.getUser_id());
        methodParam.put("item_id",vo.getItem_id());
        methodParam.put("item_name",vo.getItem_name());
        methodParam.put("type"  ,vo.getType());
        methodParam.put("money" ,vo.getMoney());
        methodParam.put("upmoney" ,vo.getUpmoney());
        String url = "http://api.rentapp.example/app/RssRuleAdd";
        return sendRequest(url,methodParam,callback, NullDataVo.class);

    }
}
