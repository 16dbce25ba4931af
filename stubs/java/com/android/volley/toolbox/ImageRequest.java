// Stand-in for Volley (com.android.volley.toolbox): a GET whose body is decoded into a Bitmap (no scaling).
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageRequest extends Request<Bitmap> {
    private final Response.Listener<Bitmap> listener;
    private final Bitmap.Config config;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.config = decodeConfig;
    }

    @Override
    protected Bitmap parseResponse(byte[] data) throws VolleyError {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = config;
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length, o);
        // Volley reports an undecodable body as a ParseError; here it is a plain VolleyError.
        if (b == null) throw new VolleyError("not an image");
        return b;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        if (listener != null) listener.onResponse(response);
    }
}
