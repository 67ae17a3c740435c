/*
 * Ties the preview surface, CameraManager and a DecodeThread together. The camera runs only while
 * the activity is resumed and the surface exists. Each frame request is addressed to the decode
 * thread's handler. decode_failed and decode_succeeded messages arrive at the main-thread handler
 * here, which either asks for the next frame or ends the screen.
 */
package com.ixletra.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.android.core.R;
import com.dortatra.cloud.databinding.ActivityCaptureBinding;
import com.google.zxing.Result;
import com.ixletra.zxing.camera.CameraManager;
import com.ixletra.zxing.decoding.DecodeThread;

import java.io.IOException;

/**
 * The scan screen: shows the camera preview under the viewfinder and decodes one preview frame at
 * a time until a code is found. The decoded text goes back to the caller under EXTRA_RESULT with
 * RESULT_OK; back, or a camera that cannot be opened, returns RESULT_CANCELED.
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback {

	private static final String TAG = ScanActivity.class.getSimpleName();

	public static final String EXTRA_RESULT = "result";

	private ActivityCaptureBinding binding;
	private DecodeThread decodeThread;
	private boolean hasSurface;

	/**
	 * Bound to the main looper, so result handling and frame requests run on the UI thread
	 * whichever thread posts the message.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			if (message.what == R.id.decode_succeeded)
			{
				Intent data = new Intent();
				data.putExtra(EXTRA_RESULT, ((Result) message.obj).getText());
				setResult(RESULT_OK, data);
				finish();
			}
			else if (message.what == R.id.decode_failed && decodeThread != null)
			{
				// no code in that frame: decode the next one
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
		}
	};

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CameraManager.init(getApplication());
		// The two-argument binding inflate attaches the layout to the window's content frame, so
		// no setContentView call follows.
		binding = ActivityCaptureBinding.inflate(getLayoutInflater(),
				findViewById(android.R.id.content));
		binding.captureImageviewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = binding.previewView.getHolder();
		// The surface can outlive a pause. If it is still there the camera restarts at once;
		// otherwise surfaceCreated starts it.
		if (hasSurface)
		{
			initCamera(holder);
		}
		else
		{
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (decodeThread != null)
		{
			// R.id.quit stops the decode thread's looper. join waits at most 500 ms, and an
			// interrupt is re-flagged rather than lost.
			Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
			try
			{
				decodeThread.join(500);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			decodeThread = null;
		}
		// Drops results already queued, so none can finish the screen or request a frame after the
		// pause.
		handler.removeMessages(R.id.decode_succeeded);
		handler.removeMessages(R.id.decode_failed);
		CameraManager.get().closeDriver();
		// Without a surface the callback from onResume is still registered. Removing it keeps
		// surfaceCreated from opening the camera while paused.
		if (!hasSurface)
		{
			binding.previewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		try
		{
			CameraManager.get().openDriver(holder);
		}
		catch (IOException | RuntimeException e)
		{
			// finish() runs with no result set, so the caller gets RESULT_CANCELED.
			Log.w(TAG, "camera unavailable", e);
			finish();
			return;
		}
		CameraManager.get().startPreview();
		decodeThread = new DecodeThread(this);
		decodeThread.start();
		// getHandler blocks until the new thread has made its handler, so the first request never
		// targets null.
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second initCamera for the same surface.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
