package com.bratenor.nsc1.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Pages that are the given fragments, in list order. The fragments themselves are shown (no
 * copies), so the caller's list reaches the live pages.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * @param viewPager the pager that will show these pages; the caller sets the adapter on it
     */
    public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
