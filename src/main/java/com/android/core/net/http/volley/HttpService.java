/*
 * Owns one Volley RequestQueue, an ImageLoader backed by BitmapCache, and an ACache store, all
 * built once from Static.CONTEXT when the enum class initializes. Callers queue plain requests,
 * read cached objects or load images. The image methods reject malformed urls, take the bitmap
 * bounds from '?width=' and '&height=' in the url when present (otherwise 90 by 120), and hand
 * them to ImageLoader or ImageRequest. The ImageView paths tag the view with its url and show
 * placeholder drawables while loading or on failure.
 */
package com.android.core.net.http.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.core.R;
import com.android.core.common.ProxyFactory;
import com.android.core.entry.Static;
import com.android.core.net.http.cache.CacheInterface;
import com.android.core.net.http.cache.CacheProxy;
import com.android.core.util.StrUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.cache.ACache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

public enum HttpService {

	// 单例
	VOLLEY;

	private static final Context context;
	private static final RequestQueue mRequestQueue;
	private static final ImageLoader mImageLoader;
	private static final ACache mCache;

	static {
		// Static.CONTEXT is read only here, so it must be set before anything touches HttpService;
		// the resulting fields are then shared by every call.
		context = Static.CONTEXT;
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		mCache = ACache.get(context);
	}

	/**
	 * 取消请求
	 * 
	 * @param tag
	 *            Object
	 */
	public void cancelRequest(Object tag) {

		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * 取消所有请求
	 */
	public void cancelAllRequest() {

		if (mRequestQueue != null) {
			// The filter accepts every request, so the whole queue is cancelled regardless of tag.
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {

				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}

	/**
	 * 提供ImageLoader
	 */
	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * 开始请求
	 * 
	 * @param request
	 *            Request<?>
	 */
	public void startLoad(Request<?> request) {
		String url = request.getUrl();

		CacheInterface bean = ProxyFactory.getProxyBean(CacheInterface.class, new CacheProxy());
		mRequestQueue.add(request);
	}
	
	/**
	 * 开始缓存请求
	 * 
	 * @param url 缓存key
	 * @param request 网络请求
	 * @param isClosedCache true=关闭缓存读取;false=开启缓存读取
	 * 
	 * @return Object
	 */
	public Object startCashLoad(String url, Request<?> request, boolean isClosedCache) {

		// The request is queued before the cache check, so it runs even when a cached object is
		// returned.
		mRequestQueue.add(request);

		if (isClosedCache) {
			return null;
		}
		request.loadCache(context, url,!isClosedCache);
		
		if (mCache != null && !TextUtils.isEmpty(url)) {
			// getAsObject is called twice. A null from either call makes the method return null;
			// otherwise the stored feed's object is returned.
			if(mCache.getAsObject(url) == null){
				return null;
			}
			ACache.CacheFeed feed = mCache.getAsObject(url);
			if(feed == null){
				return null;
			}else{
				return feed.object;
			}
		}else{
			return null;
		}
	}

	/**
	 * 读取缓存
	 * @param url String
	 * @return Object
	 */
	public Object loadCache(String url) {
		// Returns the cached feed's object, or null when no entry exists for the url.
		return mCache.getAsObject(url)==null?null:mCache.getAsObject(url).object;
	}

	/**
	 * 开始异步图片请求
	 * 
	 * @param url
	 *            图片请求地址
	 * @param width
	 *            图片宽度 0 表示不干预
	 * @param height
	 *            图片高度 0 表示不干预
	 * @param listener
	 *            图片异步请求监听
	 */
	public void startImageRequest(String url, int width, int height, Response.Listener<Bitmap> listener) {
		// Decoded as RGB_565, which uses two bytes per pixel, half the memory of ARGB_8888.
		ImageRequest iRequest = new ImageRequest(url, listener, width, height, Bitmap.Config.RGB_565);
		mRequestQueue.add(iRequest);
	}

	/**
	 * 开始异步图片请求
	 * 
	 * @param url
	 *            图片请求地址
	 * @param listener
	 *            图片异步请求监听
	 */
	public void startImageRequest(String url, Response.Listener<Bitmap> listener) {
		startImageRequest(url, null, listener);
	}

	/**
	 * 开始异步图片请求
	 * 
	 * @param url
	 *            图片请求地址
	 * @param tag String
	 * @param listener
	 *            图片异步请求监听
	 */
	public void startImageRequest(String url, String tag, Response.Listener<Bitmap> listener) {
		// A blank url, one containing the text 'null' anywhere, or one ending in '&' is logged and
		// dropped without calling the listener.
		if (StrUtil.isBlank(url) || url.contains("null") || url.endsWith("&")) {
			Log.e("ANDROIDCORE", "startImageLoaderWithDefaultImg===URL地址不正确");
			return;
		}
		int startIndex = url.indexOf("?width=");
		int endIndex = url.indexOf("&height=");
		int defaultWidth = 90; // 默认宽度
		int defaultHeight = 120; // 默认高度
		int defaultEndIndex = url.length(); // 默认结束位置
		int index = url.indexOf("&r=c");
		defaultEndIndex = index == -1 ? url.length() : url.indexOf("&r=c");
		if (startIndex != -1 && endIndex != -1) {
			try {
				// Example: for '...?width=200&height=300&r=c', the width text runs from
				// startIndex+7 (past '?width=') up to '&height=', giving 200, and the height runs
				// from endIndex+8 up to '&r=c', giving 300. Without '&r=c' the height runs to the
				// url's end, so any other trailing parameter makes parseInt throw. Width is
				// assigned only after height parses, so a failure keeps both at 90 and 120.
				int width = Integer.parseInt(url.substring(startIndex + 7, endIndex));
				defaultHeight = Integer.parseInt(url.substring(endIndex + 8, defaultEndIndex));
				defaultWidth = width;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		startImageRequest(url, defaultWidth, defaultHeight, listener);
	}

	/**
	 * 开始异步图片加载器请求
	 * 
	 * @param url
	 *            图片请求地址
	 * @param listener
	 *            图片异步请求监听
	 */
	public void startImageLoader(String url, final ImageLoader.ImageListener listener) {

		if (StrUtil.isBlank(url) || url.contains("null") || url.endsWith("&")) {
			Log.e("ANDROIDCORE", "startImageLoaderWithDefaultImg===URL地址不正确");
			return;
		}
		// Same validation and size parsing as startImageRequest; a bad url returns before the
		// listener is ever called.
		int startIndex = url.indexOf("?width=");
		int endIndex = url.indexOf("&height=");
		int defaultWidth = 90; // 默认宽度
		int defaultHeight = 120; // 默认高度
		int defaultEndIndex = url.length(); // 默认结束位置
		int index = url.indexOf("&r=c");
		defaultEndIndex = index == -1 ? url.length() : url.indexOf("&r=c");
		if (startIndex != -1 && endIndex != -1) {
			// 增加尺寸可调
			try {
				int width = Integer.parseInt(url.substring(startIndex + 7, endIndex));
				defaultHeight = Integer.parseInt(url.substring(endIndex + 8, defaultEndIndex));
				defaultWidth = width;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// ImageLoader checks its BitmapCache under a key that includes these bounds before going
		// to the network, so the same url at different sizes is cached separately.
		mImageLoader.get(url, listener, defaultWidth, defaultHeight);
	}

	/**
	 * 开始ImageLoader图片加载
	 * 
	 * @param view
	 *            要加载到的
	 * @param url String
	 */
	public void startImageLoader(ImageView view, String url) {
		if (StrUtil.isBlank(url) || url.contains("null") || url.endsWith("&") ) {
			// An invalid url shows the library placeholder at once instead of leaving the view's
			// previous image.
			view.setImageResource(R.drawable.core_img);
			Log.e("ANDROIDCORE", "startImageLoaderWithDefaultImg===URL地址不正确");
			return;
		}
		int startIndex = url.indexOf("?width=");
		int endIndex = url.indexOf("&height=");
		int defaultWidth = 90; // 默认宽度
		int defaultHeight = 120; // 默认高度
		int defaultEndIndex = url.length(); // 默认结束位置
		int index = url.indexOf("&r=c");
		defaultEndIndex = index == -1 ? url.length() : url.indexOf("&r=c");
		if (startIndex != -1 && endIndex != -1) {
			// 增加尺寸可调
			try {
				int width = Integer.parseInt(url.substring(startIndex + 7, endIndex));
				defaultHeight = Integer.parseInt(url.substring(endIndex + 8, defaultEndIndex));
				defaultWidth = width;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		startImageLoader(view, url, defaultWidth, defaultHeight);
	}

	/**
	 * 用ImageLoader加载 若设置了ImageView宽高则 加载时 不会创建原bitmap<br>
	 * 
	 * @param mIconView
	 *            要加载到的
	 */
	public void startImageLoader(ImageView mIconView, String url, int width, int height) {

		startImageLoader(mIconView, url, R.drawable.core_img, R.drawable.core_img, width, height);
	}
	
	public void startImageLoader(ImageView mIconView, String url, int defaultIcon, int errorIcon, int width, int height) {

		// The tag is set before get(), so it already holds the new url when a cached bitmap is
		// delivered during that call.
		mIconView.setTag(url);
		// getImageListener shows defaultIcon until a bitmap arrives and errorIcon if the load
		// fails.
		mImageLoader.get(url, ImageLoader.getImageListener(mIconView, defaultIcon, errorIcon), width, height);
	}

	/**
	 * 开始异步图片请求<br>
	 * 
	 * @param view
	 *            ImageView
	 * @param url
	 *            String
	 * @param defaultImg int
	 */
	public void startImageLoaderWithDefaultImg(ImageView view, String url, int defaultImg) {
		startImageLoaderWithDefaultImg(view, url, defaultImg, 90, 120);
	}
	
	/**
	 * 开始异步图片请求<br>
	 * 
	 * @param view
	 *            ImageView
	 * @param url
	 *            String
	 * @param defaultImg int
	 * @param maxImg int
	 */
	public void startImageLoaderWithDefaultImg(ImageView view, String url, int defaultImg, int maxImg) {
		// Uses the same 90 by 120 bounds as the three-argument overload.
		startImageLoaderWithDefaultImg(view, url, defaultImg, 90, 120);
	}
	
	/**
	 * 开始异步图片请求<br>
	 * 
	 * @param view
	 *            ImageView
	 * @param url
	 *            String
	 * @param defaultImg int
	 * @param maxWidth int
	 * @param maxHeight int
	 */
	public void startImageLoaderWithDefaultImg(ImageView view, String url, int defaultImg, int maxWidth, int maxHeight) {
		if (StrUtil.isBlank(url) || url.contains("null") || url.endsWith("&") ) {
			view.setImageResource(defaultImg);
			Log.e("ANDROIDCORE", "startImageLoaderWithDefaultImg===URL地址不正确");
			return;
		}
		int startIndex = url.indexOf("?width=");
		int endIndex = url.indexOf("&height=");
		int defaultEndIndex = url.length(); // 默认结束位置
		int index = url.indexOf("&r=c");
		defaultEndIndex = index == -1 ? url.length() : url.indexOf("&r=c");
		if (startIndex != -1 && endIndex != -1) {
			// 增加尺寸可调
			try {
				// Sizes in the url override the caller's bounds. maxWidth is overwritten before
				// the height parse, so the catch resets both to 90 by 120 rather than leaving a
				// mixed pair.
				maxWidth = Integer.parseInt(url.substring(startIndex + 7, endIndex));
				maxHeight = Integer.parseInt(url.substring(endIndex + 8, defaultEndIndex));
			} catch (Exception e) {
				e.printStackTrace();
				maxWidth = 90;
				maxHeight = 120;
			}
		}
		// 增加尺寸可调
		startImageLoader(view, url, defaultImg, defaultImg, maxWidth, maxHeight);
	}
}
