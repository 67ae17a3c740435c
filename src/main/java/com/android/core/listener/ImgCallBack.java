/*
 * Callbacks for start, failure with a message, and success delivering a Bitmap.
 */
package com.android.core.listener;

import android.graphics.Bitmap;

public interface ImgCallBack {
	public void onstart();
	
	public void fail(String msg);
	
	public void succeed(Bitmap bitmap);
}
