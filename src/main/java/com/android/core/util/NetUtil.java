/*
 * Checks connectivity through the global Static.CONTEXT.
 */
package com.android.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.core.entry.Static;

public final class NetUtil {
	private NetUtil() {
	}

	/**
	 * True when an active network is connected.
	 */
	public static boolean isNetworkEnabled() {
		ConnectivityManager cm = (ConnectivityManager) Static.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// An active network that exists but is not connected counts as disabled.
		return info != null && info.isConnected();
	}
}
