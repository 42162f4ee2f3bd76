/*
 * Shows one construction process, received as a Serializable in the INTENT_DB_DATA extra, on three
 * swipeable tabs, and lets the user close it out with a written note. setTopbarTitle stores that
 * process in the static ConstantValue.sFllowProcess, which initEvents, executeTask and the save
 * path then read, so it must be assigned before initEvents runs. At stage 3 the top bar's done
 * button opens a note dialog. A non-empty note moves the process to stage 4, saves it, writes a
 * follow-up ProcessRecord with its attachments, posts refresh events on EventBus and finishes the
 * activity.
 */
package com.bratenor.nsc1.ui.activity.construct;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.construct.listexamine.ConstDbAdditionFragment;
import com.bratenor.nsc1.ui.fragment.construct.listexamine.ConstDbBasicFragment;
import com.bratenor.nsc1.ui.fragment.construct.listexamine.ConstDbMovingFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.OpinionDialogBuilder;
import com.bratenor.nsc1.views.indicator.PageTabStrip;

import de.greenrobot.event.EventBus;

public class ConstDbCheckActivity extends BaseActivity {

    /**
     * Intent key for the Process that setTopbarTitle reads and publishes to
     * ConstantValue.sFllowProcess.
     */
    public final static String INTENT_DB_DATA = "INTENT_DB_DATA";

    /**
     * Set to PROCESS_01 or PROCESS_02 from the process type in initEvents and passed to
     * saveAttachmentData as the attachment category; stays null for any other type.
     */
    private String recordType;

    private PageTabStrip tabIndicater;
    private ViewPager mViewPager;

    private AlertDialog mDialog;

    private TagAdapter tagAdapter;

    /**
     * The three tab fragments are held here so the adapter hands back the same instance each time
     * a position is requested.
     */
    private ConstDbBasicFragment basicFragment;

    private ConstDbAdditionFragment attachmentFragment;

    private ConstDbMovingFragment movingFragment;

    @Override
    protected String setTopbarTitle() {
        // A missing extra yields null, which is still written to the shared field below so no
        // process from an earlier screen stays visible.
        Process process = (Process) getIntent().getSerializableExtra(INTENT_DB_DATA);
        if (process != null) {
            ConstantValue.sFllowProcess = process;
            // The title is derived from the process type, not from any stored title text.
            return CommonUtils.getProcessTitle(ConstantValue.sFllowProcess.getProcessType());
        } else {
            ConstantValue.sFllowProcess = process;
            return "";
        }
    }

    @Override
    public int getContentView() {
        return R.layout.construt_list_examine;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        tabIndicater = (PageTabStrip) findViewById(R.id.tab_const_indicater);
        mViewPager = (ViewPager) findViewById(R.id.construct_viewpager);

        initViewPager();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        // Requires sFllowProcess to be non-null, which holds only when the intent carried a
        // Process. Only stage 3 gets a done listener; at other stages the screen is view-only.
        if (ConstantValue.sFllowProcess.getProcessStage() == 3) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeTask();
                }
            });
        }

        int processType = ConstantValue.sFllowProcess.getProcessType();

        // Example: type 2 gives recordType "PROCESS_02"; any type other than 1 or 2 leaves
        // recordType null.
        switch (processType) {
            case 1:
                recordType = "PROCESS_01";
                break;
            case 2:
                recordType = "PROCESS_02";
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        tagAdapter = new TagAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tagAdapter);
        // The tab text size is given in dp and converted to pixels for the strip.
        tabIndicater.setTextSize(Utils.dp2px(mContext, 13.5f));
        tabIndicater.setViewPager(mViewPager);
        // All three callbacks are empty, so page changes trigger no extra work here.
        tabIndicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // Opens on the first tab without a scroll animation.
        tabIndicater.setCurrentItem(0, false);
    }

    private class TagAdapter extends FragmentStatePagerAdapter {

        /**
         * The array length drives getCount, so the pager only asks for positions 0 to 2.
         */
        private String[] titles = new String[]{"基本信息", "附件信息", "流转信息"};

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created on first request and then reused; the exception branch is
            // unreachable while getCount returns 3.
            if (position == 0) {
                if (basicFragment == null) {
                    basicFragment = new ConstDbBasicFragment();
                }
                return basicFragment;
            } else if (position == 1) {
                if (attachmentFragment == null) {
                    attachmentFragment = new ConstDbAdditionFragment();
                }
                return attachmentFragment;
            } else if (position == 2) {
                if (movingFragment == null) {
                    movingFragment = new ConstDbMovingFragment();
                }
                return movingFragment;
            } else {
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
     * Builds the next flow record by copying the business fields of the previous record, then
     * stamping it as a new stage-4 entry by the current user with the note as its description.
     */
    public ProcessRecord getProcessRecord(ProcessRecord fProcessRecord, String desc) {
        ProcessRecord record = new ProcessRecord();//生成流转记录实体

        // With a null previous record the method returns a blank ProcessRecord with no id or
        // fields set.
        if (fProcessRecord != null) {
            record.setId(Utils.getUUID());
            record.setProId(fProcessRecord.getProId());
            record.setProcessId(fProcessRecord.getProcessId());
            record.setWeather(fProcessRecord.getWeather());
            record.setAddressId(fProcessRecord.getAddressId());
            record.setProcessType(fProcessRecord.getProcessType());
            record.setProblemType(fProcessRecord.getProblemType());
            record.setRecordMaster(fProcessRecord.getRecordMaster());

            record.setRecifyUser(fProcessRecord.getRecifyUser());
            record.setRecifyUnit(fProcessRecord.getRecifyUnit());
            record.setSeverity(fProcessRecord.getSeverity());
            record.setEndTime(fProcessRecord.getEndTime());
            record.setSendTime(fProcessRecord.getSendTime());

            record.setSendType(fProcessRecord.getSendType());
            record.setProcessTitle(fProcessRecord.getProcessTitle());
            record.setProcessContent(fProcessRecord.getProcessContent());
            record.setProcessRequired(fProcessRecord.getProcessRequired());
            record.setSubmittors(fProcessRecord.getSubmittors());

            record.setPutUser(fProcessRecord.getPutUser());
            record.setReviewUser(fProcessRecord.getReviewUser());
            record.setExtendInfo(fProcessRecord.getExtendInfo());
            // The copy gets fixed values: stage 4, review state 2, an empty review opinion and
            // local state "ADD", marking it as a newly created row rather than an edit.
            record.setProcessStage(4);
            record.setRecordUser(AuthUtil.USERID);
            record.setReviewOpinion("");
            record.setProcessDesc(desc);

            record.setReviewState(2);
            // Attachments come from the string Bimp.getAttachmentJsonStr returns at save time, not
            // from the previous record.
            record.setFileinfos(Bimp.getAttachmentJsonStr());

            // Each timestamp is fetched by a separate call, so create, modify and local modify
            // times can differ slightly.
            record.setCreateTime(Utils.getCurrentDateStr());
            record.setCreateUserName(AuthUtil.USERID);
            record.setCreateIp(Utils.getLocalHostIp());

            record.setModifyUserName(AuthUtil.USERID);
            record.setModifyTime(Utils.getCurrentDateStr());
            record.setModifyIp(Utils.getLocalHostIp());

            record.setLocalModifyUserName(AuthUtil.USERID);
            record.setLocalModifyTime(Utils.getCurrentDateStr());
            record.setLocalModifyState("ADD");
        }

        return record;
    }

    /**
     * Re-checks type and stage on the shared process, so the dialog opens only for type 1 or 2 at
     * stage 3; for example, type 1 at stage 3 opens it with "PROCESS_01".
     */
    public void executeTask() {
        final Process cProcess = ConstantValue.sFllowProcess;

        switch (cProcess.getProcessType()) {
            case 1:
                if (cProcess.getProcessStage() == 3) {
                    showDailog(cProcess, "PROCESS_01");
                }
                break;
            case 2:
                if (cProcess.getProcessStage() == 3) {
                    showDailog(cProcess, "PROCESS_02");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the created dialog in mDialog so saveProcessData and onDestroy can dismiss it later.
     */
    private void showDailog(final Process process, final String fileType) {
        mDialog = new OpinionDialogBuilder(mContext, "说明",
                new OpinionDialogBuilder.OnDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick(Dialog dialog, View v, String str) {
                        // An empty note leaves the dialog open and only shows a toast, so nothing
                        // is saved.
                        if (TextUtils.isEmpty(str)) {
                            showShortToast("请输入说明！");
                            return;
                        }
                        saveProcessData(process, dialog, str, fileType);
                    }

                    @Override
                    public void onNegativeButtonClick(Dialog dialog, View v) {
                        // Cancel only closes the dialog; the process is left unchanged.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create();

        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * The stage is set to 4 on the shared Process before saving, and set back to 3 when
     * saveProcess returns -1.
     */
    private void saveProcessData(Process process, Dialog dialog, String value, String fileType) {
        process.setProcessStage(4);

        // Server-side and local audit fields are both refreshed; "MOD" marks the process as an
        // edited existing row, in contrast to the "ADD" on the new record.
        process.setModifyUserName(AuthUtil.USERID);
        process.setModifyTime(Utils.getCurrentDateStr());
        process.setModifyIp(Utils.getLocalHostIp());

        process.setLocalModifyUserName(AuthUtil.USERID);
        process.setLocalModifyTime(Utils.getCurrentDateStr());
        process.setLocalModifyState("MOD");

        if (dbStoreHelper.saveProcess(process) != -1) {//工序保存成功

            // The previous record is looked up by process id only after the process save succeeds,
            // and becomes the template for the new one.
            ProcessRecord followProcessRecord =
                    dbStoreHelper.getFollowProcessRecord(process.getId());

            ProcessRecord record = getProcessRecord(followProcessRecord, value);
            // Attachments are stored only when the record insert succeeds, keyed by the new
            // record's id and the recordType chosen in initEvents.
            if (dbStoreHelper.saveProcessRecord(record) != -1) { //流转记录保存成功
                CommonUtils.saveAttachmentData(record.getId(), recordType, "1");
            }

            // The list refresh event, success toast, sync hint and finish happen once the process
            // save succeeds, whatever the outcome of the record save.
            EventBus.getDefault().post(new RecordEvent.UpdateProcessListEvent(5));

            showShortToast("保存成功！");

            EventBus.getDefault().post(new HomeEvent.SyncHint());
            dismissDialog();
            finish();
        } else {
            // After the stage is put back the dialog is closed, so retrying means tapping done
            // again and re-entering the note.
            process.setProcessStage(3);
            dismissDialog();
            showShortToast("保存失败！");
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        dismissDialog();
        super.onDestroy();
    }

}
