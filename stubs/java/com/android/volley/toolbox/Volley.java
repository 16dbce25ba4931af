// Stand-in for Volley (com.android.volley.toolbox): makes a RequestQueue (all queues share one pool).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
