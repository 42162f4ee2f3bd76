/*
 * Shows one acceptance (验收) order read-only. initData takes the Process passed under
 * INTENT_YS_DATA, fills the header and detail fields from it, and looks up the project name and
 * user names through dbStoreHelper. It then loads the follow-up ProcessRecord for that process.
 * The record supplies the description, the rectification opinion, an optional "/"-separated list
 * shown as rows in linearLayout, and attachment paths shown in a grid. Tapping a grid cell opens
 * PictureEnlargeActivity at that picture, and the back button finishes the screen.
 */
package com.bratenor.nsc1.ui.activity.construct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 查看工程业务监督：验收
 */
public class SeeConstYSActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller puts a Serializable Process; with no value under it
     * the screen keeps its empty layout.
     */
    public static final String INTENT_YS_DATA = "INTENT_YS_DATA";
    private TextView headTitleTv;
    private LinearLayout backBtn;

    private TextView proNameTv;         //项目名称
    private TextView locationTv;        //验收地点
    private TextView supervisorTv;      //总监（业务经理）
    private TextView notifiedTv;        //被通知人（验收人）
    private TextView numberTv;          //验收单编号
    private TextView timeTv;            //验收时间
    private TextView titleTv;           //验收标题
    private TextView contentTv;         //验收情况描述
    private TextView reviewExplainTv;   //验收整改
    private LinearLayout linearLayout;
    private AutoMeasureGridView gridView;

    //检查记录附件
    private AdditionBeforeGridAdapter gridAdapter;

    @Override
    public  void initView(Bundle savedInstanceState) {
        headTitleTv = (TextView)findViewById(R.id.head_title_tv);
        backBtn = (LinearLayout)findViewById(R.id.back_btn);
        proNameTv = (TextView)findViewById(R.id.project_name_tv);
        locationTv = (TextView)findViewById(R.id.location_tv);
        supervisorTv = (TextView)findViewById(R.id.supervisor_tv);
        notifiedTv = (TextView)findViewById(R.id.notified_tv);
        numberTv = (TextView)findViewById(R.id.number_tv);
        timeTv = (TextView)findViewById(R.id.time_tv);
        titleTv = (TextView)findViewById(R.id.title_tv);
        contentTv = (TextView)findViewById(R.id.content_tv);
        reviewExplainTv = (TextView)findViewById(R.id.review_explain_tv);
        linearLayout = (LinearLayout)findViewById(R.id.linear_layout);
        gridView = (AutoMeasureGridView)findViewById(R.id.addition_grid);
    }

    @Override
    public  void initEvents(Bundle savedInstanceState) {
        backBtn.setOnClickListener(this);
    }

    @Override
   protected  void initData(Bundle savedInstanceState) {
        // When the extra is missing, process is null and every field stays as the layout defines
        // it.
        Process process = (Process)getIntent().getSerializableExtra(INTENT_YS_DATA);
        if (process != null) {
            // The header uses the first 10 characters of createTime, so createTime must have at
            // least 10 characters or subSequence throws; a 19-character timestamp shows only its
            // first 10 characters followed by the suffix.
            headTitleTv.setText(process.getCreateTime().subSequence(0, 10)+" 验收单");
            proNameTv.setText(dbStoreHelper.getProject(process.getProId()).getProjectName());
            // The supervisor row shows the name behind the process's rectification review user,
            // while notifiedTv below shows the name behind its publishers.
            supervisorTv.setText(dbStoreHelper.getRealNameByUserId(process.getRecifyReviewUsers()));
            titleTv.setText(process.getProcessTitle());
            locationTv.setText(CommonUtils.getAddressTextFromJson(process.getExtendInfo()));
            notifiedTv.setText(dbStoreHelper.getRealNameByUserId(process.getProcessPublishers()));
            numberTv.setText(process.getProcessNumber());
            timeTv.setText(process.getCreateTime());
            // Everything below depends on the follow-up record; without one, the description,
            // opinion, extra rows and attachments stay empty and linearLayout keeps its layout
            // visibility.
            ProcessRecord processRecord = dbStoreHelper.getFollowProcessRecord(process.getId());
            if (processRecord != null) {
                contentTv.setText(processRecord.getProcessContent());
                reviewExplainTv.setText(processRecord.getReviewOpinion());

                String desc = processRecord.getProcessDesc();
                if (!TextUtils.isEmpty(desc)) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // A "/" in desc splits it into one row per piece, so "a/b/c" gives three rows;
                    // String.split drops trailing empty pieces, so "a/b/" gives two.
                    if (desc.contains("/")) {
                        addToLinearLayout(desc.split("/"));
                    } else {
                        addToLinearLayout(new String[]{desc});
                    }
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                // The list is final because the click listener below captures it and passes the
                // whole list with the tapped index, so the enlarge screen receives every
                // attachment, not just the tapped one.
                final List recordFilePaths = Bimp.getRecordFilePathList(processRecord.getFileinfos());
                gridAdapter = new AdditionBeforeGridAdapter(mContext,recordFilePaths);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                        Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                        intent.putExtra("image_urls", (Serializable)recordFilePaths);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    //-->添加内容到LinearLayout
    private void addToLinearLayout(String[] items) {
        // Appends one inflated item_textview row per entry in array order, without removing rows
        // already in linearLayout.
        for (int i = 0; i < items.length; i ++) {
            View view = View.inflate(mContext, R.layout.item_textview, null);
            TextView textView = (TextView)view.findViewById(R.id.item_content_tv);
            textView.setText(items[i]);
            linearLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_supervision_yanshou;
    }

    @Override
   protected String setTopbarTitle() {
        // Top bar title returned to BaseActivity; headTitleTv is set separately in initData with
        // the date prefix.
        return "验收单";
    }
}
