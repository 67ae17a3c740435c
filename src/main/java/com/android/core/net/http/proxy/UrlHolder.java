/*
 * Rewrites a Command4Http URL before sending; HttpProxy calls it only when isProcessUrl is true.
 */
package com.android.core.net.http.proxy;

public interface UrlHolder {
	public String processUrl(String url);
}
