// Stand-in for the changed copy of Volley the core library was written against (not served): the answer callback.
package com.android.volley;

public final class Response {
    private Response() {
    }

    /** Gets a request's answer on the main thread. */
    public interface Listener<T> {
        void onResponse(T response);
    }
}
