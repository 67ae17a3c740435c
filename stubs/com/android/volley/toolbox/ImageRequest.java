// Stand-in for the changed copy of Volley the core library was written against (not served): an image request whose
// answer is the decoded Bitmap, scaled down by powers of two while it stays at least maxWidth x maxHeight (0 = any).
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.IOException;

public class ImageRequest extends Request<Bitmap> {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        Bitmap.Config config) {
        super(url, listener);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    protected Bitmap parseResponse(byte[] body) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(body, 0, body.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight
                && (maxWidth > 0 || maxHeight > 0)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + getUrl());
        }
        return bitmap;
    }
}
