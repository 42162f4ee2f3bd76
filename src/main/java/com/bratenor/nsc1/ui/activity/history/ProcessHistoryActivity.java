/*
 * Shows the history of one process on three swipeable tabs: basic info, attachments and transfer
 * records. setTopbarTitle reads the Process passed under INTENT_DATA, stores it in the static
 * ConstantValue.sFllowProcess and derives the title from its type. initView then wires the
 * ViewPager to TagAdapter and the PageTabStrip. TagAdapter creates each tab's fragment once and
 * keeps it in an activity field.
 */
package com.bratenor.nsc1.ui.activity.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.history.HistoryAdditionFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.history.HistoryBasicFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.history.HistoryMovingFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

public class ProcessHistoryActivity extends BaseActivity {

    public static final String INTENT_DATA = "INTENT_HISTORY_DATA";

    private ViewPager mViewPager;
    private PageTabStrip tabIndicater;
    private TagAdapter tagAdapter;
    private HistoryBasicFragment basicFragment;
    private HistoryAdditionFragment additionFragment;
    private HistoryMovingFragment movingFragment;

    @Override
    protected String setTopbarTitle() {
        // The Process is read here rather than in initView, so this method also decides what
        // sFllowProcess holds.
        Process process = (Process) getIntent().getSerializableExtra(INTENT_DATA);
        if(process != null) {
            ConstantValue.sFllowProcess = process;
            return CommonUtils.getProcessTitle(ConstantValue.sFllowProcess.getProcessType());
        } else {
            // A null process is stored too, so a process from an earlier screen does not stay in
            // the static field. The title is then empty.
            ConstantValue.sFllowProcess = process;
            return "";
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mViewPager = (ViewPager)findViewById(R.id.supervision_history_view_pager);
        tabIndicater = (PageTabStrip)findViewById(R.id.tab_fllow_indicater);
        initViewPager();
    }

    private void initViewPager(){
        tagAdapter = new TagAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tagAdapter);
        // Converts 13.5 dp to pixels for the current screen density.
        tabIndicater.setTextSize(Utils.dp2px(mContext,13.5F));
        tabIndicater.setViewPager(mViewPager);
        tabIndicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the first tab without a scroll animation.
        tabIndicater.setCurrentItem(0,false);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_supervision_history_listview;
    }

    // viewpage tag adapter
    private class TagAdapter extends FragmentStatePagerAdapter {

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        private String[] titles = {"基本信息","附件信息","流转信息"};

        @Override
        public Fragment getItem(int position) {
            // Each position returns the same fragment instance every time, created on first
            // request and held in an activity field.
            if (position == 0) {
                if(basicFragment == null) {
                    basicFragment = new HistoryBasicFragment();
                }
                return basicFragment;
            }
            else if (position == 1) {
                if(additionFragment == null) {
                    additionFragment = new HistoryAdditionFragment();
                }
                return additionFragment;
            }
            else if (position == 2) {
                if(movingFragment == null) {
                    movingFragment = new HistoryMovingFragment();
                }
                return movingFragment;
            }
            // Only positions 0 to 2 exist, matching the three titles. Any other position is
            // treated as an error.
            throw new IllegalStateException("没有这个Fragment");
        }

        @Override
        public int getCount() {
            // The tab count comes from the titles array, so adding a title also requires a
            // matching branch in getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
