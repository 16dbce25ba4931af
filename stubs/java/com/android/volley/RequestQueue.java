// Stand-in for Volley (com.android.volley): runs requests on a shared daemon pool, delivers on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "volley-net");
        t.setDaemon(true);
        return t;
    });

    /** Queues the request; its listener is called later on the main looper, never inside add. */
    public <T> Request<T> add(final Request<T> request) {
        // A request canceled before its turn still goes to the network here, whereas Volley's
        // dispatcher skips it; only delivery checks isCanceled.
        POOL.execute(() -> {
            T result = null;
            VolleyError error = null;
            try {
                result = request.parseResponse(perform(request));
            } catch (VolleyError e) {
                error = e;
            } catch (Exception e) {
                error = new VolleyError(e.toString(), e);
            }
            final T r = result;
            final VolleyError err = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (request.isCanceled()) return;
                if (err != null) request.deliverError(err);
                else request.deliverResponse(r);
            });
        });
        return request;
    }

    private static byte[] perform(Request<?> request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Fixed 10 s timeouts with no retry, whereas Volley's default policy uses a 2.5 s
            // timeout and retries once.
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                byte[] body = request.getBody();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = c.getOutputStream()) {
                    if (body != null) out.write(body);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    s.transferTo(buf);
                }
            }
            // Every status of 400 and up becomes a plain VolleyError, where Volley gives
            // ServerError or AuthFailureError.
            if (code >= 400) throw new VolleyError("HTTP " + code + " " + buf.toString("UTF-8"));
            return buf.toByteArray();
        } finally {
            c.disconnect();
        }
    }
}
