/*
 * Builds the home to-do screen: a ViewPager of child fragments under up to four radio-button tabs,
 * whose labels, visibility and page count depend on the role code in AuthUtil.ROLETYPE.
 * initViewPager sets up the tabs and installs a FragmentAdapter sized for that role, and the
 * adapter's getItem switches on the same role code to create each page. Tab clicks move the pager,
 * and pager swipes mark the matching tab, so both paths end in setRadioSelected. A RefreshAllData
 * event from EventBus rebuilds the adapter, which creates the child fragments again.
 */
package com.bratenor.nsc1.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.search.SearchActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.Owner.OwmerHistoryFragment;
import com.bratenor.nsc1.ui.fragment.Owner.OwnerDaiBanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.SupervisionDuBanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.SupervisionFllowUpFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.SupervisionHistoryFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.WitnessSampleFreagment;
import com.bratenor.nsc1.ui.fragment.construct.ConstructDaiBanFragment;
import com.bratenor.nsc1.ui.fragment.construct.ConstructDbHistoryFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.MajordomoDuBanFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.MajordomoHistoryFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.MajordomoPollingFragment;
import com.bratenor.nsc1.ui.fragment.performance.PerformanceFragment;

import de.greenrobot.event.EventBus;

/**
 * 待办fragment
 */
public class DaiBanFragment extends BaseFragment implements View.OnClickListener {
    private TextView main_title;
    private RadioGroup mRadioGroup;
    private RadioButton leftButton, middleButton, rightButton, rightButton1;
    private ViewPager mViewPager;
    private View leftLineView, rightLineView, rightLineView1;
    private FrameLayout searchFrameLayout;
    private LinearLayout ll_daiban;
    private ImageView iv_jianshe;

    /**
     * Index of the page shown, 0 to 3, in the tab order left, middle, right, right1. Both onClick
     * and onPageSelected write it, which keeps it in step with the pager.
     */
    private int currentPostion = 0;


    /**
     * Child pages made by FragmentAdapter.getItem. Each field holds only the latest instance for
     * its slot, because the state adapter may create a new fragment whenever a page is rebuilt.
     */
    private MajordomoDuBanFragment tab_du_ban;//督办

    private MajordomoHistoryFragment tab_li_shi;//历史

    private MajordomoPollingFragment mPollingFragment;

    private OwmerHistoryFragment owner_history;
    private OwnerDaiBanFragment owner_daiban;

    private ConstructDaiBanFragment dai_ban;
    private ConstructDbHistoryFragment super_li_shi;
    private PerformanceFragment performanceFragment;

    private SupervisionDuBanFragment du_ban;
    private SupervisionFllowUpFragment gen_jin;
    private SupervisionHistoryFragment li_shi;
    private WitnessSampleFreagment jianzheng;


    /**
     * Finds the views before building the pager, because initViewPager writes tab labels and
     * visibility on those views.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initView(rootView);
        initViewPager();
    }

    /**
     * The listeners here use the views found in initView, so this must run after it, or the
     * buttons are still null.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        leftButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        initEvent();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_daiban;
    }

    private void initView(View view) {
        // Registering here pairs with the unregister in onDestroy. Without that pairing, the bus
        // would keep delivering RefreshAllData to a destroyed fragment.
        EventBus.getDefault().register(this);
        main_title = (TextView) view.findViewById(R.id.main_title);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        leftButton = (RadioButton) view.findViewById(R.id.left_button);
        middleButton = (RadioButton) view.findViewById(R.id.middle_button);
        rightButton = (RadioButton) view.findViewById(R.id.right_button);
        rightButton1 = (RadioButton) view.findViewById(R.id.right_button1);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        leftLineView = view.findViewById(R.id.left_line_view);
        rightLineView = view.findViewById(R.id.right_line_view);
        rightLineView1 = view.findViewById(R.id.right_line_view1);
        searchFrameLayout = (FrameLayout) view.findViewById(R.id.search_frame_layout);
        // The search box starts hidden. The role check below and the single-page roles in
        // initViewPager hide it again, and no path in this class makes it visible.
        searchFrameLayout.setVisibility(View.GONE);

        ll_daiban = (LinearLayout) view.findViewById(R.id.ll_daiban);
        iv_jianshe = (ImageView) view.findViewById(R.id.iv_jianshe);
        if (AuthUtil.ROLETYPE.equals("2") || AuthUtil.ROLETYPE.equals("1")) {
            searchFrameLayout.setVisibility(View.GONE);
        }
        main_title.setText("待办");
    }

    /**
     * Chooses the tab layout and page count for the current role. For example, USER_03 shows all
     * four buttons and both right dividers and gets a four-page adapter, while CONSTRACT_08, 1 and
     * 2 hide the radio group and get a single page. Any other role code leaves the adapter null,
     * so the pager keeps whatever adapter it had, or none on the first call. The first tab is
     * marked selected at the end in every case.
     */
    private void initViewPager() {
        FragmentAdapter mFragmentAdapter = null;
        switch (AuthUtil.ROLETYPE) {
            case "USER_01":
                mRadioGroup.setVisibility(View.VISIBLE);
                leftButton.setText("督办");
                middleButton.setText("巡检");
                rightButton.setText("历史");
                rightLineView.setVisibility(View.VISIBLE);
                rightLineView1.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton1.setVisibility(View.GONE);
                mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), 3);
                break;
            case "USER_03":
                mRadioGroup.setVisibility(View.VISIBLE);
                leftButton.setText("跟进");
                middleButton.setText("督办");
                rightButton.setText("见证取样");
                rightButton1.setText("历史");
                rightLineView.setVisibility(View.VISIBLE);
                rightLineView1.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton1.setVisibility(View.VISIBLE);
                mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), 4);
                break;
            // These three codes share one page with no tab bar, so the pager shows only that page.
            case "CONSTRACT_08":
            case "1":
            case "2":
                searchFrameLayout.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
                leftLineView.setVisibility(View.GONE);
                rightLineView.setVisibility(View.GONE);
                rightLineView1.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                rightButton1.setVisibility(View.GONE);
                mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), 1);
                break;
            // CONSTRACT_01 to 07 fall through to the BUILD cases and get the same two-tab layout,
            // though getItem gives them different pages.
            case "CONSTRACT_01":
            case "CONSTRACT_02":
            case "CONSTRACT_03":
            case "CONSTRACT_04":
            case "CONSTRACT_05":
            case "CONSTRACT_06":
            case "CONSTRACT_07":


            case "BUILD_02":
            case "BUILD_01":
                mRadioGroup.setVisibility(View.VISIBLE);
                leftButton.setText("待办");
                middleButton.setText("历史");
                rightLineView.setVisibility(View.GONE);
                rightLineView1.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                rightButton1.setVisibility(View.GONE);
                mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), 2);
                break;
            default:

                break;
        }

        // Resetting to page 0 matches the setRadioSelected call below. On a refresh it also
        // returns the user to the first tab.
        if (mFragmentAdapter != null) {
            mViewPager.setAdapter(mFragmentAdapter);
            mViewPager.setCurrentItem(0);
        }
        setRadioSelected(true, false, false, false);
    }

    /**
     * The search click opens SearchActivity. The page listener carries swipes over to the tabs,
     * while onClick handles the opposite direction.
     */
    private void initEvent() {
        searchFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Positions above 3 cannot occur, because no adapter here has more than four
                // pages.
                switch (i) {
                    case 0:
                        setRadioSelected(true, false, false, false);
                        break;
                    case 1:
                        setRadioSelected(false, true, false, false);
                        break;
                    case 2:
                        setRadioSelected(false, false, true, false);
                        break;
                    case 3:
                        setRadioSelected(false, false, false, true);
                        break;
                }
                currentPostion = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Uses the selected state rather than RadioGroup checking. Every caller passes exactly one
     * true flag, so only one tab looks active at a time.
     */
    private void setRadioSelected(boolean isFirst, boolean isSecond, boolean isThird, boolean isFour) {
        leftButton.setSelected(isFirst);
        middleButton.setSelected(isSecond);
        rightButton.setSelected(isThird);
        rightButton1.setSelected(isFour);
    }


    /**
     * Pager adapter whose page count is fixed when it is built. That count must match the
     * positions getItem handles for the same role, for example 3 for USER_01 with positions 0 to
     * 2. As a FragmentStatePagerAdapter, it may destroy pages that scroll away and call getItem
     * again later, so each call builds a new fragment.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {
        private int count;

        public FragmentAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public Fragment getItem(int position) {
            // The role is read again here instead of being stored. The role seen when pages are
            // created must therefore be the one that sized the adapter.
            switch (AuthUtil.ROLETYPE) {
                case "USER_01":
                    switch (position) {
                        case 0:
                            tab_du_ban = new MajordomoDuBanFragment();
                            return tab_du_ban;
                        case 1:
                            mPollingFragment = new MajordomoPollingFragment();
                            return mPollingFragment;
                        case 2:
                            tab_li_shi = new MajordomoHistoryFragment();
                            return tab_li_shi;
                    }
                    break;
                case "BUILD_01":
                case "BUILD_02":
                    switch (position) {
                        case 0:
                            owner_daiban = new OwnerDaiBanFragment();
                            return owner_daiban;
                        case 1:
                            owner_history = new OwmerHistoryFragment();
                            return owner_history;
                    }
                    break;
                case "CONSTRACT_01":
                case "CONSTRACT_02":
                case "CONSTRACT_03":
                case "CONSTRACT_04":
                case "CONSTRACT_05":
                case "CONSTRACT_06":
                case "CONSTRACT_07":
                    switch (position) {
                        case 0:
                            dai_ban = new ConstructDaiBanFragment();
                            return dai_ban;
                        case 1:
                            super_li_shi = new ConstructDbHistoryFragment();
                            return super_li_shi;
                    }
                    break;
                case "CONSTRACT_08":
                case "1":
                case "2":
                    switch (position) {
                        case 0:
                            performanceFragment = new PerformanceFragment();
                            return performanceFragment;
                    }
                    break;
                case "USER_03":
                    switch (position) {
                        case 0:
                            gen_jin = new SupervisionFllowUpFragment();
                            return gen_jin;
                        case 1:
                            du_ban = new SupervisionDuBanFragment();
                            return du_ban;
                        case 2:
                            jianzheng = new WitnessSampleFreagment();
                            return jianzheng;
                        case 3:
                            li_shi = new SupervisionHistoryFragment();
                            return li_shi;
                    }
                    break;
            }

            // Reached only when the role and position pair has no page, such as position 2 for a
            // two-page role. It fails at once instead of returning null to the pager.
            throw new IllegalStateException("没有这个Fragment");
        }
    }

    /**
     * EventBus delivers events to methods named onEvent by matching parameter type. This one
     * rebuilds the adapter, so every page is created again and the first tab is selected.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {//刷新所有数据
        initViewPager();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this fragment
        // once it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Buttons are compared by identity because all four share this listener. The index is set
        // first and then passed to the pager. When the page actually changes, onPageSelected fires
        // and sets the same flags again.
        if (leftButton == v) {
            currentPostion = 0;
            setRadioSelected(true, false, false, false);
        } else if (middleButton == v) {
            currentPostion = 1;
            setRadioSelected(false, true, false, false);
        } else if (rightButton == v) {
            currentPostion = 2;
            setRadioSelected(false, false, true, false);
        } else if (rightButton1 == v) {
            currentPostion = 3;
            setRadioSelected(false, false, false, true);
        }
        mViewPager.setCurrentItem(currentPostion);
    }
}
