/*
 * Null-safe checks for blank text.
 */
package com.android.core.util;

public final class StrUtil {
	private StrUtil() {
	}

	/**
	 * null, empty or only whitespace
	 */
	public static boolean isBlank(String str) {
		// trim removes characters up to a space, so " \t" counts as blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
