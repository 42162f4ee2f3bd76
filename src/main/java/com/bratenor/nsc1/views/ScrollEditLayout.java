/*
 * ScrollView that also runs a gesture detector when deciding whether to intercept touches, taking
 * a touch from its child whenever either check says so. A shared canScroll flag is cleared by a
 * fling with no vertical speed and reset on every finger lift, and the detector's fling result
 * reports that flag.
 */
package com.bratenor.nsc1.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollEditLayout extends ScrollView {

    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
    private boolean canScroll = true;

    public ScrollEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    View.OnTouchListener mGestureListener;


    public ScrollEditLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // 触摸停止时重置为可滚动
                canScroll = true;
                break;
        }
        // 同时用两种手势去识别
        return !mGestureDetector.onTouchEvent(ev) && !super.onInterceptTouchEvent(ev) ? false : true;
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Once cleared, canScroll stays false for the rest of the gesture until ACTION_UP
            // resets it; only a fling whose vertical velocity is exactly 0 clears it.
            if (canScroll) {
                if (velocityY < 0) {
                    canScroll = true;
                } else if (velocityY > 0) {
                    canScroll = true;
                } else {
                    // 没有纵向速度时不再拦截
                    canScroll = false;
                }
            }

            return canScroll;
        }

    }
}
