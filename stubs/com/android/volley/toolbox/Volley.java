// Stand-in for the changed copy of Volley the core library was written against (not served): makes the queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {
    private Volley() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
