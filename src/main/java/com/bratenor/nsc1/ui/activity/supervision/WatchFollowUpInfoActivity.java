/*
 * Shows one follow-up process in three swipeable tabs and lets a reviewer agree or disagree with
 * it. The process arrives as a serializable intent extra and is also copied into a static field of
 * ConstantValue. initView uses that process to decide whether the agree and disagree buttons
 * appear. Either button opens an opinion dialog, and a non-empty opinion leads to saveData.
 * saveData updates the process's stage, audit fields and end time, stores it, then stores a new
 * record cloned from the process's follow-up record, posts two EventBus events and closes the
 * activity.
 */
package com.bratenor.nsc1.ui.activity.supervision;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.WatchListsAttachmentFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.WatchListsBasicFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.WatchListsMovingFragment;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.OpinionDialogBuilder;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

import de.greenrobot.event.EventBus;

public class WatchFollowUpInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the Process; initView reads it with
     * getSerializableExtra, so the value must be Serializable.
     */
    public static final String INTENT_FLLOW_DATA = "INTENT_FLLOW_DATA";
    private PageTabStrip tabIndicater;
    private ViewPager mViewPager;

    private WatchListsBasicFragment basicFragment;
    private WatchListsAttachmentFragment attachmentFragment;
    private WatchListsMovingFragment movingFragment;

    private FrameLayout backBtn;
    private ImageView agreeIv, disagreeIv;
    /**
     * The process under review; set once in initView, then changed in place by saveData before it
     * is written back.
     */
    private Process mProcess;
    /**
     * The latest opinion dialog, kept so saveData and onDestroy can dismiss it; each button press
     * replaces it with a new dialog.
     */
    private AlertDialog alertDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_watch_lists_follow_up;
    }

    @Override
    protected String setTopbarTitle() {
        return "跟进单";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent, which takes the stage-based branch below.
        int flag = getIntent().getIntExtra("flag", 0);
        backBtn = (FrameLayout) findViewById(R.id.back_btn);
        agreeIv = (ImageView) findViewById(R.id.agree_iv);
        disagreeIv = (ImageView) findViewById(R.id.disagree_iv);
        mViewPager = (ViewPager) findViewById(R.id.watch_lists_view_pager);
        tabIndicater = (PageTabStrip) findViewById(R.id.tab_fllow_indicater);
        mProcess = (Process) getIntent().getSerializableExtra(INTENT_FLLOW_DATA);
        // A static field outlives this activity, so the process stays readable through
        // ConstantValue after the screen closes.
        ConstantValue.sFllowProcess = mProcess;
        // The buttons show only when flag is not 51 and the process stage equals 4; with flag 51
        // both are hidden whatever the stage, so the screen is read-only.
        if (flag == 51) {
            agreeIv.setVisibility(View.GONE);
            disagreeIv.setVisibility(View.GONE);
        } else {
            if (mProcess.getProcessStage().equals(4)) {
                agreeIv.setVisibility(View.VISIBLE);
                disagreeIv.setVisibility(View.VISIBLE);
            } else {
                agreeIv.setVisibility(View.GONE);
                disagreeIv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // All three clickable views go through onClick below, which switches on the view id.
        agreeIv.setOnClickListener(this);
        disagreeIv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initViewPager reads mViewPager and tabIndicater, so initView must have run before this.
        initViewPager();
    }

    private TagAdapter tagAdapter;

    private void initViewPager() {
        tagAdapter = new TagAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(tagAdapter);
        // The size is passed in pixels, converted from 13.5 dp for the current screen density.
        tabIndicater.setTextSize(Utils.dp2px(mContext, 13.5f));
        tabIndicater.setViewPager(mViewPager);
        // All three callbacks are empty, so page changes trigger nothing in this activity.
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
        tabIndicater.setCurrentItem(0, false);
    }


    /**
     * 根据上一条处置记录生成新的处置记录
     */
    public ProcessRecord getProcessRecord(ProcessRecord pr, String opinion, int processStage) {
        // Most fields are copied unchanged from pr; only the id, parent process id, stage,
        // opinion, review state and the user, time and IP audit fields are new. For example, if pr
        // has stage 4 and the reviewer agrees, the new record gets processStage 5 and reviewState
        // 4, keeping both the old and the new stage.
        ProcessRecord processRecord = new ProcessRecord();
        processRecord.setId(Utils.getUUID());
        processRecord.setProId(pr.getProId());
        // The parent id comes from mProcess rather than pr, so mProcess must already be set when
        // this is called.
        processRecord.setProcessId(mProcess.getId());
        processRecord.setWeather(pr.getWeather());
        processRecord.setAddressId(pr.getAddressId());
        processRecord.setProcessType(pr.getProcessType());
        processRecord.setProcessStage(processStage); //状态
        processRecord.setRecordUser(AuthUtil.USERID);    //记录人
        processRecord.setReviewOpinion(opinion);      //记录人审批意见
        processRecord.setProcessDesc(pr.getProcessDesc());
        processRecord.setReviewState(pr.getProcessStage()); //办理情况（原状态)
        processRecord.setProblemType(pr.getProblemType());
        processRecord.setRecordMaster(pr.getRecordMaster());    //记录负责人
        processRecord.setRecifyUser(pr.getRecifyUser());
        processRecord.setRecifyUnit(pr.getRecifyUnit());
        processRecord.setSeverity(pr.getSeverity());   //紧急程度
        processRecord.setEndTime(pr.getEndTime());
        processRecord.setSendTime(pr.getSendTime());
        processRecord.setSendType(pr.getSendType());
        processRecord.setProcessTitle(pr.getProcessTitle());
        processRecord.setProcessContent(pr.getProcessContent());
        processRecord.setProcessRequired(pr.getProcessRequired());
        processRecord.setSubmittors(pr.getSubmittors());
        processRecord.setPutUser(pr.getPutUser());
        processRecord.setReviewUser(pr.getReviewUser());
        processRecord.setFileinfos(pr.getFileinfos());
        processRecord.setExtendInfo(pr.getExtendInfo());
        // The create, modify and local-modify times each come from a separate getCurrentDateStr
        // call rather than one shared value.
        processRecord.setCreateTime(Utils.getCurrentDateStr());
        processRecord.setCreateUserName(AuthUtil.USERID);
        processRecord.setCreateIp(Utils.getLocalHostIp());
        processRecord.setModifyUserName(AuthUtil.USERID);
        processRecord.setModifyTime(Utils.getCurrentDateStr());
        processRecord.setModifyIp(Utils.getLocalHostIp());
        processRecord.setLocalModifyUserName(AuthUtil.USERID);
        processRecord.setLocalModifyTime(Utils.getCurrentDateStr());
        // The record is a new row, so it is marked ADD, while saveData marks the existing process
        // MOD.
        processRecord.setLocalModifyState("ADD");
        return processRecord;
    }


    /**
     * 展示审阅意见弹出框
     */
    private void showDailog(String dialogTitle, final int processStage, final String endTime) {
        // processStage and endTime are captured by the listener and passed unchanged to saveData
        // when the reviewer confirms.
        AlertDialog dailog = new OpinionDialogBuilder(mContext, dialogTitle,
                new OpinionDialogBuilder.OnDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick(Dialog dialog, View view, String reviewOpinion) {
                        // An empty opinion only shows a toast and leaves the dialog open, so
                        // nothing is saved until text is entered.
                        if (TextUtils.isEmpty(reviewOpinion)) {
                            showShortToast("请输入意见！");
                        } else {
                            saveData(processStage, endTime, reviewOpinion, dialog);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick(Dialog dialog, View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        // Kept in the field so dismissDialog can close it after saveData finishes.
        alertDialog = dailog;
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    private void saveData(int processStage, String endTime, String reviewOpinion, Dialog dialog) {
        // The new record is built from this one, and getProcessRecord reads it without a check,
        // so a missing record stops the save before anything is written.
        ProcessRecord pr = dbStoreHelper.getFollowProcessRecord(mProcess.getId());
        if (pr == null) {
            showShortToast("保存失败！");
            return;
        }
        // The process fields are changed first; the new record is built and saved only after
        // saveProcess returns something other than -1.
        mProcess.setProcessStage(processStage);
        mProcess.setModifyUserName(AuthUtil.USERID);
        mProcess.setModifyTime(Utils.getCurrentDateStr());
        mProcess.setModifyIp(Utils.getLocalHostIp());
        mProcess.setLocalModifyUserName(AuthUtil.USERID);
        mProcess.setLocalModifyTime(Utils.getCurrentDateStr());
        mProcess.setLocalModifyState("MOD");
        mProcess.setEndTime(endTime);
        if (dbStoreHelper.saveProcess(mProcess) != -1) {
            ProcessRecord processRecord = getProcessRecord(pr, reviewOpinion, processStage);
            dbStoreHelper.saveProcessRecord(processRecord);
            // Two events go out to subscribers, one asking for a data refresh and one a sync hint,
            // before the dialog and activity close.
            EventBus.getDefault().post(new HomeEvent.RefreshAllData());
            EventBus.getDefault().post(new HomeEvent.SyncHint());
            showShortToast("保存成功！");
            dismissDialog();
            finish();
        } else {
            showShortToast("保存失败！");
            // On failure the dialog closes but the activity stays open, so the reviewer can press
            // a button again.
            dismissDialog();
        }
    }


    /**
     * 销毁Dailog
     */
    private void dismissDialog() {
        // The isShowing check skips a dialog that is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.agree_iv://同意
                // Agreeing moves the process to stage 5 and stamps the end time with the current
                // date.
                showDailog("审阅意见", 5, Utils.getCurrentDateStr());
                break;
            case R.id.disagree_iv://不同意
                // Disagreeing moves the process to stage 3 and sets the end time to an empty
                // string.
                showDailog("审阅意见", 3, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity is destroyed, so its window is
        // not left attached to a finished activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();

    }

    /**
     * Serves the three tab pages; the positions in getItem must stay in the same order as titles,
     * which also supplies the tab labels and the page count.
     */
    private class TagAdapter extends FragmentStatePagerAdapter {
        private String[] titles = {"基本信息", "附件信息", "流转信息"};

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Each fragment is created on its first request and cached in the activity's fields,
            // so later calls for the same position return the same instance.
            if (position == 0) {
                if (null == basicFragment) {
                    basicFragment = new WatchListsBasicFragment();
                }
                return basicFragment;
            } else if (position == 1) {
                if (null == attachmentFragment) {
                    attachmentFragment = new WatchListsAttachmentFragment();
                }
                return attachmentFragment;
            } else if (position == 2) {
                if (null == movingFragment) {
                    movingFragment = new WatchListsMovingFragment();
                }
                return movingFragment;
            } else {
                // Reached only for a position outside 0 to 2, which the pager does not request
                // while getCount returns 3.
                throw new IllegalStateException("没有这个Fragment");
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
