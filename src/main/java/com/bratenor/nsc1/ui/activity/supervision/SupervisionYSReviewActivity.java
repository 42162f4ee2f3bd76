/*
 * Shows an acceptance form for review and lets the reviewer pass or fail it. It uses the same
 * layout as the read-only acceptance screen and fills it from the intent's Process and the local
 * database. The pass and fail icons are visible only while the process stage is 1. Tapping either
 * icon opens an opinion dialog with a target stage and end time. After a non-empty opinion,
 * submmitReview updates and saves the Process, then saves a new ProcessRecord copied from the
 * follow-up record. It then posts refresh events and closes the screen.
 */
package com.bratenor.nsc1.ui.activity.supervision;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.OpinionDialogBuilder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class SupervisionYSReviewActivity extends BaseActivity implements View.OnClickListener {
    public final static String INTENT_YS_DATA = "INTENT_YS_DATA";
    private LinearLayout backBtn;
    private TextView headTitleTv;
    private ImageView qualifiedIv;
    private ImageView unqualifiedIv;
    private TextView proNameTv;
    private TextView locationTv;
    private TextView supervisorTv;
    private TextView notifiedTv;
    private TextView numberTv;
    private TextView timeTv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView reviewExplainTv;
    private LinearLayout linearLayout;
    private AutoMeasureGridView additionGrid;
    private AdditionBeforeGridAdapter gridAdapter;
    /**
     * Kept as a field because submmitReview changes and saves this same object after the dialog
     * returns.
     */
    private Process process;

    @Override
    public int getContentView() {
        return R.layout.activity_supervision_yanshou;
    }


    @Override
    protected String setTopbarTitle() {
        return "验收单";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        backBtn = (LinearLayout) findViewById(R.id.back_btn);
        qualifiedIv = (ImageView) findViewById(R.id.qualified_iv);
        unqualifiedIv = (ImageView) findViewById(R.id.unqualified_iv);
        proNameTv = (TextView) findViewById(R.id.project_name_tv);
        locationTv = (TextView) findViewById(R.id.location_tv);
        supervisorTv = (TextView) findViewById(R.id.supervisor_tv);
        notifiedTv = (TextView) findViewById(R.id.notified_tv);
        numberTv = (TextView) findViewById(R.id.number_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        reviewExplainTv = (TextView) findViewById(R.id.review_explain_tv);
        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        additionGrid = (AutoMeasureGridView) findViewById(R.id.addition_grid);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        qualifiedIv.setOnClickListener(this);
        unqualifiedIv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The header uses today's date, not the process's create time.
        headTitleTv.setText(Utils.getCurrentDayStr() + " " + "验收审阅");
        process = (Process) getIntent().getSerializableExtra(INTENT_YS_DATA);
        if (process != null) {
            Project project = dbStoreHelper.getProject(process.getProId());
            if (project != null) {
                String projectName = project.getProjectName();
                if (!TextUtils.isEmpty(projectName)) {
                    proNameTv.setText(projectName);
                }
            }
            String realName = dbStoreHelper.getRealNameByUserId(process.getRecifyReviewUsers());
            if (!TextUtils.isEmpty(realName)) {
                supervisorTv.setText(realName);
            }
            titleTv.setText(process.getProcessTitle());
            // The location text is taken from the JSON held in the process's extend info.
            locationTv.setText(CommonUtils.getAddressTextFromJson(process.getExtendInfo()));
            notifiedTv.setText(dbStoreHelper.getRealNameByUserId(process.getProcessPublishers()));
            // This screen shows the process number, where the read-only screen shows the id.
            numberTv.setText(process.getProcessNumber());
            timeTv.setText(process.getCreateTime());

            // Reviewing is offered only at stage 1; any other stage hides both icons, so no dialog
            // can be opened.
            if (process.getProcessStage().intValue() == 1) {
                qualifiedIv.setVisibility(View.VISIBLE);
                unqualifiedIv.setVisibility(View.VISIBLE);
            } else {
                qualifiedIv.setVisibility(View.GONE);
                unqualifiedIv.setVisibility(View.GONE);
            }

            ProcessRecord pr = dbStoreHelper.getFollowProcessRecord(process.getId());
            if (pr != null) {
                contentTv.setText(pr.getProcessContent());
                // The review-explain field shows the opinion stored on the follow-up record.
                reviewExplainTv.setText(pr.getReviewOpinion());
                String processDesc = pr.getProcessDesc();
                if (!TextUtils.isEmpty(processDesc)) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // Each "/"-separated part becomes its own row; for example, "a/b" adds two
                    // rows and "a" adds one. Trailing empty parts are dropped by split.
                    if (processDesc.contains("/")) {
                        addToLinearLayout(processDesc.split("/"));
                    } else {
                        addToLinearLayout(new String[]{processDesc});
                    }
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                // Declared final so the click listener can pass the whole list and the tapped
                // index to the enlarge screen.
                final List<RecordFilePath> imageUrlList = Bimp.getRecordFilePathList(pr.getFileinfos());
                gridAdapter = new AdditionBeforeGridAdapter(mContext, imageUrlList);
                additionGrid.setAdapter(gridAdapter);

                additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                        intent.putExtra("image_urls", (Serializable) imageUrlList);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void addToLinearLayout(String[] processDescs) {
        for (int i = 0; i < processDescs.length; i++) {
            // Each row is inflated without a parent and then appended, so rows appear in the order
            // of the array.
            View view = View.inflate(mContext, R.layout.item_textview, null);
            TextView content = (TextView) view.findViewById(R.id.item_content_tv);
            content.setText(processDescs[i]);
            linearLayout.addView(view);
        }
    }

    /**
     * processStage and endTime are carried unchanged into submmitReview when a non-empty opinion
     * is confirmed.
     */
    private void showDialog(final int processStage, final String endTime) {
        new OpinionDialogBuilder(mContext, "审阅意见", new OpinionDialogBuilder.OnDialogClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog, View v, String opinion) {
                // An empty opinion only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(opinion)) {
                    showShortToast("请填写意见！");
                } else {
                    submmitReview(dialog, opinion, processStage, endTime);
                }
            }

            @Override
            public void onNegativeButtonClick(Dialog dialog, View v) {
                // Cancelling closes the dialog without changing any data.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).create().show();
    }

    private void submmitReview(Dialog dialog, String opinion, int processStage, String endTime) {
        // Checks the stage again; for any stage other than 1, nothing is saved and the dialog
        // stays open without a message.
        if (process.getProcessStage().intValue() == 1) {
            // The follow-up record is fetched again here because it serves as the template for the
            // new review record.
            ProcessRecord pr = dbStoreHelper.getFollowProcessRecord(process.getId());
            if (pr == null) {
                showShortToast("保存失败！");
                return;
            }
            //修改当前Process
            process.setProcessStage(processStage);
            process.setModifyUserName(AuthUtil.USERID);
            process.setModifyTime(Utils.getCurrentDateStr());
            process.setModifyIp(Utils.getLocalHostIp());
            process.setLocalModifyUserName(AuthUtil.USERID);
            process.setLocalModifyTime(Utils.getCurrentDateStr());
            // "MOD" marks the process as locally modified, while the new record is marked "ADD".
            process.setLocalModifyState("MOD");
            // A pass sets the current date as the end time; a fail sets it to an empty string.
            process.setEndTime(endTime);
            // The record is added only after the process save does not return -1; otherwise
            // nothing is shown and the dialog stays open.
            if (dbStoreHelper.saveProcess(process) != -1) {
                //插入一条ProcessRecord
                pr.setId(Utils.getUUID());
                pr.setProcessStage(processStage);
                pr.setRecordUser(AuthUtil.USERID);
                pr.setReviewOpinion(opinion);
                // Stage 402 (fail) gives review state 2; any other stage, here 5 (pass), gives 1.
                if (processStage == 402) {
                    pr.setReviewState(2);   //验收不通过
                } else {
                    pr.setReviewState(1);   //验收通过
                }
                // Marks the new record as type 3.
                pr.setProcessType(3);
                pr.setCreateTime(Utils.getCurrentDateStr());//创建时间
                pr.setCreateUserName(AuthUtil.USERID);//创建用户名称
                pr.setCreateIp(Utils.getLocalHostIp());//创建 IP 地址
                pr.setModifyUserName(AuthUtil.USERID);//最近修改用户名
                pr.setModifyTime(Utils.getCurrentDateStr());//最近修改时间
                pr.setModifyIp(Utils.getLocalHostIp());//最近修改 IP 地址
                pr.setLocalModifyUserName(AuthUtil.USERID);//本地最近修改用户名
                pr.setLocalModifyTime(Utils.getCurrentDateStr());//本地最近修改时间
                pr.setLocalModifyState("ADD");//本地修改状态
                // The success steps below follow this call whatever it returns.
                dbStoreHelper.saveProcessRecord(pr);

                //刷新主页面所有数据
                EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                // Posted after the full-refresh event.
                EventBus.getDefault().post(new HomeEvent.SyncHint());
                showShortToast("保存成功！");
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Runs after the dialog is dismissed, so the dialog does not outlive the activity.
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button, the pass icon and the fail icon all share this handler and are told
        // apart by view id.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.qualified_iv:
                // A pass moves the process to stage 5 and sets the current date as its end time.
                showDialog(5, Utils.getCurrentDateStr());
                break;
            case R.id.unqualified_iv:
                // A fail moves the process to stage 402 with an empty end time.
                showDialog(402, "");
                break;
        }
    }
}
