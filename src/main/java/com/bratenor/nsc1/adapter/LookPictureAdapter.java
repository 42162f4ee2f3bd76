/*
 * Read-only photo grid over the shared Bimp.tempSelectBitmap list, with the delete buttons and the
 * add tile both hidden.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;

import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.picture.PhotoGridAdapter;

/**
 * 查看图片: the photos of Bimp.tempSelectBitmap, shown only.
 */
public class LookPictureAdapter extends PhotoGridAdapter {

	public LookPictureAdapter(Context context) {
		super(context, Bimp.tempSelectBitmap, false);
	}
}
