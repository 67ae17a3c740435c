// Stand-in for the changed copy of Volley the core library was written against (not served): performs requests over
// HTTP on worker threads and delivers their answers on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> current = ConcurrentHashMap.newKeySet();

    /**
     * Work starts at once on one of four worker threads with no start() call, unlike Volley's
     * RequestQueue, which dispatches nothing until start() is called.
     */
    public <T> Request<T> add(final Request<T> request) {
        current.add(request);
        workers.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        T answer = null;
        Exception error = null;
        try {
            answer = request.parseResponse(fetch(request.getUrl()));
        } catch (Exception e) {
            error = e;
        }
        final T result = answer;
        final Exception failure = error;
        main.post(new Runnable() {
            @Override
            public void run() {
                current.remove(request);
                if (request.isCanceled()) {
                    return;
                }
                if (failure == null) {
                    request.deliverResponse(result);
                } else {
                    request.deliverError(failure);
                }
            }
        });
    }

    /** The body of a 2xx answer to GET url; any other status is an IOException. */
    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** Cancels every queued request the filter accepts. */
    public void cancelAll(RequestFilter filter) {
        for (Request<?> request : current) {
            if (filter.apply(request)) {
                request.cancel();
            }
        }
    }

    /** Cancels every queued request tagged with tag. */
    public void cancelAll(final Object tag) {
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getTag() == tag;
            }
        });
    }
}
