/*
 * Gives ZXing a grey image of a camera frame without copying it up front. Rows are read from the
 * shared frame array on request, offset by the crop origin, and crop() only shifts that origin.
 */
package com.ixletra.zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y) plane of a YUV preview frame, cropped to a rectangle; the colour planes after
 * it are not read.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		super(width, height);
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		// y is relative to the crop, from 0 to getHeight() - 1.
		if (y < 0 || y >= getHeight())
		{
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller's buffer is reused when it is long enough; only its first width bytes are
		// written.
		if (row == null || row.length < width)
		{
			row = new byte[width];
		}
		// For example, with a frame 640 wide and the crop at left 100, top 50, row 0 starts at 50
		// * 640 + 100 = 32100.
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++)
		{
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
		}
		return matrix;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	@Override
	public LuminanceSource crop(int left, int top, int width, int height) {
		// Offsets add up, so a crop of a crop still indexes the original frame.
		return new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, this.left + left,
				this.top + top, width, height);
	}

	/** The cropped rectangle as an opaque grey bitmap. */
	public Bitmap renderCroppedGreyscaleBitmap() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = getMatrix();
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++)
		{
			// The unsigned luminance times 0x010101 copies it into red, green and blue; 0x80 gives
			// 0xFF808080.
			pixels[i] = 0xFF000000 | (matrix[i] & 0xFF) * 0x010101;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
