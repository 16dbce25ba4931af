// Stand-in for Volley (com.android.volley): the listener interfaces for results and errors.
package com.android.volley;

public final class Response {
    private Response() {}

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
