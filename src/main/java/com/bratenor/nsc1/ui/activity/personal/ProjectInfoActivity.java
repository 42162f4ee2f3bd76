/*
 * Shows project details as four swipeable tabs, each backed by its own fragment. initView finds
 * the tab strip and pager, then initViewPager attaches a TagAdapter and binds the strip to the
 * pager. The adapter builds each page fragment on its first request and stores it in a field of
 * this activity, so later requests for the same position return that instance. The titles array
 * sets both the page count and the tab labels.
 */
package com.bratenor.nsc1.ui.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.personal.ProjectBasicFragment;
import com.bratenor.nsc1.ui.fragment.personal.ProjectBuildFragment;
import com.bratenor.nsc1.ui.fragment.personal.ProjectCheckUnitFragment;
import com.bratenor.nsc1.ui.fragment.personal.ProjectConstructFragment;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

/**
 * 工程信息 Activity
 */
public class ProjectInfoActivity extends BaseActivity{
    private PageTabStrip tabIndicater;
    private ViewPager viewPager;
    /**
     * Page fragments cached by TagAdapter.getItem; each stays null until its position is first
     * requested, then is reused.
     */
    private ProjectBasicFragment basicFragment;
    private ProjectBuildFragment buildFragment;
    private ProjectConstructFragment consFragment;
    private ProjectCheckUnitFragment cUntiFragment;

    @Override
    protected String setTopbarTitle() {
        return getString(R.string.personal_project_info);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabIndicater = (PageTabStrip)findViewById(R.id.tab_indicater);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        // Runs after both views are looked up, because it calls methods on both of them.
        initViewPager();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {}

    @Override
    protected void initData(Bundle savedInstanceState) {}

    private void initViewPager(){
        // Uses the support fragment manager, matching the support Fragment types the adapter
        // returns.
        TagAdapter adapter = new TagAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The size is given in dp and converted to pixels, so the label text scales with screen
        // density.
        tabIndicater.setTextSize(Utils.dp2px(mContext,13.5f));
        // The pager must already have its adapter before the strip is bound to it, so this follows
        // setAdapter.
        tabIndicater.setViewPager(viewPager);
        tabIndicater.setCurrentItem(0, false);
        // ViewPager keeps this many pages on each side of the current one; with only four pages
        // the farthest is three away, so once created every page stays attached while swiping.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_project_info;
    }

    private class TagAdapter extends FragmentStatePagerAdapter{
        /**
         * The order must match the switch cases in getItem: index 0 is the basic-info page through
         * index 3 the checking-unit page. The array length is the page count.
         */
        private String[] titles = {"基本信息", "建设单位", "施工单位", "检测单位"};
        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0://基本信息
                    // Lazy creation: the first request builds the fragment with an empty Bundle,
                    // and later calls return the cached field.
                    if(null == basicFragment){
                        Bundle bundle = new Bundle();
                        basicFragment = ProjectBasicFragment.newInstance(bundle);
                    }
                    fragment = basicFragment;
                    break;
                case 1://建设单位
                    if(null == buildFragment){
                        Bundle bundle = new Bundle();
                        buildFragment = ProjectBuildFragment.newInstance(bundle);
                    }
                    fragment = buildFragment;
                    break;
                case 2://施工单位
                    if(null == consFragment){
                        Bundle bundle = new Bundle();
                        consFragment = ProjectConstructFragment.newInstance(bundle);
                    }
                    fragment = consFragment;
                    break;
                case 3://检测单位
                    if(null == cUntiFragment){
                        Bundle bundle = new Bundle();
                        cUntiFragment = ProjectCheckUnitFragment.newInstance(bundle);
                    }
                    fragment = cUntiFragment;
                    break;
                default:
                    // getCount caps positions at 0 to 3, so this is reached only if the pager asks
                    // for a position past the titles array.
                    throw new IllegalStateException("没有这个Fragment");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the array directly, so a position outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }
}
