/*
 * A round gauge filled with water up to the progress, its surface a wave. setProgress clamps the
 * value and invalidates the view. onDraw rebuilds the wave path from the current size and
 * progress, clips it to the circle, then draws the ring on top.
 */
package com.android.core.ui.view.pw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water up to the progress (0 to 100), its surface a wave.
 */
public class WaterWaveProgressOld extends View {
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint water = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path wave = new Path();
	private int progress;

	public WaterWaveProgressOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(4);
		ring.setColor(0xFF1E88E5);
		water.setColor(0xFF64B5F6);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Clamps the value to 0..100, for example 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Subtracting 2, half the stroke width of 4, keeps the ring inside the view's bounds.
		float r = Math.min(getWidth(), getHeight()) / 2f - 2;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Progress 0 puts the water line at cy + r, the bottom; 50 puts it at cy; 100 puts it at
		// cy - r, the top.
		float level = cy + r - 2 * r * progress / 100f;
		wave.reset();
		wave.moveTo(cx - r, level);
		// One full sine period spans the diameter in 4-pixel steps, with an amplitude of r/12
		// above and below the level.
		for (float x = -r; x <= r; x += 4) {
			wave.lineTo(cx + x, level + (float) Math.sin(x / r * 2 * Math.PI) * r / 12);
		}
		// Closes the wave down to the bottom corners of the square that bounds the circle, so the
		// filled area lies below the surface.
		wave.lineTo(cx + r, cy + r);
		wave.lineTo(cx - r, cy + r);
		wave.close();
		canvas.save();
		Path circle = new Path();
		circle.addCircle(cx, cy, r, Path.Direction.CW);
		// Clipping to the circle hides the parts of that square outside the gauge.
		canvas.clipPath(circle);
		canvas.drawPath(wave, water);
		// Restored before the ring is drawn, so the ring is not clipped.
		canvas.restore();
		canvas.drawCircle(cx, cy, r, ring);
	}
}
