package com.bratenor.nsc1.bin;

import android.graphics.Bitmap;

/**
 * A decoded picture together with the width and height of the original file.
 */
public class BitmapConfig {
	private Bitmap bitmap;
	private int width;
	private int height;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
