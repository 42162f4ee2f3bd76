/*
 * Builds one TextView tab per adapter page inside a LinearLayout that fills this scroll view, and
 * draws the underline itself in onDraw. The pager listener added in setViewPager feeds position
 * and offset, which onDraw reads to slide the line between two tabs, while selectTab recolours the
 * text. setViewPager must be called before setCurrentItem, which uses the pager. setTextSize may
 * come earlier, since the stored size is given to tabs made later. The outside listener is called
 * only after the strip has updated itself.
 */
package com.bratenor.nsc1.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;

/**
 * Row of tabs, one per page title of a ViewPager, sharing the width between them. Tapping a tab
 * shows its page; the current tab is drawn in the top bar colour with a line under it that follows
 * the pager while it scrolls.
 */
public class PageTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint linePaint = new Paint();
    private final int selectedColor;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Pixel size given to each new tab. It starts at 14sp converted for this screen and is changed
     * by setTextSize.
     */
    private int textSize;
    /**
     * Page at the left of the underline, and how far (0 up to below 1) the pager has moved towards
     * the next page. Written by the pager listener and setCurrentItem, read by onDraw.
     */
    private int position;
    private float offset;

    public PageTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, so the weighted tabs share the
        // whole width rather than collapsing.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectedColor = ContextCompat.getColor(context, R.color.topbar_bg_color);
        linePaint.setColor(selectedColor);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    /**
     * Makes one tab per page of the pager's adapter, which must be set already.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Calling again replaces the old tabs with ones for the pager's current adapter.
        tabs.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row, whatever the length
            // of its title.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int offsetPixels) {
                // Each scroll frame moves the underline, so the strip is redrawn at once.
                position = page;
                offset = pageOffset;
                invalidate();
                if (listener != null) listener.onPageScrolled(page, pageOffset, offsetPixels);
            }

            @Override
            public void onPageSelected(int page) {
                selectTab(page);
                if (listener != null) listener.onPageSelected(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
        // The pager reports no selection for the page it already shows, so the start page is
        // marked here.
        position = pager.getCurrentItem();
        selectTab(position);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
        // Set directly so the underline is drawn under the chosen tab without waiting for the
        // pager's scroll callbacks.
        position = item;
        offset = 0;
        selectTab(item);
    }

    /**
     * The listener hears the pager's page changes after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param px text size of the tabs in pixels
     */
    public void setTextSize(int px) {
        textSize = px;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    private void selectTab(int page) {
        // Only the text colour marks the chosen tab; the line is drawn separately in onDraw.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == page ? selectedColor : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs.getChildCount() == 0) {
            return;
        }
        // position must be a valid tab index, so the pager may have no more pages than there were
        // tabs when setViewPager ran.
        View tab = tabs.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both edges towards the next tab. With the current tab at 100–200 px, the next at
        // 200–300 px and offset 0.25, the line runs from 125 to 225 px. On the last tab there is
        // no next one, so the line stays where it is.
        if (offset > 0 && position + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(position + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // The line is 3 dp high and sits flush with the strip's bottom edge.
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
    }
}
