package com.bratenor.nsc1.adapter.picture;

import android.content.Context;

import com.bratenor.nsc1.bin.ImageItem;

import java.util.ArrayList;

/**
 * 旁站-机械的图片: grid over the caller's list; isLook true only shows the photos.
 */
public class PangZhanJiXieGridAdapter extends PhotoGridAdapter {

	public PangZhanJiXieGridAdapter(Context context, ArrayList<ImageItem> attachments, boolean isLook) {
		super(context, attachments, !isLook);
	}
}
