package com.bratenor.nsc1.views.rollview.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bratenor.nsc1.views.rollview.RollPagerView;

/**
 * Pages of a RollPagerView. With more than one real page the pager gets LOOPS rounds of them, so
 * that it can go on in both directions; page i of the pager shows real page i % getRealCount().
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    public static final int LOOPS = 1000;

    /**
     * @param viewPager the view that shows these pages; it takes the adapter in setAdapter
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        return getRealCount() > 1 ? getRealCount() * LOOPS : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is made again after notifyDataSetChanged, so new data shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
