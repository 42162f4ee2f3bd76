package com.bratenor.nsc1.adapter.picture;

import android.content.Context;

/**
 * 检查记录的附件图片: grid over Bimp.tempSelectBitmap, editable or only shown.
 */
public class AdditionInspectGridAdapter extends PhotoGridAdapter {

	public AdditionInspectGridAdapter(Context context, boolean editable) {
		super(context, Bimp.tempSelectBitmap, editable);
	}
}
