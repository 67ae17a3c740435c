/*
 * Holds bitmaps under soft references so the garbage collector may reclaim them under memory
 * pressure; BitmapCache fills it with bitmaps its LruCache evicts. A lookup removes the entry, so
 * each stored entry is returned at most once.
 */
package com.android.core.net.http.volley;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 软引用实现的图片缓存
 * 
 */
public class SoftRefCache implements ImageLoader.ImageCache {

	// 软引用
	private LinkedHashMap<String, SoftReference<Bitmap>> map;
	public SoftRefCache() {
		map = new LinkedHashMap<String, SoftReference<Bitmap>>(0, 0.75f, true);
	}

	@Override
	public Bitmap getBitmap(String url) {
		SoftReference<Bitmap> reference = map.get(url);
		
		Bitmap bitmap = reference == null ? null : reference.get();
		map.remove(url);
		return bitmap;
	}
	
	@Override
	public void putBitmap(String url, Bitmap bitmap) {

		SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
		map.put(url, reference);
	}

}
