/*
 * Callback for a request's start, its failure with message and status strings, and success
 * carrying a Feed.
 */
package com.android.core.listener;

import com.android.core.entry.Feed;

public interface IHttpCallBack {
	public void onstart();
	
	public void fail(String msg, String status);
	
	public void succeed(Feed feed);
}
