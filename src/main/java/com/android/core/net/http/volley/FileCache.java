/*
 * Stores decoded bitmaps as PNG files in a cache directory, naming each file by the MD5 of its url
 * or key. The directory is worked out again from the current path on every call: external storage
 * when mounted, otherwise the app's cache directory, so the same url can map to different folders
 * over time. getUrl builds keys prefixed with '#W<w>#H<h>' from a url's size parameters. The clear
 * methods use these keys to drop both the in-memory entry in the shared BitmapCache and the
 * matching file.
 */
package com.android.core.net.http.volley;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.core.entry.Static;
import com.android.core.util.BitmapUtil;
import com.android.core.util.MD5Util;
import com.android.core.util.PathUtil;
import com.android.core.util.SharedUtil;
import com.android.core.util.StrUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public enum FileCache {

	/**
	 * 文件缓存器<br>
	 * 
	 * 优先保存sdcard，其次保存/data/cache下<br>
	 * 
	 * <li>清除缓存 FileCache.IMGCACHE.clear()</li> <li>获取缓存路径
	 * FileCache.IMGCACHE.getCacheDir()</li>
	 * <li>获取文件 FileCache.IMGCACHE.getFile(url)</li> <li>缓存图片
	 * FileCache.IMGCACHE.putBitmap(url, bitmap)</li> <li>获取图片
	 * FileCache.IMGCACHE.getBitmap(url)</li>
	 */
	IMGCACHE;

	// 缓存文件夹路径
	private String path = PathUtil.PATH_FILE;

	/**
	 * 获取文件夹路径
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 设置文件路径
	 * 
	 * @param path
	 *            String
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 获取缓存文件夹File对象 判断SD卡的外部存储器是否可用，用sdcard，否则用/data/cache下
	 * 
	 * @return File
	 */
	public File getCacheDir() {

		File cacheDir;
		// Checked on each call rather than once, so files written while storage was mounted are
		// not found after it is unmounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断SD卡的外部存储器是否可用
			cacheDir = new File(Environment.getExternalStorageDirectory(), path);
		} else {
			cacheDir = Static.CONTEXT.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		return cacheDir;
	}
	
	/**
	 * 根据url从缓存目录中获取文件对象
	 * @param url String
	 * @return File
	 */
	public File getFile(String url) {
		if (StrUtil.isBlank(url)) {
			return null;
		}
		// The MD5 of the url becomes the file name, so any url, query string included, maps to a
		// flat name inside the cache directory; a blank url yields null instead.
		String fileName = MD5Util.MD5(url);
		return new File(getCacheDir(), fileName);
	}

	/**
	 * 根据原始地址 是否包含单位
	 * 
	 */
	public boolean hasCacheImg(String url) {
		return hasCache(getUrl(url));
	}
	
	/**
	 * 根据原始地址 幅高 判断是否包含未根据网络图片尺寸自动匹配<br>
	 * 
	 */
	public boolean hasCacheImg(String url,String w,String h) {
		String	key = new StringBuilder(12 + url.length()).append("#").append("W").append(w).append("#")
				.append("H").append(h).append(url).toString();
		// True when a file exists for the bare url or for the key prefixed with '#W<w>#H<h>'.
		return hasCache(url)||hasCache(key);
	}
	
	public boolean hasCache(String url) {
		File file = getFile(url);
		if (file != null && file.exists())
			return true;
		return false;
	}

	/**
	 * 清空目录下的所有文件
	 */
	public synchronized void clear() {
		File cacheDir = getCacheDir();
		// Deletes only the direct files of whichever directory getCacheDir picks; in the fallback
		// case that is the app's whole cache directory, not just image files.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files)
				f.delete();
		}
	}
	/**
	 * 清空目录下对应url路径的缓存文件
	 * @param url String
	 */
	public void clear(String url){
		url = getUrl(url);
		// Casts the ImageLoader's cache to the BitmapCache that HttpService installs; the
		// in-memory entry is removed under the converted key before the file is deleted.
		BitmapCache bmpCache = (BitmapCache) HttpService.VOLLEY.getImageLoader().getmCache();
		bmpCache.clearCache(url);
		if(StrUtil.isNotBlank(url)){
			File file = getFile(url);
			if(file!=null){
				file.delete();
			}
		}
	}
	/**
	 * 清空目录下对应url路径的缓存文件
	 * @param url String
	 * @param w String
	 * @param h String
	 */
	public void clear(String url,String w,String h){
		url = getUrl(url,w,h);
		BitmapCache bmpCache = (BitmapCache) HttpService.VOLLEY.getImageLoader().getmCache();
		bmpCache.clearCache(url);
		if(StrUtil.isNotBlank(url)){
			File file = getFile(url);
			if(file!=null){
				file.delete();
			}
		}
	}
	/**
	 * 根据是否包含单位转化key<br>
	 * 
	 * 地址不含#且带width=、height=参数时，在地址前加上 #W宽#H高 作为key<br>
	 * 
	 */
	public String getUrl(String url) {

		if (!url.contains("#") && url.contains("width=") && url.contains("height=")) {
			String w = url.substring(url.indexOf("width=") + 6).split("&")[0];
			String h = url.substring(url.indexOf("height=") + 7).split("&")[0];
			url = new StringBuilder(12 + url.length()).append("#").append("W").append(w).append("#")
					.append("H").append(h).append(url).toString();
		}
		return url;
	}
	
	/**
	 * 根据是否包含单位转化key<br>
	 * 
	 * 地址不含#及width=、height=参数时，在地址前加上 #W宽#H高 作为key<br>
	 * 
	 */
	public String getUrl(String url,String w,String h) {
		// Prefixes only when the url has no '#' and neither size parameter, so a url carrying its
		// own width= or height= keeps its raw form.
		if (!url.contains("#")&&!url.contains("width=") && !url.contains("height=") ) {
			url = new StringBuilder(12 + url.length()).append("#").append("W").append(w).append("#").append("H")
					.append(h).append(url).toString();
		}
		return url;
	}

	/**
	 * 获取Bitmap<br>
	 * 
	 */
	public Bitmap getBitmap(String url) {

		File file = getFile(url);
		if (file == null)
			return null;
		return BitmapUtil.decodeFile(file);
	}

	/**
	 * 保存bitmap到file<br>
	 * 
	 */
	public void putBitmap(String url, Bitmap bitmap) {

		try {

			saveBitmapToSd(bitmap, url);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存bitmap到sdcard<br>
	 * 
	 */
	public void saveBitmapToSd(Bitmap bitmap, String url) throws IOException {

		File file = getFile(url);

		try (FileOutputStream fos = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 50 is ignored by the compressor. A
			// FileNotFoundException is printed here; other IOExceptions reach putBitmap, which
			// prints them, so callers never see a write failure.
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * decodes image and scales it to reduce memory consumption<br>
	 * 
	 */
	private Bitmap decodeFile(File f){
		try {
			int size = 1;
			int width = SharedUtil.getScreenWidth();
			int height= SharedUtil.getScreenHeight();
			BitmapFactory.Options bo = new BitmapFactory.Options();
			bo.inPurgeable = true;
			bo.inInputShareable = true;
			bo.inPreferredConfig = Bitmap.Config.RGB_565;
            bo.outWidth = width;
            bo.outHeight = height;
			bo.inJustDecodeBounds = true;
			
			 int dHeight=(int)Math.ceil(bo.outHeight/(height/size));      
             int dWidth=(int)Math.ceil(bo.outWidth/(width/size)); 
             if (dHeight>1||dWidth>1){
                 if (dHeight>dWidth) 
                     bo.inSampleSize=dHeight;
                 else
                     bo.inSampleSize=dWidth;

             }
			bo.inJustDecodeBounds = false;
			return BitmapFactory.decodeStream(new FileInputStream(f), null, bo);
		} catch (FileNotFoundException e) {
			e.getStackTrace();
		} catch (OutOfMemoryError e) {
			e.getMessage();
		}
		return null;
	}
}
