/*
 * Reads the app's own version name and code from the package manager. Failures turn into "" or 0.
 */
package com.android.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppTools {
	private AppTools() {
	}

	/**
	 * Flags of 0 ask for no extra package details; version fields are always filled.
	 */
	private static PackageInfo info(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/**
	 * versionName, or "" when the package cannot be read
	 */
	public static String getAPPVersion(Context context) {
		try {
			return info(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException is the only failure caught here.
			return "";
		}
	}

	/**
	 * versionCode, or 0 when the package cannot be read
	 */
	public static int getAPPVersionCode(Context context) {
		try {
			return info(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for an unknown version code.
			return 0;
		}
	}

	/**
	 * This is the application ID, taken straight from the context.
	 */
	public static String getAPPPackageName(Context context) {
		return context.getPackageName();
	}
}
