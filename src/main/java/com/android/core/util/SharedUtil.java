/*
 * Typed get and set helpers over the single preference file "core_prefer". The overloads without a
 * Context use Static.CONTEXT, which must be set first.
 */
package com.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.core.entry.Static;

/**
 * The core library's preferences: device facts stored by AApplication, login and db version.
 */
public final class SharedUtil {
	/**
	 * Every helper reads and writes this one private file.
	 */
	public static final String PREFER_NAME = "core_prefer";

	private SharedUtil() {
	}

	private static SharedPreferences prefer(Context context) {
		return context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
	}

	public static void setPreferStr(Context context, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		prefer(context).edit().putString(key, value).commit();
	}

	public static void setPreferStr(String key, String value) {
		setPreferStr(Static.CONTEXT, key, value);
	}

	public static String getPreferStr(String key) {
		// A missing key yields "", never null.
		return prefer(Static.CONTEXT).getString(key, "");
	}

	public static void setPreferInt(Context context, String key, int value) {
		prefer(context).edit().putInt(key, value).commit();
	}

	public static void setPreferBool(Context context, String key, boolean value) {
		prefer(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Stores the current time in milliseconds under key.
	 */
	public static void setStarTime(String key) {
		// Stored as a long, so it must be read back with getLong.
		prefer(Static.CONTEXT).edit().putLong(key, System.currentTimeMillis()).commit();
	}

	public static void setDbVersion(int version) {
		// The key "DB_VERSION" is shared with any code that reads the database version.
		setPreferInt(Static.CONTEXT, "DB_VERSION", version);
	}

	public static int getScreenWidth() {
		// 0 means the screen width has not been stored yet.
		return prefer(Static.CONTEXT).getInt("SWIDTH", 0);
	}

	public static int getScreenHeight() {
		// Reads "SHEIGHT"; it is 0 until something has stored it.
		return prefer(Static.CONTEXT).getInt("SHEIGHT", 0);
	}

	public static int getMemoryMax() {
		// Reads "MEMORY_MAX"; it is 0 when unset.
		return prefer(Static.CONTEXT).getInt("MEMORY_MAX", 0);
	}
}
