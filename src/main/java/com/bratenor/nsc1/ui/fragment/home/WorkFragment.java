/*
 * Builds the work tab of the home screen by choosing a set of child pages from AuthUtil.ROLETYPE.
 * It labels and shows up to four radio-button tabs, and keeps the tabs and the ViewPager in step
 * in both directions. FragmentAdapter creates each page when the pager asks for it and stores it
 * in the field for that role, so add() and loadFragmentData can reach pages that already exist. A
 * HomeEvent.RefreshAllData event, delivered through EventBus registration in initView, redoes the
 * title and pager setup for the current role. onDestroy ends that registration.
 */
package com.bratenor.nsc1.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.search.SearchActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.SupervisionDiaryFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.SupervisionPangZhanFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.SupervisionRecordFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.SupervisionYanShouFragment;
import com.bratenor.nsc1.ui.fragment.construct.ConstructYSFragment;
import com.bratenor.nsc1.ui.fragment.construct.ConstructYsHistoryFragment;
import com.bratenor.nsc1.ui.fragment.constructionunit.ConstructionUnitSafetyFramgent;
import com.bratenor.nsc1.ui.fragment.constructionunit.ConstructionUnitSupervisionFramgent;
import com.bratenor.nsc1.ui.fragment.detection.DetectionFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.MajordomoDiaryFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.MajordomoLogFragment;
import com.bratenor.nsc1.ui.fragment.majordomo.MajordomoRecordFragment;
import com.bratenor.nsc1.ui.fragment.project_polling.ProjectHeadFragment;
import com.bratenor.nsc1.ui.fragment.project_polling.ProjectPollingAccomplishFragment;
import com.bratenor.nsc1.ui.fragment.project_polling.ProjectPollingFragment;
import com.bratenor.nsc1.ui.fragment.project_polling.ProjectPollingMemberAccomplishFragment;

import de.greenrobot.event.EventBus;

/**
 * 主页——管工作
 */
public class WorkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Gets a new adapter each time initViewPager finds a known role, so a refresh replaces every
     * page.
     */
    private ViewPager mViewPager;
    private RadioButton tabOneBtn, tabTwoBtn, tabThreeBtn, tabFourBtn;
    private TextView main_title;
    private RadioGroup mRadioGroup;
    private ImageView back_btn;
    /**
     * Holds 0 to 3. Tab clicks in onClick and page selection in loadFragmentData both write it,
     * and onClick reads it to move the pager.
     */
    private int currentPostion = 0;//当前ViewPager的状态
    /**
     * back_Frame is the clickable area around back_btn; back() and add() always show or hide the
     * two together.
     */
    private FrameLayout searchFrameLayout, back_Frame;
    /**
     * Shown per role in initViewPager: middleView only for USER_01 and USER_03, rightView only for
     * USER_03, matching the roles that show a third and fourth tab.
     */
    private View middleView, rightView;

    /**
     * 业主——分业主工作Fragment
     */
    SupervisionYanShouFragment sYanShouFragment;
    /**
     * These page fields stay null until FragmentAdapter.getItem builds that position for the
     * USER_03 role, and they are reassigned whenever the adapter builds the page again.
     */
    SupervisionRecordFragment sRecordFragment;
    SupervisionPangZhanFragment sPangZhanFragment;
    SupervisionDiaryFragment sDiaryFragment;
    /**
     * 施工企业——工作Fragment
     */
    ConstructYSFragment cYsFragment;
    ConstructYsHistoryFragment cHistoryFragment;
    /**
     * 项目管理机构——工作Fragment
     */
    ProjectHeadFragment projectHeadFragment;
    /**
     * Filled for roles "2" (pollingFragment, memberAccomplishFragment) and "1"
     * (projectHeadFragment, accomplishFragment); add() uses whichever of the four is non-null.
     */
    ProjectPollingFragment pollingFragment;
    ProjectPollingAccomplishFragment accomplishFragment;
    ProjectPollingMemberAccomplishFragment memberAccomplishFragment;
    /**
     * 管家
     */
    MajordomoLogFragment mLogFragment;
    MajordomoDiaryFragment mDiaryFragment;
    MajordomoRecordFragment mRecordFragment;
    /**
     * 施工单位
     */
    ConstructionUnitSupervisionFramgent cSupervisionFramgent;
    /**
     * Both are filled by getItem for the BUILD_01 and BUILD_02 roles.
     */
    ConstructionUnitSafetyFramgent cSafetyFramgent;
    /**
     *检测机构
     */
    DetectionFragment detectionFragment;


    @Override
    public int getContentView() {
        // Layout inflated into rootView; every findViewById in initView relies on its ids.
        return R.layout.fragment_home_work;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets onEvent receive RefreshAllData; it must be balanced by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        this.main_title = (TextView) rootView.findViewById(R.id.main_title);
        this.mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        this.tabOneBtn = (RadioButton) rootView.findViewById(R.id.tab_one_btn);
        this.tabTwoBtn = (RadioButton) rootView.findViewById(R.id.tab_two_btn);
        this.tabThreeBtn = (RadioButton) rootView.findViewById(R.id.tab_three_btn);
        this.tabFourBtn = (RadioButton) rootView.findViewById(R.id.tab_four_btn);
        this.mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_work);
        this.back_Frame = (FrameLayout) rootView.findViewById(R.id.menu_frame_layout);
        back_btn = (ImageView) rootView.findViewById(R.id.back_btn);
        // The back controls start hidden; only back(true) shows them.
        back_btn.setVisibility(View.GONE);
        this.searchFrameLayout = (FrameLayout) rootView.findViewById(R.id.search_frame_layout);
        this.searchFrameLayout.setVisibility(View.GONE);
        middleView = rootView.findViewById(R.id.middle_view);
        rightView = rootView.findViewById(R.id.right_view);
        // ROLETYPE must be non-null here, since equals is called on it; roles "2" and "1" get the
        // inspection title and every other role gets the work title.
        if (AuthUtil.ROLETYPE.equals("2") || AuthUtil.ROLETYPE.equals("1")) {
            this.searchFrameLayout.setVisibility(View.GONE);
            this.main_title.setText("巡检");
        } else {
            this.main_title.setText("工作");
        }
        // A tap on the back area first lets add() reset the project pages and hide the back
        // controls, then passes false to MainActivity.visibleOrgone, so the host must be a
        // MainActivity.
        back_Frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
                ((MainActivity) getActivity()).visibleOrgone(false);
            }
        });
        initViewPager();
    }

    /**
     * Toggles back_btn and back_Frame as a pair; add() performs the same hide when the back area
     * is tapped.
     */
    public void back(boolean isShow) {
        if (isShow) {
            back_btn.setVisibility(View.VISIBLE);
            back_Frame.setVisibility(View.VISIBLE);
        } else {
            back_Frame.setVisibility(View.GONE);
            back_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        // All four tabs share this fragment's onClick, which maps the clicked button to a page
        // index.
        this.tabOneBtn.setOnClickListener(this);
        this.tabTwoBtn.setOnClickListener(this);
        this.tabThreeBtn.setOnClickListener(this);
        this.tabFourBtn.setOnClickListener(this);
        // Adds the page-change and search listeners; the page-change listener assumes mViewPager
        // was found in initView.
        initEvent();
    }

    //对ProjectPollingFragment中的ParentData
    public boolean add() {
        // Asks each project-management page that exists to reload its parent data, then hides the
        // back controls; pages for other roles are not touched, and the result is always true.
        if (pollingFragment != null) {
            pollingFragment.initParentData();
        }
        if (projectHeadFragment != null) {
            projectHeadFragment.parentData();
        }
        if (accomplishFragment != null) {
            accomplishFragment.initParentData();
        }
        if (memberAccomplishFragment != null) {
            memberAccomplishFragment.initParentData();
        }
        back_btn.setVisibility(View.GONE);
        back_Frame.setVisibility(View.GONE);

        return true;
    }

    private void initViewPager() {

        // Stays null for any role the switch does not list, for example USER_04; the pager then
        // keeps whatever adapter it already had.
        FragmentAdapter mAdapter = null;
        mRadioGroup.setVisibility(View.VISIBLE);
        // A switch on a null String throws NullPointerException, so ROLETYPE must be set before
        // this runs.
        switch (AuthUtil.ROLETYPE) {
            case "1":
            case "2":  //项目主管   项目专管
                // Roles "1" and "2" get two pages. The tab labels are not set here, so they keep
                // the layout text or whatever settitle last wrote.
                mAdapter = new FragmentAdapter(getChildFragmentManager(), 2);
                this.tabThreeBtn.setVisibility(View.GONE);
                this.tabFourBtn.setVisibility(View.GONE);
                middleView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
                back_btn.setVisibility(View.GONE);
                break;
            // Construction-side roles 01 to 07 share one two-page layout labelled acceptance and
            // history.
            case "CONSTRACT_01":
            case "CONSTRACT_02":
            case "CONSTRACT_03":
            case "CONSTRACT_04":
            case "CONSTRACT_05":
            case "CONSTRACT_06":
            case "CONSTRACT_07":
                mAdapter = new FragmentAdapter(getChildFragmentManager(), 2);
                tabOneBtn.setText("验收");
                tabTwoBtn.setText("历史");
                this.tabThreeBtn.setVisibility(View.GONE);
                this.tabFourBtn.setVisibility(View.GONE);
                middleView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
                back_btn.setVisibility(View.GONE);
                break;
            case "CONSTRACT_08":  //检测机构
                // Only one page. The tabs are not hidden here; getItem hides the whole radio group
                // when it builds the detection page.
                mAdapter = new FragmentAdapter(getChildFragmentManager(), 1);
                this.searchFrameLayout.setVisibility(View.GONE);
                break;
            case "BUILD_01":   //总监
            case "BUILD_02":  //专监
                // Both supervision roles get the supervision-log and safety-log pages.
                mAdapter = new FragmentAdapter(getChildFragmentManager(), 2);
                tabOneBtn.setText("监理日志");
                tabTwoBtn.setText("安全日志");
                this.tabThreeBtn.setVisibility(View.GONE);
                this.tabFourBtn.setVisibility(View.GONE);
                middleView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
                back_btn.setVisibility(View.GONE);
                break;
            case "USER_01":   //管家
                // Three pages, so the third tab and middleView are made visible while the fourth
                // tab and rightView stay hidden.
                mAdapter = new FragmentAdapter(getChildFragmentManager(), 3);
                tabOneBtn.setText("日志");
                tabTwoBtn.setText("日记");
                tabThreeBtn.setText("记录");
                this.tabThreeBtn.setVisibility(View.VISIBLE);
                this.tabFourBtn.setVisibility(View.GONE);
                middleView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                back_btn.setVisibility(View.GONE);
                break;
            case "USER_03":   //业主
                tabOneBtn.setText("验收");
                tabTwoBtn.setText("记录");
                tabThreeBtn.setText("旁站");
                tabFourBtn.setText("日记");
                // Four pages, so all four tabs and both extra views are shown.
                mAdapter = new FragmentAdapter(getChildFragmentManager(), 4);
                this.tabThreeBtn.setVisibility(View.VISIBLE);
                this.tabFourBtn.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
                back_btn.setVisibility(View.GONE);
                break;
            default:
        }
        // Setting a new adapter makes the pager call getItem again, which reassigns the page
        // fields for the current role.
        if (mAdapter != null) {
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(0);
        }
        // The first tab is highlighted even when no adapter was set, so the highlight can run
        // ahead of the pager.
        setRadioSelected(true, false, false, false);
    }

    /**
     * Overrides only the first two tab labels; a later initViewPager for construction,
     * supervision, USER_01 or USER_03 roles writes its own labels over them.
     */
    public void settitle(String diaban, String ok){
        tabOneBtn.setText(diaban);
        tabTwoBtn.setText(ok);
    }

    private void initEvent() {
        // Only onPageSelected acts. A swipe updates the tab highlight and currentPostion through
        // loadFragmentData.
        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                loadFragmentData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens SearchActivity. initView hides the search frame, so this fires only if other code
        // shows it again.
        this.searchFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    //加载Fragment中的数据
    private void loadFragmentData(int position) {
        // Highlights the tab whose index equals position and stores position. For example, swiping
        // to page 2 selects only the third tab and sets currentPostion to 2. Positions above 3
        // leave the highlight unchanged but are still stored.
        switch (position) {
            case 0:
                setRadioSelected(true, false, false, false);
                switch (AuthUtil.ROLETYPE) {
                    case "1":   //项目主管
                        if (projectHeadFragment != null) {
                        }
                        break;
                    case "2":   //项目专管
                        if (pollingFragment != null) {
                        }
                        break;
                    case "USER_01":   //管家
                        if (mLogFragment != null) {
                        }
                        break;
                    case "USER_03":   //业主单位
                    case "BUILD_01":    //总监
                    case "BUILD_02":    //专监
                        if (cSupervisionFramgent != null) {

                        }
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                setRadioSelected(false, true, false, false);
                switch (AuthUtil.ROLETYPE) {
                    case "1":  //项目主管
                        if (accomplishFragment != null) {

                        }
                        break;
                    case "2":   //项目专管
                        if (memberAccomplishFragment != null) {

                        }
                        break;
                    case "USER_01":   //管家
                        if (mDiaryFragment != null) {

                        }
                        break;
                    case "USER_03":  //业主单位
                        if (sRecordFragment != null) {

                        }
                        break;
                    case "BUILD_01":    //总监
                    case "BUILD_02":    //专监
                        if (cSafetyFramgent != null) {

                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                setRadioSelected(false, false, true, false);
                switch (AuthUtil.ROLETYPE) {
                    case "USER_01":   //管家
                        if (mRecordFragment != null) {

                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                setRadioSelected(false, false, false, true);
                switch (AuthUtil.ROLETYPE) {
                    case "USER_03":  //业主单位

                        break;
                    default:
                        break;
                }
                break;
        }
        // Keeps currentPostion in step after a swipe, so a later tab click starts from the page
        // actually shown.
        currentPostion = position;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering RefreshAllData to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /*
     * 切换按钮的颜色
     */
    private void setRadioSelected(boolean tabOne, boolean tabTwo, boolean tabThree, boolean tabFour) {
        // Every caller in this class passes exactly one true, so exactly one tab ends up selected.
        this.tabOneBtn.setSelected(tabOne);
        this.tabTwoBtn.setSelected(tabTwo);
        this.tabThreeBtn.setSelected(tabThree);
        this.tabFourBtn.setSelected(tabFour);
    }

    /**
     * 按角色提供各页Fragment
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Set once by initViewPager to 1, 2, 3 or 4; getItem relies on it to keep positions inside
         * the branch for each role.
         */
        private int count;

        public FragmentAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // An empty Bundle handed to every newInstance factory; the detection page is the one
            // page that does not receive it.
            Bundle bundle = new Bundle();
            // Each role branch maps positions 0 up to count-1 and throws IllegalStateException for
            // any other position or role. For example, USER_03 has count 4, and positions 0 to 3
            // map to the acceptance, record, side-station and diary pages.
            switch (AuthUtil.ROLETYPE) {
                case "1": //项目主管
                    switch (position) {
                        case 0:
                            Log.e("222", "case0");
                            // Storing the new page in a field lets add() reach it later; when the
                            // state adapter asks for this position again, the field is replaced.
                            projectHeadFragment = ProjectHeadFragment.newInstance(bundle);
                            return projectHeadFragment;
                        case 1:
                            Log.e("222", "case1");
                            accomplishFragment = ProjectPollingAccomplishFragment.newInstance(bundle);
                            return accomplishFragment;
                        default:
                            throw new IllegalStateException("没有这个Fragment");
                    }
                case "2": //项目专管
                    switch (position) {
                        case 0:
                            pollingFragment = ProjectPollingFragment.newInstance(bundle);
                            return pollingFragment;
                        case 1:
                            memberAccomplishFragment = ProjectPollingMemberAccomplishFragment.newInstance(bundle);
                            return memberAccomplishFragment;
                        default:
                            throw new IllegalStateException("没有这个Fragment");
                    }
                case "USER_03": //业主单位
                    switch (position) {
                        case 0:
                            sYanShouFragment = SupervisionYanShouFragment.newInstance(bundle);
                            return sYanShouFragment;
                        case 1:
                            sRecordFragment = SupervisionRecordFragment.newInstance(bundle);
                            return sRecordFragment;
                        case 2:
                            sPangZhanFragment = SupervisionPangZhanFragment.newInstance(bundle);
                            return sPangZhanFragment;
                        case 3:
                            sDiaryFragment = SupervisionDiaryFragment.newInstance(bundle);
                            return sDiaryFragment;
                        default:
                            throw new IllegalStateException("没有这个Fragment");
                    }
                case "USER_01": //管家
                    switch (position) {
                        case 0:
                            mLogFragment = MajordomoLogFragment.newInstance(bundle);
                            return mLogFragment;
                        case 1:
                            mDiaryFragment = MajordomoDiaryFragment.newInstance(bundle);
                            return mDiaryFragment;
                        case 2:
                            mRecordFragment = MajordomoRecordFragment.newInstance(bundle);
                            return mRecordFragment;
                        default:
                            throw new IllegalStateException("没有这个Fragment");
                    }
                /**
                 * 施工单位
                 */
                case "CONSTRACT_01":   //施工单位总经理
                case "CONSTRACT_02":   //主管经理
                case "CONSTRACT_03":   //项目经理
                case "CONSTRACT_04":   //项目总工
                case "CONSTRACT_05":   //施工员
                case "CONSTRACT_06":   //质检员
                case "CONSTRACT_07":  //安全员
                // initViewPager has no USER_04 case and builds no adapter for it, so under that
                // role the pager does not ask this branch for pages.
                case "USER_04":  //施工单位
                    switch (position) {
                        case 0:
                            cYsFragment = ConstructYSFragment.newInstance(bundle);
                            return cYsFragment;
                        case 1:
                            cHistoryFragment = ConstructYsHistoryFragment.newInstance(bundle);
                            return cHistoryFragment;
                        default:
                            throw new IllegalStateException("没有这个Fragment");
                    }
                /**
                 * 检测机构
                 */
                case "CONSTRACT_08":
                    // Ignores position because count is 1. Building the page hides the tab group
                    // and replaces the title with the detection title set in initView.
                    mRadioGroup.setVisibility(View.GONE);
                    main_title.setText("检测");
                    // Created with its constructor rather than a factory, so it gets no arguments
                    // Bundle.
                    detectionFragment = new DetectionFragment();
                    return detectionFragment;

                case "BUILD_01":   //总监
                case "BUILD_02":   //专监
                    switch (position) {
                        case 0:
                            cSupervisionFramgent = ConstructionUnitSupervisionFramgent.newInstance(bundle);
                            return cSupervisionFramgent;
                        case 1:
                            cSafetyFramgent = ConstructionUnitSafetyFramgent.newInstance(bundle);
                            return cSafetyFramgent;
                        default:
                            throw new IllegalStateException("没有这个Fragment");
                    }
                default:
                    throw new IllegalStateException("没有这个Fragment");
            }
        }
    }


    /**
     * EventBus calls this on RefreshAllData. It repeats the title choice from initView, then
     * rebuilds the pager for whatever ROLETYPE holds now.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {
        if (AuthUtil.ROLETYPE.equals("2") || AuthUtil.ROLETYPE.equals("1")) {
            this.searchFrameLayout.setVisibility(View.GONE);
            this.main_title.setText("巡检");
        } else {
            this.main_title.setText("工作");
        }
        initViewPager();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked tab to its index and highlights it, then jumps to that page without
        // animation. For example, tapping the third tab under USER_01 sets currentPostion to 2 and
        // shows the record page. If the page changes, onPageSelected then calls loadFragmentData
        // with the same index.
        if (tabOneBtn == v) {
            currentPostion = 0;
            setRadioSelected(true, false, false, false);
        } else if (tabTwoBtn == v) {
            currentPostion = 1;
            setRadioSelected(false, true, false, false);
        } else if (tabThreeBtn == v) {
            currentPostion = 2;
            setRadioSelected(false, false, true, false);
        } else if (tabFourBtn == v) {
            currentPostion = 3;
            setRadioSelected(false, false, false, true);
        }
        mViewPager.setCurrentItem(currentPostion, false);
    }
}
