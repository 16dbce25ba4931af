// Stand-in for Volley (com.android.volley): the checked error getHeaders()/getBody() may throw.
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) { super(message); }
}
