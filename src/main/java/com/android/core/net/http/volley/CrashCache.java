/*
 * A single enum constant, CACHE, that picks a folder for crash output and writes screenshots into
 * it as PNG files. Each save calls getCacheDir again, so the folder follows the storage state at
 * that moment: the PATH_CRASH folder on external storage when it is mounted, otherwise the app's
 * own cache folder.
 */
package com.android.core.net.http.volley;

import android.graphics.Bitmap;
import android.os.Environment;

import com.android.core.entry.Static;
import com.android.core.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public enum CrashCache {

	/**
	 * 崩溃日志缓存器<br>
	 * 
	 * 优先保存sdcard，其次保存/data/cache下<br>
	 * 
	 * <li>获取缓存路径 CrashCache.CACHE.getCacheDir()</li> <li>保存截图
	 * CrashCache.CACHE.saveBitmapToSd(bitmap)</li>
	 */
	CACHE;

	// 缓存文件夹路径
	private String path = PathUtil.PATH_CRASH;

	/**
	 * 获取缓存文件夹File对象 判断SD卡的外部存储器是否可用，用sdcard，否则用/data/cache下
	 * 
	 * @return File
	 */
	public File getCacheDir() {
		File cacheDir;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), path);
		} else {
			// Static.CONTEXT must already be set, or this fallback fails.
			cacheDir = Static.CONTEXT.getCacheDir();
		}
		if (!cacheDir.exists()) {
			// Creates any missing parent folders on first use.
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	/**
	 * 保存截图到缓存文件夹，文件名 crash-时间.png
	 */
	public void saveBitmapToSd(Bitmap bitmap) throws IOException {
		// Names the file by the current millisecond, so two saves within the same millisecond get
		// the same name.
		File file = new File(getCacheDir(), "crash-" + System.currentTimeMillis() + ".png");
		try (FileOutputStream fos = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
	}
}
