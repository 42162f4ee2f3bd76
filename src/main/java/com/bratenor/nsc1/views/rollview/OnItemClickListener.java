package com.bratenor.nsc1.views.rollview;

/**
 * Tap on a page of a RollPagerView.
 */
public interface OnItemClickListener {
    /**
     * @param position the page's place in the adapter's real pages, from 0 to getRealCount() - 1
     */
    void onItemClick(int position);
}
