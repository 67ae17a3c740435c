/*
 * Lets callers adjust a request before HttpInvoker executes it; both GET and POST requests are
 * passed in.
 */
package com.android.core.listener;

import org.apache.http.client.methods.HttpRequestBase;

public interface IHttpProxyCallBack {
	public void prepareHttpGet(HttpRequestBase httpBase);
}
