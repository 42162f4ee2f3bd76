/*
 * Supplies only the fragment_follow_moving layout; initView and initEvents are empty, so no data
 * or listeners are bound to it.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.fllowup;

import android.os.Bundle;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseFragment;

public class FollowMovingFragment extends BaseFragment {
    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_moving;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }
}
