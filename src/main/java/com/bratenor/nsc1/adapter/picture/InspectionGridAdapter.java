/*
 * Editable photo grid over Bimp.ImageItemBitmap instead of tempSelectBitmap; delete buttons remove
 * entries from that list.
 */
package com.bratenor.nsc1.adapter.picture;

import android.content.Context;

/**
 * 巡检整改图片: editable grid over Bimp.ImageItemBitmap.
 */
public class InspectionGridAdapter extends PhotoGridAdapter {

	public InspectionGridAdapter(Context context) {
		super(context, Bimp.ImageItemBitmap, true);
	}
}
