/*
 * Describes one image by id, path and code, with a cached bitmap and flags for whether it exists
 * and whether it is selected. Two items count as equal when their image paths match, so sets and
 * maps treat them by path.
 */
package com.bratenor.nsc1.bin;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String imagePath;
	public String   qrCode;
	private Bitmap bitmap;
	public boolean isExists = false;
   public boolean isSelected = false;
	@Override
	public boolean equals(Object obj) {
		// Only the exact same class matches, so a subclass instance is never equal to an
		// ImageItem.
		if(obj == null || obj.getClass()!=this.getClass())
			return false;
		ImageItem imageItem = (ImageItem) obj;
		return  imagePath.equals(imageItem.imagePath);
	}

	@Override
	public int hashCode() {
		// A null path hashes to 0; otherwise the value follows the path string, matching equals.
		return imagePath == null ? 0 : imagePath.hashCode();
	}

	@Override
	public String toString() {
		return "ImageItem [imageId=" + imageId + ", imagePath=" + imagePath
				+ ", qrCode=" + qrCode + ", bitmap=" + bitmap + ", isExists="
				+ isExists + ", isSelected=" + isSelected + "]";
	}
	

}
