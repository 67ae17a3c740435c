package com.android.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class BitmapUtil {
	private BitmapUtil() {
	}

	/**
	 * The decoded image, or null when the file is missing or not an image.
	 */
	public static Bitmap decodeFile(File file) {
		try (FileInputStream in = new FileInputStream(file)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
