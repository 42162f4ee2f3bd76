/*
 * Shows an acceptance form in read-only mode, filled from the Process passed in the intent and
 * from related rows in the local database. initData looks up the project name, turns user ids into
 * real names, and loads the follow-up record's text and attached images into a grid. Tapping an
 * image opens the enlarge screen with a path built from the file id. An int extra "num" decides
 * whether the pass and fail icons are visible, but in this class only the back button has a click
 * listener.
 */
package com.bratenor.nsc1.ui.activity.supervision;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.util.List;

public class SupervisionYSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the Serializable Process.
     */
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
    private AutoMeasureGridView additionGrid;
    private AdditionBeforeGridAdapter gridAdapter;

    private FrameLayout topbar_upload;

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

        additionGrid = (AutoMeasureGridView) findViewById(R.id.addition_grid);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is missing, every field stays empty, but the pass/fail visibility below is
        // still applied.
        Process process = (Process) getIntent().getSerializableExtra(INTENT_YS_DATA);
        if (process != null) {
            // The project name is shown only when the project row exists.
            Project project = dbStoreHelper.getProject(process.getProId());
            if (project != null) {
                proNameTv.setText(project.getProjectName());
            }
            // The reviewer user ids stored on the process are shown as real names looked up
            // locally.
            supervisorTv.setText(dbStoreHelper.getRealNameByUserId(process.getRecifyReviewUsers()));
            titleTv.setText(process.getProcessTitle());
            // The first 10 characters of the create time form the header; for example, "yyyy-MM-dd
            // HH:mm:ss" becomes "yyyy-MM-dd 验收审阅". A create time shorter than 10 characters makes
            // substring throw.
            headTitleTv.setText(
                    process.getCreateTime().substring(0, 10)
                            + " " +
                            "验收审阅");
            locationTv.setText(process.getAddresInfo());
            notifiedTv.setText(dbStoreHelper.getRealNameByUserId(process.getProcessPublishers()));
            // The number field shows the process's id.
            numberTv.setText(process.getId());
            timeTv.setText(process.getCreateTime());
            // Content text and images come only from the follow-up record; without one, the grid
            // stays empty and no click listener is set.
            ProcessRecord pr = dbStoreHelper.getFollowProcessRecord(process.getId());
            if (pr != null) {
                contentTv.setText(pr.getProcessContent());
                // Bimp turns the record's file-info field into the list of entries the grid
                // displays.
                List<RecordFilePath> imageUrlList = Bimp.getRecordFilePathList(pr.getFileinfos());
                gridAdapter = new AdditionBeforeGridAdapter(mContext, imageUrlList);
                additionGrid.setAdapter(gridAdapter);

                additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                        // The tapped entry comes from the adapter, so the position matches the
                        // grid's order.
                        RecordFilePath rfp = gridAdapter.getItem(position);
                        // The enlarge screen gets a single path built as "/" + fileId + ".bit";
                        // for example, file id "abc" gives "/abc.bit".
                        intent.putExtra("p", "/" + rfp.fileId + ".bit");
                        startActivity(intent);
                    }
                });
            }
        }
        //判断 通过未通过是否显示
        int num = getIntent().getIntExtra("num", 0);
        //0 不显示
        //1 显示
        if (num == 1) {
            // Only the value 1 shows the icons; the default 0 and any other value hide them.
            qualifiedIv.setVisibility(View.VISIBLE);
            unqualifiedIv.setVisibility(View.VISIBLE);
        } else {
            qualifiedIv.setVisibility(View.GONE);
            unqualifiedIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (backBtn == v) {
            finish();
        }
    }
}
