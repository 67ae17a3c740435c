/*
 * Decodes camera preview frames on the thread whose Looper runs this handler. A decode message
 * carries the frame bytes, with the width in arg1 and the height in arg2. The frame's luminance is
 * turned a quarter turn, binarized and passed to a MultiFormatReader that gets its hints once, in
 * the constructor. The outcome goes to the activity's handler as decode_succeeded, with the Result
 * and a cropped greyscale bitmap, or as decode_failed.
 */
package com.ixletra.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.core.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixletra.zxing.ScanActivity;
import com.ixletra.zxing.camera.CameraManager;
import com.ixletra.zxing.camera.PlanarYUVLuminanceSource;

import java.util.Hashtable;

public final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final MultiFormatReader multiFormatReader;
	private final ScanActivity activity;

	DecodeHandler(ScanActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) 
		{
			decode((byte[]) message.obj, message.arg1, message.arg2);
		}
		else if (message.what == R.id.quit)
		{
			// myLooper here is the Looper of the thread running this handler, so this ends that
			// decode thread's message loop.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		Result rawResult = null;
		
		// rotate the frame by 90 degrees
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) 
		{
			for (int x = 0; x < width; x++)
			{
				// Only the first width*height bytes are moved, and the rest stay zero. Row y
				// becomes column height-1-y, a clockwise turn: with width 4 and height 3, pixel
				// x=1,y=0 (index 1) goes to 1*3+3-0-1 = 5, which is row 1, column 2 of the 3-wide
				// result.
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int tmp = width; // swap dimensions for the rotated frame
		width = height;
		height = tmp;
		
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		
		try 
		{
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} 
		catch (ReaderException re) 
		{
			// continue
		} 
		finally 
		{
			// Reset runs after both success and failure, so no state from this frame reaches the
			// next one.
			multiFormatReader.reset();
		}

		if (rawResult != null) 
		{
			long end = System.currentTimeMillis();
			Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n"
					+ rawResult.toString());
			Message message = Message.obtain(activity.getHandler(),
					R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} 
		else 
		{
			Message message = Message.obtain(activity.getHandler(),
					R.id.decode_failed);
			message.sendToTarget();
		}
	}

}
