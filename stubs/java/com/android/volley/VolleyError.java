// Stand-in for Volley (com.android.volley): the error handed to Response.ErrorListener.
package com.android.volley;

public class VolleyError extends Exception {
    /** HTTP status of the reply, or -1 when no reply came. */
    public final int statusCode;

    public VolleyError(String message) { this(message, -1, null); }

    public VolleyError(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
