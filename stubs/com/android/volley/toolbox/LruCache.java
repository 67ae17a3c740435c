// Stand-in for the changed copy of Volley the core library was written against (not served): its LruCache, here
// Android's own.
package com.android.volley.toolbox;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
