package com.android.core.util;

import com.android.core.net.http.volley.FileCache;

import java.io.File;

public final class FileUtil {
	private FileUtil() {
	}

	/**
	 * True when FileCache holds a file for this url (the key BitmapCache reads it back by).
	 */
	public static boolean exists(String url) {
		File file = FileCache.IMGCACHE.getFile(url);
		return file != null && file.exists();
	}
}
