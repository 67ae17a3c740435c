package com.ixletra.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.ixletra.zxing.ScanActivity;

import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames: it runs a Looper with a DecodeHandler until that handler
 * gets R.id.quit. No hints are given, so every format the reader knows is tried.
 */
public final class DecodeThread extends Thread {

	private final ScanActivity activity;
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(ScanActivity activity) {
		this.activity = activity;
	}

	/** Waits until run() has made the handler. */
	public Handler getHandler() {
		try
		{
			handlerReady.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, new Hashtable<DecodeHintType, Object>());
		handlerReady.countDown();
		Looper.loop();
	}
}
