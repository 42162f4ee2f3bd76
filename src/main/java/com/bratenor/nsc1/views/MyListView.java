package com.bratenor.nsc1.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height ListView for use inside a ScrollView; the same as ListViewForScrollView.
 */
public class MyListView extends ListViewForScrollView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
