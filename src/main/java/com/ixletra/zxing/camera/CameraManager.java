package com.ixletra.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera, runs its preview and hands single preview frames to the decode thread. The
 * screen is held in portrait, so the preview is shown a quarter turn round, as DecodeHandler turns
 * each frame.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private final OneShotCallback previewCallback = new OneShotCallback();
	Camera camera;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null)
		{
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null)
		{
			camera = Camera.open();
			if (camera == null)
			{
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewCallback.width = size.width;
			previewCallback.height = size.height;
		}
	}

	public void startPreview() {
		if (camera != null)
		{
			camera.startPreview();
		}
	}

	public void closeDriver() {
		if (camera != null)
		{
			previewCallback.handler = null;
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * The next preview frame goes to handler as message, with the frame bytes in obj, its width in
	 * arg1 and its height in arg2; later frames are dropped until the next request.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null)
		{
			previewCallback.handler = handler;
			previewCallback.message = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** The square of the screen the viewfinder frames: three quarters of its shorter side, centred. */
	public Rect getFramingRect() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
		int left = (metrics.widthPixels - side) / 2;
		int top = (metrics.heightPixels - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	/** The part of a turned frame (width by height) that lies under the viewfinder frame. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Rect rect = getFramingRect();
		int left = rect.left * width / metrics.widthPixels;
		int top = rect.top * height / metrics.heightPixels;
		return new PlanarYUVLuminanceSource(data, width, height, left, top,
				rect.width() * width / metrics.widthPixels, rect.height() * height / metrics.heightPixels);
	}

	private static final class OneShotCallback implements Camera.PreviewCallback {

		Handler handler;
		int message;
		int width;
		int height;

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (handler != null)
			{
				handler.obtainMessage(message, width, height, data).sendToTarget();
				handler = null;
			}
		}
	}
}
