/*
 * Callbacks for start, failure with a message, and success delivering a raw InputStream.
 */
package com.android.core.listener;

import java.io.InputStream;

public interface IHttpStreamCallBack {
	public void onstart();
	
	public void fail(String msg);
	
	public void succeed(InputStream inputStream);
}
