/*
 * Builds a full-width, focusable popup from item_home_popwindow on a translucent dark background.
 * Its two option views share the caller's click listener, and the back view closes the popup. A
 * touch released above the populinear panel also closes it.
 */
package com.bratenor.nsc1.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratenor.nsc1.R;

public class PopupWindows extends PopupWindow {
	private View popupWindow;
	private TextView man;
	private TextView woman;
	private TextView off;

	@SuppressLint("InflateParams")
	public PopupWindows(Activity context, View.OnClickListener itemOnClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		popupWindow = inflater.inflate(R.layout.item_home_popwindow, null);

		man = (TextView) popupWindow.findViewById(R.id.man);
		woman = (TextView) popupWindow.findViewById(R.id.woman);
		off = (TextView) popupWindow.findViewById(R.id.back_btn);

		off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		man.setOnClickListener(itemOnClickListener);
		woman.setOnClickListener(itemOnClickListener);
		this.setContentView(popupWindow);
		// 设置popupwindow的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		// 设置popupwindow的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置popupwindow可以获得焦点
		this.setFocusable(true);

		// 设置bar背景颜色
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// 设置popupwindow的背景
		this.setBackgroundDrawable(dw);

		// popupwindow的监听
		popupWindow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the touch y with the panel's top, so a release at y 120 when top is 400
				// dismisses. Returning true consumes every touch on the root view.
				int top = popupWindow.findViewById(R.id.populinear).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
}
