/*
 * Editable photo grid over Bimp.tempSelectBitmap, with delete buttons and an add tile below nine
 * photos.
 */
package com.bratenor.nsc1.adapter.picture;

import android.content.Context;

/**
 * 附件图片: editable grid over Bimp.tempSelectBitmap.
 */
public class AdditionGridAdapter extends PhotoGridAdapter {

	public AdditionGridAdapter(Context context) {
		super(context, Bimp.tempSelectBitmap, true);
	}
}
