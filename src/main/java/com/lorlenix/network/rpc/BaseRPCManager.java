/*
 * Shared base for the RPC managers: it turns a method-parameter map into a signed Volley POST,
 * queues it on one app-wide RequestQueue, and routes the string reply back to an ICallback. Every
 * sendRequest first calls getParams, which wraps the caller's map with device, login, version and
 * channel fields, signs it, and replaces data with its JSON text. processedURL then copies five of
 * those fields into the query string, and the whole map is also added as request params. Replies
 * go to ResListener for raw JSONObject results or StringResListener for Gson-built models, and
 * failures go to the matching error listener.
 */
package com.lorlenix.network.rpc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.network.StringConverter.StringConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRPCManager<P> {

    /**
     * When true, genModel maps snake_case JSON keys to Java fields with
     * LOWER_CASE_WITH_UNDERSCORES. The field is read when a reply is parsed, not when the request
     * is sent.
     */
    private boolean isCamel = false;
    /**
     * Used for the shared queue, the preferences, the local login record and package info;
     * getParams and loadVersionInfo skip their lookups when it is null.
     */
    private Context context;
    private String versionName;
    /**
     * Filled from Build.VERSION.RELEASE by loadVersionInfo and sent as OSVersion.
     */
    private String osVersion;
    /**
     * Read from the application meta-data by loadVersionInfo. It becomes null when the bundle
     * lacks the key, and processedURL then sends it as an empty string.
     */
    private String channelId;


    // 所有请求共用一个队列(及其工作线程)
    private static RequestQueue requestQueue;

    /**
     * Creates the single queue on first use. Class-level synchronization makes concurrent first
     * calls build only one queue, and the application context keeps the queue from holding an
     * Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Every request's getHeaders returns this same static map, so an entry added here applies to
     * all requests sent afterwards. The static block seeds a fixed User-Agent.
     */
    private static final ConcurrentMap<String, String> httpHeaders = new ConcurrentHashMap<String, String>();
    static {
        httpHeaders.putIfAbsent("User-Agent", "lezu");
    }


    protected BaseRPCManager(Context context){
        this.context = context;
    }


    /**
     * Variant for callers that want org.json results: listResult chooses whether data arrives as
     * one JSONObject through onSucc or as a list through onSuccWithListResult. Unlike the typed
     * overloads, it logs no request params.
     */
    protected <M> StringRequest sendRequest(String reqUrl,Map<String,Object> methodParams,final ICallback<JSONObject> callBack,boolean listResult) {

        // 组织参数
        final Map<String,Object> paramMap = getParams(true,methodParams);
        // getParams must run first, because processedURL reads its fields and writes empty strings
        // in place of a null userId or channelId, so the params added below carry those empty
        // strings too.
        final String finalUrl = processedURL(reqUrl,paramMap);


        //取得共用的请求队列
        RequestQueue queue = getRequestQueue(context);

        //创建一个StringRequest请求并将其放进队列
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                finalUrl,
                new ResListener(callBack,listResult),
                new JsonOBJErrorListener(callBack)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return httpHeaders;
            }
        };

        // Every entry is added, including sign and the JSON data string; a null value such as a
        // logged-out accesstoken goes in as an empty string rather than being dropped.
        for( Map.Entry<String,Object> entry: paramMap.entrySet() ){
            if(entry.getValue() == null){
                stringRequest .addParam(entry.getKey(),"");
                continue;
            }

            stringRequest .addParam(entry.getKey(),entry.getValue().toString());
        }

        // The request is queued before it is returned, so the caller receives a handle it can
        // cancel but must not add again.
        queue.add(stringRequest);
        return stringRequest;
    }

    /**
     * Behaves like the five-argument typed overload below, including its parameter logging.
     */
    protected <M> StringRequest sendRequest(String reqUrl, Map<String, Object> methodParams, final ICallback<M> callBack, Class<M> clazz, boolean listResult,String VisitionCode) {

        // 组织参数
        final Map<String, Object> paramMap = getParams(true,methodParams);
        final String finalUrl = processedURL(reqUrl, paramMap);

        //取得共用的请求队列
        RequestQueue queue = getRequestQueue(context);

        //创建一个StringRequest请求并将其放进队列
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                finalUrl,
                new StringResListener(callBack, clazz, listResult, finalUrl),
                new StringErrorListener(callBack, finalUrl)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return httpHeaders;
            }
        };

        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            if (entry.getValue() == null) {
                stringRequest.addParam(entry.getKey(), "");
                continue;
            }

            stringRequest.addParam(entry.getKey(), entry.getValue().toString());

            // Logging only, since the value was already added above: a map value is logged entry
            // by entry, and accesstoken is kept out of the log.
            if (entry.getValue() instanceof Map) {
                for(Map.Entry<String,Object> sub :((Map<String,Object>)entry.getValue()).entrySet() )
                {
                    Log.d("----req--param--", "--key=" + entry.getKey() + " ---sub=" + sub.getKey() + "----val=" + sub.getValue());
                }
            } else if (!"accesstoken".equals(entry.getKey())) {
                Log.d("----req--param--", "--key=" + entry.getKey() + " ---val=" + entry.getValue());
            }
        }

        queue.add(stringRequest);
        return stringRequest;
    }

    /**
     * Main typed path. StringResListener parses data into clazz, or into a list of clazz when
     * listResult is true, and finalUrl is passed to both listeners only so it can appear in their
     * logs.
     */
    protected <M> StringRequest sendRequest(String reqUrl, Map<String, Object> methodParams, final ICallback<M> callBack, Class<M> clazz, boolean listResult) {


        // 组织参数
        final Map<String, Object> paramMap = getParams(true,methodParams);
        final String finalUrl = processedURL(reqUrl, paramMap);

        //取得共用的请求队列
        RequestQueue queue = getRequestQueue(context);

        //创建一个StringRequest请求并将其放进队列
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                finalUrl,
                new StringResListener(callBack, clazz, listResult, finalUrl),
                new StringErrorListener(callBack, finalUrl)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return httpHeaders;
            }
        };

        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            if (entry.getValue() == null) {
                stringRequest.addParam(entry.getKey(), "");
                continue;
            }

            stringRequest.addParam(entry.getKey(), entry.getValue().toString());

            if (entry.getValue() instanceof Map) {
                for(Map.Entry<String,Object> sub :((Map<String,Object>)entry.getValue()).entrySet() )
                {
                    Log.d("----req--param--", "--key=" + entry.getKey() + " ---sub=" + sub.getKey() + "----val=" + sub.getValue());
                }
            } else if (!"accesstoken".equals(entry.getKey())) {
                Log.d("----req--param--", "--key=" + entry.getKey() + " ---val=" + entry.getValue());
            }
        }

        queue.add(stringRequest);
        return stringRequest;
    }

    /**
     * Single-result shortcut: listResult is false, so the callback gets onSucc with one parsed
     * object.
     */
    protected <M> StringRequest sendRequest(String reqUrl,Map<String,Object> methodParams,final ICallback<M> callBack,Class<M> clazz) {
        return sendRequest(reqUrl,methodParams,callBack,clazz,false);
    }


    /**
     * Hands a Volley failure to onNetError; with a null callback the error is dropped.
     */
    class JsonOBJErrorListener<JSONobject> implements Response.ErrorListener{
        private ICallback<JSONObject> callBack;
        JsonOBJErrorListener(ICallback<JSONObject> callBack){
            this.callBack = callBack;
        }
        @Override
        public void onErrorResponse(VolleyError volleyError) {

            if (callBack != null) {
                callBack.onNetError(volleyError);
            }
        }
    }
    /**
     * Reads the reply envelope with org.json. Only a code of "00" takes the success path; any
     * other code goes to onError with the code and the erro text.
     */
    class ResListener<JSONobject> implements Response.Listener<String>{
        private boolean isList;
        private boolean isString;
        private ICallback<JSONObject> callBack;
        ResListener(ICallback<JSONObject> callBack,boolean isList){
            this.callBack = callBack;
            this.isList = isList;
        }

        @Override
        public void onResponse(String s) {


            if (callBack != null) {
                try {
                    JSONObject resJSON = new JSONObject(s);
                    if ("00".equals(resJSON.getString("code"))) {
                        Log.d("----json--data[]---", "-----" + resJSON.getString("data"));
                        if (!isList) {

                            JSONObject data = resJSON.getJSONObject("data");
                            callBack.onSucc(data);
                        } else {
                            List<JSONObject> dataList = new ArrayList<>();
                            // getJSONObject throws JSONException for an element that is not an
                            // object, which aborts the whole list and ends in the catch below.
                            JSONArray dataArr = resJSON.getJSONArray("data");
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.getJSONObject(i);
                                if (data != null) {
                                    dataList.add(data);
                                }
                            }
                            callBack.onSuccWithListResult(dataList);
                        }

                    } else {
                        // If a non-success reply has no erro field, this line throws
                        // JSONException, and the caller gets the generic -99999 error instead of
                        // the server's code.
                        callBack.onError(resJSON.getString("code"), resJSON.getString("erro"));

                    }
                } catch (JSONException e) {
                    // Non-JSON text, a missing code, or data of the wrong shape all end here and
                    // are reported as code -99999 with a fixed message.
                    e.printStackTrace();
                    callBack.onError("-99999", "系统错误!");
                }

            }
        }


    }
    /**
     * Logs the URL and the Volley error, then forwards the error to onNetError when a callback is
     * set.
     */
    class StringErrorListener<T> implements Response.ErrorListener {
        private ICallback<T> callBack;

        private String reqUrl;


        StringErrorListener( ICallback<T> callBack, String reqUrl) {
            this.callBack = callBack;
            this.reqUrl = reqUrl;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.d("----json--response--", "--url=" + reqUrl + " ---res=" + volleyError.toString());
            if (callBack != null) {
                callBack.onNetError(volleyError);
            }
        }
    }

    /**
     * Typed reply handler with the same envelope rules as ResListener. The data is taken as JSON
     * text and converted to T by genModel.
     */
    class StringResListener<T> implements Response.Listener<String>{
        private Class<T> deserializedClazz;
        private boolean isList;
        private boolean isString;
        private ICallback<T> callBack;

        private String reqUrl;

        StringResListener(ICallback<T> callBack, Class<T> deserializedClazz, boolean isList, String reqUrl){
            this.callBack = callBack;
            this.deserializedClazz = deserializedClazz;
            this.isList = isList;
            this.isString = isString;
            this.reqUrl = reqUrl;
        }




        @Override
        public void onResponse(String s) {


            if (callBack != null) {
                try {
                    Log.d("----json--response--", "--url=" + reqUrl + " ---res=" + s);
                    JSONObject resJSON = new JSONObject(s);
                    if ("00".equals(resJSON.getString("code"))) {
                        Log.d("----json--data[]---", "-----" + resJSON.getString("data"));
                        if (!isList) {

                            // getString returns the data value as text even when it is an object,
                            // which gives genModel a JSON string to parse. A missing data key
                            // throws and becomes the -99999 error.
                            T data = genModel(resJSON.getString("data"));
                            callBack.onSucc(data);
                        } else {
                            List<T> dataList = new ArrayList<>();
                            JSONArray dataArr = resJSON.getJSONArray("data");
                            for (int i = 0; i < dataArr.length(); i++) {
                                // Each element is taken as text and parsed on its own, and
                                // elements genModel returns null for are skipped, so a
                                // three-element array with one unparsable item yields a two-item
                                // list.
                                T data = genModel(dataArr.getString(i));
                                if (data != null) {
                                    dataList.add(data);
                                }
                            }
                            callBack.onSuccWithListResult(dataList);
                        }

                    } else {
                        callBack.onError(resJSON.getString("code"), resJSON.getString("erro"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError("-99999", "系统错误!");
                }

            }
        }


        /**
         * A fresh Gson is built on each call. When isCamel is set, the second builder replaces the
         * first, adding snake_case mapping, and both register StringConverter for String fields.
         * On any exception the result is null, except for a String target, where the unparsed text
         * is returned.
         */
        private T genModel(String str){

            T data = null;

            try{
                Gson gson = new GsonBuilder().
                        registerTypeAdapter(String.class, new StringConverter()).
                        create();
                if (isCamel){
                    gson = new GsonBuilder().
                            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).
                            registerTypeAdapter(String.class, new StringConverter()).
                            create();
                }

                data = gson.fromJson(str, deserializedClazz);
            }
            catch (Exception e){
                e.printStackTrace();

                //解析失败且需要String时,直接返回原文
                if(deserializedClazz == String.class)
                    data = (T)str;

            }


            return data;
        }
    }


    /**
     * Changes valueMap in place: a null userId or channelId becomes an empty string, which also
     * changes the request params built from the same map. The values are inserted with %s, so
     * version 1.0.1, an empty channel, OSVersion 11, clientType 1 and userId 42 give
     * url?version=1.0.1&channelId=&OSVersion=11&clientType=1&userId=42.
     */
    public static String processedURL(String url, Map<String, Object> valueMap) {



        if (valueMap.get("userId") == null) {
            valueMap.put("userId", "");
        }
        if (valueMap.get("channelId") == null) {
            valueMap.put("channelId", "");
        }
        // The copy exists only for logging, so accesstoken can be removed from the log without
        // touching the request map.
        Map<String, Object> logMap = new HashMap<>(valueMap);
        logMap.remove("accesstoken");
        Log.d("zy", logMap.toString());
        String newURL = String.format("%s?%s=%s&%s=%s&%s=%s&%s=%s&%s=%s",
                url,
                "version",valueMap.get("version"),
                "channelId",valueMap.get("channelId"),
                "OSVersion",valueMap.get("OSVersion"),
                "clientType",valueMap.get("clientType"),
                "userId",valueMap.get("userId")
        );

        Log.d("zy",newURL);
        return newURL;
    }


    /**
     * Builds the envelope every request sends: device uuid, time, login userId and accesstoken,
     * clientType, version, OS version, channel, then the caller's data and the sign. When toJson
     * is false, data goes out as an empty string.
     */
    private Map<String,Object> getParams(boolean toJson,Map<String,Object> mapData){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("uuid",LezuApplication.getInstance().getChannelid());
        Log.i("uuid",LezuApplication.getInstance().getChannelid());
        // Seconds since the epoch by integer division, so 1700000000123 ms becomes "1700000000".
        paramMap.put("currentTime", ""+ System.currentTimeMillis()/1000);
        String accessToken =  null;
        String userId = null;

        if(context != null) {
            SharedPreferences pref = context.getSharedPreferences("login", context.MODE_PRIVATE);
            // The stored token and the user id from the local login record are attached only when
            // the login preference holds 2. Otherwise both stay null and later go out as empty
            // strings.
            if (pref != null && pref.getInt("login", 0) == 2) {
                SharedPreferences preferences = context.getSharedPreferences("accesstoken", context.MODE_PRIVATE);
                accessToken = preferences.getString("token", "");
                LoginVo loginVo = SqliteData.getInstance(context).getLoginData();
                userId = loginVo.getData().getUserId();
            }
        }

        paramMap.put("userId",userId);
        paramMap.put("accesstoken",accessToken);

        paramMap.put("clientType","1");
        // Runs on every call so that osVersion and channelId are set before they are read below.
        loadVersionInfo();
        // A non-empty version in mapData replaces the default 1.0.1. Because the value is cast to
        // String, a version of any other type throws ClassCastException.
        if(mapData == null || TextUtils.isEmpty((String) mapData.get("version")))
            paramMap.put("version","1.0.1");
        else
            paramMap.put("version", (String) mapData.get("version"));


        paramMap.put("OSVersion",osVersion);
        paramMap.put("channelId",channelId);
        String str = "";
        if(toJson)
            str = JsonTool.map2JSON(mapData).toString();
        // 签名时使用原始Map,发送时替换为JSON字符串
        paramMap.put("data",mapData);
        // getSign receives the map as it stands at this point, so any field meant to be part of
        // the signed input must be put above this line.
        String sign = JsonTool.getSign(paramMap);
        paramMap.put("sign",sign);
        paramMap.put("data",str);

        return paramMap;
    }
    /**
     * Reads versionName and the OS release from the package manager, then the channel from the
     * application meta-data. If the package lookup throws, the error is printed and all three
     * fields keep their earlier values. A missing meta-data bundle leaves channelId unchanged.
     */
    public void loadVersionInfo(){
        if (context != null) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
                osVersion = Build.VERSION.RELEASE;
                if (manager != null){
                    ApplicationInfo applicationInfo   =   manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        channelId = applicationInfo.metaData.getString("lezu");
                        if (channelId != null) {
                            Log.d("result", channelId);
                        }
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    //设置是否需要驼峰转换
    public void setIsCamel(boolean isCamel){
        // Because genModel reads the flag when a reply arrives, the change also affects requests
        // that are already queued.
        this.isCamel = isCamel;
    }



    public static void main(String[] args){
    }

}
