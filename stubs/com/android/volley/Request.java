// Stand-in for the changed copy of Volley the core library was written against (not served): a GET request whose
// body a subclass turns into the answer; RequestQueue performs it and delivers the answer on the main thread.
package com.android.volley;

import android.content.Context;

import com.android.volley.cache.ACache;

import java.io.Serializable;

public abstract class Request<T> {
    private final String url;
    private final Response.Listener<T> listener;
    private Object tag;
    private volatile boolean canceled;
    private ACache cache;
    private String cacheKey;

    public Request(String url, Response.Listener<T> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /** A canceled request delivers nothing. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Turns the answer's body into the answer; runs on the queue's thread. */
    protected abstract T parseResponse(byte[] body) throws Exception;

    /** On the main thread: keeps the answer in ACache when loadCache asked for it, then hands it to the listener. */
    protected void deliverResponse(T response) {
        if (cache != null && response instanceof Serializable) {
            cache.put(cacheKey, (Serializable) response);
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /** On the main thread, when the request failed. */
    protected void deliverError(Exception error) {
    }

    /** With cache true, the answer is also kept in ACache.get(context) under key. */
    public void loadCache(Context context, String key, boolean cache) {
        this.cache = cache ? ACache.get(context) : null;
        this.cacheKey = key;
    }
}
