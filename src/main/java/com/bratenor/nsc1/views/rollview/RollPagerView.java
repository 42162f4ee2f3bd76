/*
 * Wraps a plain ViewPager fed by a LoopPagerAdapter. The adapter's many rounds of the real pages
 * let the pager start in the middle round and move either way for a long time before reaching an
 * end. The playNext runnable, posted on this view's handler, steps one page per playDelay and then
 * reposts itself. Only play() and the runnable post it, and play() removes a pending copy first,
 * so at most one is queued. Touches pause it, new adapters and data changes send the pager back to
 * the middle, and each pager index is taken modulo getRealCount() before it reaches the dots or
 * the click listener.
 */
package com.bratenor.nsc1.views.rollview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bratenor.nsc1.views.rollview.adapter.LoopPagerAdapter;
import com.bratenor.nsc1.views.rollview.hintview.ColorPointHintView;

import java.lang.reflect.Field;

/**
 * 轮播图: a pager that moves on to the next page every play delay, round and round, with a row of
 * dots at the bottom. Playing pauses while the pager is touched.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private LoopPagerAdapter adapter;
    private ColorPointHintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;
    private final GestureDetector tapDetector;

    /**
     * Goes on until it is removed by play, a touch or detaching from the window.
     */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            int next = pager.getCurrentItem() + 1;
            // With 3 real pages (3000 pager pages), from page 2999 next is 3000, so next becomes
            // 1500 + 0 = 1500. The pager jumps without animation to 1499, which shows the same
            // real page 2 as 2999, then animates on to 1500 (real page 0), so the jump is not
            // seen.
            if (next >= adapter.getCount()) {
                // At the end of the loops, jump back to the same page in the middle round.
                next = middle() + next % adapter.getRealCount();
                pager.setCurrentItem(next - 1, false);
            }
            pager.setCurrentItem(next);
            postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    // The pager index is mapped to a real page so the right dot lights. This
                    // listener only fires once an adapter is set.
                    hintView.setCurrent(position % adapter.getRealCount());
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && adapter != null) {
                    // Reports the real page on show, not where the tap landed. The return value is
                    // not used by dispatchTouchEvent.
                    onItemClickListener.onItemClick(pager.getCurrentItem() % adapter.getRealCount());
                }
                return true;
            }
        });
    }

    public void setAdapter(LoopPagerAdapter loopPagerAdapter) {
        adapter = loopPagerAdapter;
        pager.setAdapter(adapter);
        // Each later notifyDataSetChanged sends the pager back to the middle and resets the dots.
        // A new observer is registered on every call.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showFirstPage();
            }
        });
        showFirstPage();
    }

    /**
     * @param delay time each page stays on show, in milliseconds; 0 stops playing
     */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        // Restarts the timer, so the new delay counts from now.
        play();
    }

    /**
     * @param duration time the move to the next page takes, in milliseconds
     */
    public void setAnimationDurtion(final int duration) {
        // ViewPager has no setter for it; its scroller is swapped for one with a fixed duration.
        try {
            // Reflection on a private ViewPager field. If the field cannot be found or set, the
            // stack trace is printed and the default scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // The duration ViewPager asks for is ignored, and the fixed one is used for
                    // every scroll.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHintView(ColorPointHintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = hint;
        // Placed centred at the bottom, 8 dp above the edge, over the pager, which was added
        // first.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(hintView, params);
        // Without an adapter, the dots are filled in later by showFirstPage.
        if (adapter != null) {
            hintView.setCount(adapter.getRealCount());
            hintView.setCurrent(pager.getCurrentItem() % adapter.getRealCount());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private int middle() {
        // Start of the round nearest the middle: count / 2 rounded down to a multiple of the real
        // count, so the page shows real page 0. With 3 real pages, 3000 / 2 = 1500 and 1500 % 3 =
        // 0, giving 1500. With one real page, the count is 1 and the result is 0.
        return adapter.getCount() / 2 - adapter.getCount() / 2 % adapter.getRealCount();
    }

    private void showFirstPage() {
        pager.setCurrentItem(middle(), false);
        if (hintView != null) {
            // setCount marks dot 0, which matches middle(), a page showing real page 0.
            hintView.setCount(adapter.getRealCount());
        }
        play();
    }

    private void play() {
        removeCallbacks(playNext);
        // Nothing is posted with a delay of 0 or less, no adapter, or a single real page, so such
        // a pager stands still.
        if (playDelay > 0 && adapter != null && adapter.getRealCount() > 1) {
            postDelayed(playNext, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed every event before the pager sees it, so taps are noticed even though the pager
        // handles the touch.
        tapDetector.onTouchEvent(ev);
        // Playing stops while a finger is down. It restarts, with a full delay, when the finger
        // lifts or the gesture is cancelled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playNext);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted step, so it does not run against a view that has left the window.
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
