/*
 * Serves bitmaps for Volley's ImageLoader from three tiers: an LruCache in memory, a SoftRefCache
 * that receives bitmaps the LruCache evicts, and FileCache.IMGCACHE on disk. A lookup falls
 * through the tiers in that order and puts any hit back into the LruCache. A store writes to both
 * memory and disk.
 */
package com.android.core.net.http.volley;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.core.util.FileUtil;
import com.android.core.util.SharedUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.LruCache;

/**
 * 图片双缓存取法
 * <P>
 * 当LruCahe里取不到数据 会尝试从SoftRefCache中取<br>
 * 
 * <P>
 * 当Lrucache控件满后，会将drop后的数据存入SoftRefCache<br>
 * 
 */
public class BitmapCache implements ImageLoader.ImageCache {

	// 最近使用
	private LruCache<String, Bitmap> mCache;
	// 软引用
	private SoftRefCache mSoftRefCache = new SoftRefCache();

	public BitmapCache() {
		// The limit is one third of SharedUtil.getMemoryMax(). Because sizeOf returns byte counts,
		// LruCache weighs the summed bitmap bytes against it.
		int maxSize = SharedUtil.getMemoryMax() / 3;
		mCache = new LruCache<String, Bitmap>(maxSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				if (bitmap == null)
					return 0;
				return bitmap.getByteCount();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// Only entries removed with evicted set are handed to the soft tier, so a bitmap
				// pushed out for space can still be recovered by getBitmap.
				if (evicted && oldValue != null) {
					mSoftRefCache.putBitmap(key, oldValue);
				}
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		Bitmap bitmap = mCache.get(url);
		if (bitmap == null) {
			bitmap = mSoftRefCache.getBitmap(url);
			if (bitmap == null && FileUtil.exists(url)) {
				bitmap = FileCache.IMGCACHE.getBitmap(url);
			}
			if (bitmap != null)
				mCache.put(url, bitmap);
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// A url already held in memory is not stored again, and its disk write is skipped too.
		if (mCache.get(url) == null) {
			mCache.put(url, bitmap);
			FileCache.IMGCACHE.putBitmap(url, bitmap);
		}
	}

	
	/**
	 * 清除该url请求返回图片的缓存
	 * @param url String
	 */
	public void clearCache(String url){
		mCache.remove(url);
	}
}
