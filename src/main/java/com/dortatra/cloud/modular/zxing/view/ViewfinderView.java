/*
 * Draws the scan overlay: a mask around the framing rectangle that CameraManager gives, and a
 * four-pixel outline on that rectangle.
 */
package com.dortatra.cloud.modular.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dortatra.cloud.R;
import com.ixletra.zxing.camera.CameraManager;

/**
 * Shades the preview outside the framing rectangle and outlines the rectangle, which is the part
 * of each frame that is decoded.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.get();
		// get() returns null until CameraManager.init has run, as ScanActivity does in onCreate.
		// Nothing is drawn then.
		if (cameraManager == null)
		{
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		// Four rectangles cover the view without overlap: a full-width band above the frame,
		// strips left and right of it, and a full-width band below.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		canvas.drawRect(frame, paint);
	}
}
