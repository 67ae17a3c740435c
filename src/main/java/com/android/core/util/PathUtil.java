package com.android.core.util;

import android.os.Environment;

import com.android.core.entry.Static;

/**
 * The library's folders. PATH_BASE and the cache folders are relative to external storage and
 * start and end with "/"; PATH_ROOT and PATH_ROOT_NOSD are absolute. Static.CONTEXT must be set
 * first.
 */
public final class PathUtil {
	public static final String PATH_BASE = "/AndroidCore/";
	public static final String PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + PATH_BASE;
	public static final String PATH_ROOT_NOSD = Static.CONTEXT.getFilesDir().getAbsolutePath() + PATH_BASE;
	public static final String PATH_FILE = PATH_BASE + "file/";
	public static final String PATH_JSON = PATH_BASE + "json/";
	public static final String PATH_CRASH = PATH_BASE + "crash/";

	private PathUtil() {
	}
}
