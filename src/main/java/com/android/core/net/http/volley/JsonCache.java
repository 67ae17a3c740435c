/*
 * Persists JSON strings as files named by the MD5 of their url, in a directory under external
 * storage when it is mounted and otherwise in the app's cache directory. putJson overwrites a
 * url's file and getJson reads it back whole. hasCache and the clear methods check or delete those
 * files without touching any in-memory cache.
 */
package com.android.core.net.http.volley;

import android.os.Environment;

import com.android.core.entry.Static;
import com.android.core.util.MD5Util;
import com.android.core.util.PathUtil;
import com.android.core.util.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public enum JsonCache {
	
	/**
	 * 文件缓存器<br>
	 * 
	 * 优先保存sdcard，其次保存/data/cache下<br>
	 * 
	 * <li>清除缓存 JsonCache.CACHE.clear()</li> <li>获取缓存路径
	 * JsonCache.CACHE.getCacheDir()</li>
	 * <li>获取文件 JsonCache.CACHE.getFile(url)</li> <li>缓存JSON
	 * JsonCache.CACHE.putJson(url, json)</li> <li>获取JSON
	 * JsonCache.CACHE.getJson(url)</li>
	 */
	CACHE;

	// 缓存文件夹路径
	private String path = PathUtil.PATH_JSON;

	public String getPath() {
		return path;
	}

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
		// Chosen on every call, so reads after an unmount look in the fallback directory instead.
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
	 * 
	 * @param url
	 *            String
	 * @return File
	 */
	public File getFile(String url) {
		if (StrUtil.isBlank(url)) {
			return null;
		}
		String fileName = MD5Util.MD5(url);
		return new File(getCacheDir(), fileName);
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
		// Removes only direct files; with storage unmounted this empties the app's whole cache
		// directory.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files)
				f.delete();
		}
	}

	/**
	 * 清空目录下对应url路径的缓存文件
	 * 
	 * @param url
	 *            String
	 */
	public void clear(String url) {
		if (StrUtil.isNotBlank(url)) {
			File file = getFile(url);
			if (file != null) {
				file.delete();
			}
		}
	}

	/**
	 * 获得JSON字符串
	 * 
	 */
	public String getJson(String url) {
		// Returns null for a blank url but an empty string when the file is missing or unreadable,
		// because the exception is caught and jsonStr is set only after a full read.
		String jsonStr = "";
		File targetFile = getFile(url);
		if (targetFile == null) {
			return null;
		}
		try (FileInputStream is = new FileInputStream(targetFile)) {

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int i = -1;
			// Reads 1024 bytes at a time until read returns -1 at end of file.
			while ((i = is.read(bytes)) > 0) {
				os.write(bytes, 0, i);
			}
			// Decodes with the platform default charset, the same one putJson's getBytes uses.
			jsonStr = os.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * 缓存JSON
	 * 
	 * 优先保存sdcard，其次保存/data/cache下<br>
	 * 
	 * @param url
	 *            String
	 * @param json
	 *            String
	 */
	public void putJson(String url, String json) {
		File file = getFile(url);
		if (!file.exists()) {
			File dir = new File(file.getParent());
			dir.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos = null;
		try {

			// Opening the stream truncates any previous content, so each put replaces the whole
			// cached JSON.
			fos = new FileOutputStream(file);
			fos.write(json.getBytes());

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
