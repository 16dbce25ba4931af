// Stand-in for Volley (com.android.volley.toolbox): a request whose UTF-8 body is the result; addParam adds form fields.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** Adds a form field sent in the POST body. */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String parseResponse(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) listener.onResponse(response);
    }
}
