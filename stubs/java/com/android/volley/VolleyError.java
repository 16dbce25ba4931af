// Stand-in for Volley (com.android.volley): the error handed to Response.ErrorListener.
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) { super(message); }

    public VolleyError(String message, Throwable cause) { super(message, cause); }
}
