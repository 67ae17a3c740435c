// Stand-in for the changed copy of Volley the core library was written against (not served): loads images through
// its ImageCache, keyed "#W<maxWidth>#H<maxHeight><url>", and the queue.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * Serves a bitmap from its ImageCache under a key made of size and url, or else reports loading
 * and queues an ImageRequest whose bitmap is cached before delivery; Volley shares one in-flight
 * request per key, but this stub queues one per call.
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    /** onResponse(null, true) means "loading"; the loaded bitmap follows with isImmediate false. */
    public interface ImageListener {
        void onResponse(Bitmap bitmap, boolean isImmediate);

        void onErrorResponse(Exception error);
    }

    private final RequestQueue queue;
    private final ImageCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.mCache = cache;
    }

    public ImageCache getmCache() {
        return mCache;
    }

    /** Shows defaultImageResId while loading, then the bitmap, or errorImageResId when loading fails. */
    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
                                                 final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onResponse(Bitmap bitmap, boolean isImmediate) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }
        };
    }

    public void get(String url, final ImageListener listener, int maxWidth, int maxHeight) {
        final String key = "#W" + maxWidth + "#H" + maxHeight + url;
        Bitmap cached = mCache.getBitmap(key);
        if (cached != null) {
            listener.onResponse(cached, true);
            return;
        }
        listener.onResponse(null, true);
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                mCache.putBitmap(key, bitmap);
                listener.onResponse(bitmap, false);
            }
        }, maxWidth, maxHeight, Bitmap.Config.RGB_565) {
            @Override
            protected void deliverError(Exception error) {
                listener.onErrorResponse(error);
            }
        });
    }
}
