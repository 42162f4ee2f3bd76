/*
 * Fills the read-only detail labels of the process in ConstantValue.sFllowProcess, using the
 * process itself plus user, project, unit and record lookups through dbStoreHelper. initView binds
 * every TextView and the review layout, and initData writes the text into them, so the views must
 * be bound before initData runs. Most lookups are null-checked and leave the label unchanged when
 * nothing is found. In stage 3 the review section is hidden.
 */
package com.bratenor.nsc1.ui.fragment.construct.listexamine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;

public class ConstDbBasicFragment extends BaseFragment {

    private TextView projectNameTv;
    private TextView createTimeTv;
    private TextView problemTypeTv;
    private TextView locationTv;
    private TextView sendTypeTv;
    private TextView recorderTv;
    private TextView masterTv;

    private TextView processTitleTv;
    private TextView describeTv;
    private TextView requiredTv;
    private TextView reviewExplainTv;

    private TextView timeLimitTv;
    private TextView recifyUnitTv;
    private TextView recifyUserTv;
    private TextView severityTv ;
    private TextView sendTimeTv;
    private TextView problemStateTv;
    private LinearLayout review_linear_layout;

    @Override
    public int getContentView() {
        return R.layout.list_examine_basic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        projectNameTv = (TextView) rootView.findViewById(R.id.pro_name_tv);
        createTimeTv = (TextView) rootView.findViewById(R.id.create_time_tv);
        problemTypeTv = (TextView) rootView.findViewById(R.id.process_type_tv);
        locationTv = (TextView) rootView.findViewById(R.id.location_tv);
        sendTypeTv = (TextView) rootView.findViewById(R.id.send_type_tv);
        recorderTv = (TextView) rootView.findViewById(R.id.recorder_tv);
        masterTv = (TextView) rootView.findViewById(R.id.master_tv);

        processTitleTv = (TextView) rootView.findViewById(R.id.process_title_tv);
        describeTv = (TextView) rootView.findViewById(R.id.describe_tv);
        requiredTv = (TextView) rootView.findViewById(R.id.require_tv);

        timeLimitTv = (TextView) rootView.findViewById(R.id.time_limit_tv);
        recifyUnitTv = (TextView) rootView.findViewById(R.id.unit_tv);
        recifyUserTv = (TextView) rootView.findViewById(R.id.recify_tv);
        severityTv = (TextView) rootView.findViewById(R.id.severity_tv);
        sendTimeTv = (TextView) rootView.findViewById(R.id.send_time_tv);
        reviewExplainTv = (TextView) rootView.findViewById(R.id.review_explain_tv);
        problemStateTv = (TextView) rootView.findViewById(R.id.problem_state_tv);
        review_linear_layout =(LinearLayout)rootView.findViewById(R.id.review_linear_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        com.bratenor.nsc1.db.model.Process process = ConstantValue.sFllowProcess;
        if (process != null) {
            // Only stage 3 hides the review section; in other stages it keeps the visibility set
            // by the layout.
            if(process.getProcessStage()==3){
                showLinearLayout(false);
            }
            problemStateTv.setText(CommonUtils.getProcessStageName(process.getProcessStage()));
            // Unlike the other lookups this one has no null check, so the project row for getProId
            // must exist or this line throws.
            projectNameTv.setText(dbStoreHelper.getProject(process.getProId()).getProjectName());
            createTimeTv.setText(process.getCreateTime());
            locationTv.setText(CommonUtils.getAddressTextFromJson(process.getExtendInfo()));

            User recordUser = dbStoreHelper.getUser(process.getProcessPublishers());
            if(recordUser != null){
                recorderTv.setText(recordUser.getRealName());
            }
            User user = dbStoreHelper.getUser(process.getProcessMasters());
            if(user != null){
                masterTv.setText(user.getRealName());
            }
            processTitleTv.setText(process.getProcessTitle());
            timeLimitTv.setText(process.getRequiredEndTime());
            // Looks the unit up under AuthUtil.PROID, not under the process's own project id.
            ProjectUnit projectUser = dbStoreHelper.getProjectUserByUnitId(AuthUtil.PROID,process.getProcessRecifyUnits());
            if(projectUser != null){
                recifyUnitTv.setText(projectUser.getProUnitName());
            }

            User projectUser2 = dbStoreHelper.getUser(process.getProcessRecifyUsers());
            if(projectUser2 != null){
                recifyUserTv.setText(projectUser2.getRealName());
            }
            sendTimeTv.setText(process.getBeginTime());
            // One record supplies the send type, description, requirement, severity, review text
            // and problem type; without it these labels stay as laid out.
            ProcessRecord processRecord = dbStoreHelper.getFollowProcessRecord(process.getId());
            if(processRecord != null){
                // sendType is stored as a string; it must parse as a decimal int or parseInt
                // throws NumberFormatException.
                sendTypeTv.setText(CommonUtils.getProcessSendTypeStr(Integer.parseInt(processRecord.getSendType())));
                describeTv.setText(processRecord.getProcessContent());
                requiredTv.setText(processRecord.getProcessRequired());
                severityTv.setText(processRecord.getSeverity());
                reviewExplainTv.setText(processRecord.getProcessDesc());
                problemTypeTv.setText(CommonUtils.getProblemTypeStr(processRecord.getProblemType()));
            }
        }
    }


    /**
     * 改变LinearLayout的现实和隐藏状态
     * @param isShow
     */
    public void showLinearLayout(boolean isShow){
        if(isShow){
            review_linear_layout.setVisibility(View.VISIBLE);

        }else{
            review_linear_layout.setVisibility(View.GONE);

        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
