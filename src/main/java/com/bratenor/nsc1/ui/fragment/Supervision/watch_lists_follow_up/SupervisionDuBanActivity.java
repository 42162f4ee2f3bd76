/*
 * Shows one follow-up process in three tabs and lets the user save, approve or reject it as local
 * database changes. initView reads the process passed under "data", stores it in the static
 * ConstantValue.sFllowProcess (the field the WatchLists fragments read), loads its follow-up
 * record, and uses the record's send type and the process stage to choose which of the save, agree
 * and disagree controls appear. Each control opens an opinion dialog bound to a target stage. A
 * non-empty opinion goes to saveData, which updates and stores the process, adds a new record
 * built by getProcessRecord, posts refresh and sync events on EventBus, and closes the screen.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up;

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
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.OpinionDialogBuilder;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

import de.greenrobot.event.EventBus;

public class SupervisionDuBanActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout backBtn;
    private FrameLayout topbarSave;
    private ImageView agreeIv;
    private ImageView disagreeIv;
    private PageTabStrip tabIndicater;
    private ViewPager mViewPager;
    private TagAdapter tagAdapter;
    private SuperDubanBasicFragment basicFragment;
    private SuperDubanAdditionFragment attachmentFragment;
    private SuperDubanMovingFragment movingFragment;
    /**
     * Process received in the intent; saveData mutates and re-saves this same object.
     */
    private Process mProcess;
    /**
     * Follow-up record loaded for mProcess; it stays null when no process was passed or none is
     * found, and saveData then stops with a failure toast.
     */
    private ProcessRecord mProcessRecord;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The flag defaults to 0 when the extra is absent, so only an explicit 52 takes the
        // read-only branch.
        int flag = getIntent().getIntExtra("flag", 0);
        backBtn = (FrameLayout) findViewById(R.id.back_btn);
        topbarSave = (FrameLayout) findViewById(R.id.topbar_save);
        agreeIv = (ImageView) findViewById(R.id.agree_iv);
        disagreeIv = (ImageView) findViewById(R.id.disagree_iv);

        tabIndicater = (PageTabStrip) findViewById(R.id.tab_super_indicater);
        mViewPager = (ViewPager) findViewById(R.id.supervision_listview_viewpager);

        mProcess = (Process) getIntent().getSerializableExtra("data");
        if (mProcess != null) {
            // Set before initViewPager runs, so the field already holds this process when the
            // pager first creates its pages.
            ConstantValue.sFllowProcess = mProcess;
            mProcessRecord = dbStoreHelper.getFollowProcessRecord(mProcess.getId());
        }

        // Only the two review icons are hidden here; topbarSave keeps whatever visibility the
        // layout gives it.
        if (flag == 52) { //只读//不处理
            agreeIv.setVisibility(View.GONE);
            disagreeIv.setVisibility(View.GONE);
        } else {  // 两个图片都显示
            agreeIv.setVisibility(View.VISIBLE);
            disagreeIv.setVisibility(View.VISIBLE);
            // With no record, both review icons stay visible from the lines above, but tapping
            // them ends in saveData's failure toast.
            if (null != mProcessRecord) {
                // Send type "4" can only ever show the save button, and only at stage 3; any other
                // send type can only show agree and disagree, and only at stage 4.
                if (mProcessRecord.getSendType().equals("4")) {//督办
                    //判断流程当前状况
                    if (mProcess.getProcessStage() == 3) { //被重新驳回状态可以处理
                        agreeIv.setVisibility(View.GONE);
                        disagreeIv.setVisibility(View.GONE);
                        topbarSave.setVisibility(View.VISIBLE);
                    } else {//不处于被驳回状态,不允许处理
                        agreeIv.setVisibility(View.GONE);
                        disagreeIv.setVisibility(View.GONE);
                        topbarSave.setVisibility(View.GONE);
                    }
                } else {
                    //判断流程当前状况
                    if (mProcess.getProcessStage() == 4) { //已闭合流程可以被审核
                        agreeIv.setVisibility(View.VISIBLE);
                        disagreeIv.setVisibility(View.VISIBLE);
                        topbarSave.setVisibility(View.GONE);
                    } else {//不处于被审核状态,不允许处理
                        agreeIv.setVisibility(View.GONE);
                        disagreeIv.setVisibility(View.GONE);
                        topbarSave.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Runs last, after the shared process field has been set.
        initViewPager();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        agreeIv.setOnClickListener(this);
        disagreeIv.setOnClickListener(this);
        topbarSave.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void initViewPager() {
        tagAdapter = new TagAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tagAdapter);
        tabIndicater.setTextSize(Utils.dp2px(mContext, 13.5f));
        tabIndicater.setViewPager(mViewPager);
        // Opens on the first tab and skips the scroll animation.
        tabIndicater.setCurrentItem(0, false);
    }

    /**
     * Pager adapter for the three tabs; the titles array sets the page count, and each position
     * reuses one fragment cached in an activity field, so a page the pager re-requests gets the
     * same instance back.
     */
    private class TagAdapter extends FragmentStatePagerAdapter {
        private String[] titles = new String[]{"基本信息", "附件信息", "流转信息"};

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (basicFragment == null) {
                    basicFragment = new SuperDubanBasicFragment();
                }
                return basicFragment;
            } else if (position == 1) {
                if (attachmentFragment == null) {
                    attachmentFragment = new SuperDubanAdditionFragment();
                }
                return attachmentFragment;
            } else if (position == 2) {
                if (movingFragment == null) {
                    movingFragment = new SuperDubanMovingFragment();
                }
                return movingFragment;
            } else {
                // Unreachable through the pager, since getCount keeps positions in 0..2.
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

    /**
     * 保存数据到本地数据库
     */
    private void saveData(int states, String processDesc, String reviewOpinion) {
        if (mProcessRecord == null) {
            showShortToast("保存失败！");
            return;
        }
        mProcess.setProcessStage(states);
        mProcess.setLocalModifyUserName(AuthUtil.USERID);
        mProcess.setLocalModifyTime(Utils.getCurrentDateStr());
        // Marks the process row as locally modified ("MOD"), while the new record is marked "ADD"
        // in getProcessRecord.
        mProcess.setLocalModifyState("MOD");
        mProcess.setModifyUserName(AuthUtil.USERID);
        mProcess.setModifyTime(Utils.getCurrentDateStr());
        mProcess.setModifyIp(Utils.getLocalHostIp());
        mProcess.setEndTime(processDesc);

        long result = dbStoreHelper.saveProcess(mProcess);
        if (result == -1) {
            showShortToast("保存失败！");
            return;
        }

        // For send type "4", attachments are stored under the new record's id only when the record
        // insert did not return -1. The other branch ignores the record result and still reports
        // success.
        if (mProcessRecord.getSendType().equals("4")) { // 督办单保存成功,保存附件
            ProcessRecord processRecord = getProcessRecord(states, reviewOpinion);
            long recordResult = dbStoreHelper.saveProcessRecord(processRecord);
            if (recordResult != -1) {
                CommonUtils.saveAttachmentData(processRecord.getId(), "PROCESS_01", "1");
            }
            // Other screens are told to reload and show a sync hint before this screen closes.
            EventBus.getDefault().post(new HomeEvent.RefreshAllData());
            EventBus.getDefault().post(new HomeEvent.SyncHint());
            showShortToast("保存成功！");
            finish();
        } else {
            ProcessRecord processRecord = getProcessRecord(states, reviewOpinion);
            dbStoreHelper.saveProcessRecord(processRecord);
            EventBus.getDefault().post(new HomeEvent.RefreshAllData());
            EventBus.getDefault().post(new HomeEvent.SyncHint());
            showShortToast("保存成功！");
            finish();
        }
    }

    // 存储 流程记录
    private ProcessRecord getProcessRecord(int states, String opinion) {
        ProcessRecord processRecord = new ProcessRecord();
        processRecord.setId(Utils.getUUID());
        processRecord.setProcessStage(states);
        processRecord.setRecordUser(AuthUtil.USERID);
        if (mProcessRecord.getSendType().equals("4")) {//对督办单处理(此时重新驳回，暂时确定只有处理流程)
            processRecord.setReviewOpinion("");
            processRecord.setProcessDesc(opinion);
            processRecord.setFileinfos(Bimp.getAttachmentJsonStr());
        } else { //对处于已闭合状态的流程进行审核
            processRecord.setReviewOpinion(opinion);
            processRecord.setProcessDesc(mProcessRecord.getProcessDesc());
            processRecord.setFileinfos(mProcessRecord.getFileinfos());
        }

        processRecord.setProId(mProcessRecord.getProId());
        processRecord.setProcessId(mProcess.getId());
        processRecord.setWeather(mProcessRecord.getWeather());
        processRecord.setAddressId(mProcessRecord.getAddressId());
        processRecord.setProcessType(mProcessRecord.getProcessType());
        processRecord.setProblemType(mProcessRecord.getProblemType());
        processRecord.setRecordMaster(mProcessRecord.getRecordMaster());
        processRecord.setRecifyUser(mProcessRecord.getRecifyUser());
        processRecord.setRecifyUnit(mProcessRecord.getRecifyUnit());
        processRecord.setSeverity(mProcessRecord.getSeverity());

        processRecord.setEndTime(mProcessRecord.getEndTime());
        processRecord.setSendTime(mProcessRecord.getSendTime());
        processRecord.setSendType(mProcessRecord.getSendType());
        processRecord.setProcessTitle(mProcessRecord.getProcessTitle());
        processRecord.setProcessContent(mProcessRecord.getProcessContent());
        processRecord.setProcessRequired(mProcessRecord.getProcessRequired());
        processRecord.setSubmittors(mProcessRecord.getSubmittors());
        processRecord.setPutUser(mProcessRecord.getPutUser());
        processRecord.setReviewUser(mProcessRecord.getReviewUser());

        processRecord.setReviewState(mProcessRecord.getReviewState());
        processRecord.setExtendInfo(mProcessRecord.getExtendInfo());

        processRecord.setCreateTime(Utils.getCurrentDateStr());
        processRecord.setCreateUserName(AuthUtil.USERID);
        processRecord.setCreateIp(Utils.getLocalHostIp());
        processRecord.setModifyUserName(AuthUtil.USERID);
        processRecord.setModifyTime(Utils.getCurrentDateStr());
        processRecord.setModifyIp(Utils.getLocalHostIp());
        processRecord.setLocalModifyUserName(AuthUtil.USERID);
        processRecord.setLocalModifyTime(Utils.getCurrentDateStr());
        processRecord.setLocalModifyState("ADD");
        return processRecord;
    }

    /**
     * Binds the target stage and description into the dialog's positive handler. An empty input
     * shows a toast and leaves the dialog open. The handler never dismisses the dialog itself; on
     * success saveData finishes the activity, and on failure the dialog stays up.
     */
    private void showDailog(String title, final int states, final String processDesc) {
        OpinionDialogBuilder dialogBuilder = new OpinionDialogBuilder(mContext, title, new OpinionDialogBuilder.OnDialogClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog, View view, String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    showShortToast("请输入说明！");
                    return;
                }
                saveData(states, processDesc, inputText);
            }

            @Override
            public void onNegativeButtonClick(Dialog dialog, View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Stage mapping: save → 2, agree → 5 (with today's date as the description), disagree → 3.
        switch (v.getId()) {
            case R.id.topbar_save: //点击保存
                showDailog("填写说明", 2, "");
                break;
            case R.id.back_btn: //退出
                finish();
                break;
            case R.id.agree_iv: //审核通过
                showDailog("审阅意见", 5, Utils.getCurrentDateStr());
                break;
            case R.id.disagree_iv: //重新驳回
                showDailog("审阅意见", 3, "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_supervision_duban;
    }

    @Override
    protected String setTopbarTitle() {
        return "督办单";
    }

}
