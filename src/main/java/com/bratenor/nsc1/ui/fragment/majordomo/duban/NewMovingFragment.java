/*
 * Returns the layout resource for this page and leaves both setup hooks empty, so it attaches no
 * views or listeners of its own.
 */
package com.bratenor.nsc1.ui.fragment.majordomo.duban;

import android.os.Bundle;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseFragment;

public class NewMovingFragment extends BaseFragment {
    @Override
    public int getContentView() {
        return R.layout.fragment_add_duban_moving;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
