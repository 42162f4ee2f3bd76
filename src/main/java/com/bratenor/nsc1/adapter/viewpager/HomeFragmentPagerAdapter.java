/*
 * Tab pager adapter where page i is fragments.get(i) and its tab label is titles.get(i). The page
 * count comes from fragments alone, so titles must hold at least as many entries, or getPageTitle
 * throws IndexOutOfBoundsException for the extra pages.
 */
package com.bratenor.nsc1.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages that are the given fragments, each titled by the title at the same place.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
