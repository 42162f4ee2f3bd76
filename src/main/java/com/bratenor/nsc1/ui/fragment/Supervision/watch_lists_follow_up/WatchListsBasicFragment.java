/*
 * Fills a read-only detail page from the process in ConstantValue.sFllowProcess and its follow-up
 * record. initView finds all the text views, and initData writes process fields directly,
 * resolving user, project and unit ids through dbStoreHelper lookups. Record fields such as send
 * type, content, requirement, severity, problem type and review text follow when a record exists;
 * with no shared process, only a toast is shown.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.ShowToastUtils;

public class WatchListsBasicFragment extends BaseFragment {
    private TextView problemStateTv;
    private TextView proNameTv;
    private TextView timeTv;
    private TextView processTypeTv;
    private TextView locationTv;
    private TextView sendTypeTv;
    private TextView recorderTv;
    private TextView masterTv;
    private TextView processTitleTv;
    private TextView describeTv;
    private TextView requireTv;
    private TextView timeLimtiTv;
    private TextView unitTv;
    private TextView recifyTv;
    private TextView severityTv;
    private TextView sendTimeTv;
    private TextView closeTimeTv;
    private TextView reviewExplainTv;
    private Process mProcess;

    @Override
    public void initView(Bundle savedInstanceState) {
        problemStateTv = (TextView) rootView.findViewById(R.id.problem_state_tv);
        proNameTv = (TextView) rootView.findViewById(R.id.pro_name_tv);
        timeTv = (TextView) rootView.findViewById(R.id.create_time_tv);
        processTypeTv = (TextView) rootView.findViewById(R.id.process_type_tv);
        locationTv = (TextView) rootView.findViewById(R.id.location_tv);
        sendTypeTv = (TextView) rootView.findViewById(R.id.send_type_tv);
        recorderTv = (TextView) rootView.findViewById(R.id.recorder_tv);
        masterTv = (TextView) rootView.findViewById(R.id.master_tv);
        processTitleTv = (TextView) rootView.findViewById(R.id.process_title_tv);
        describeTv = (TextView) rootView.findViewById(R.id.describe_tv);
        requireTv = (TextView) rootView.findViewById(R.id.require_tv);
        timeLimtiTv = (TextView) rootView.findViewById(R.id.time_limit_tv);
        unitTv = (TextView) rootView.findViewById(R.id.unit_tv);
        recifyTv = (TextView) rootView.findViewById(R.id.recify_tv);
        severityTv = (TextView) rootView.findViewById(R.id.severity_tv);
        sendTimeTv = (TextView) rootView.findViewById(R.id.send_time_tv);
        closeTimeTv = (TextView) rootView.findViewById(R.id.colse_time_tv);
        reviewExplainTv = (TextView) rootView.findViewById(R.id.review_explain_tv);

        // The title, description and requirement fields use a grey text color set in code.
        processTitleTv.setTextColor(Color.parseColor("#797979"));
        describeTv.setTextColor(Color.parseColor("#797979"));
        requireTv.setTextColor(Color.parseColor("#797979"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set by the detail activity before its pager creates the pages.
        mProcess = ConstantValue.sFllowProcess;
        if (mProcess != null) {
            //填充流程数据
            problemStateTv.setText(CommonUtils.getProcessStageName(mProcess.getProcessStage()));
            proNameTv.setText(dbStoreHelper.getProject(mProcess.getProId()).getProjectName());
            timeTv.setText(mProcess.getCreateTime());
            locationTv.setText(CommonUtils.getAddressTextFromJson(mProcess.getExtendInfo()));
            // Publisher, master and rectifier are user ids resolved to real names; when a lookup
            // finds nobody, the field keeps its layout text.
            User user = dbStoreHelper.getUser(mProcess.getProcessPublishers());
            if (user != null) {
                recorderTv.setText(user.getRealName());
            }
            User user2 = dbStoreHelper.getUser(mProcess.getProcessMasters());
            if (user2 != null) {
                masterTv.setText(user2.getRealName());
            }
            processTitleTv.setText(mProcess.getProcessTitle());
            timeLimtiTv.setText(mProcess.getRequiredEndTime());
            // The unit lookup is scoped to the process's own project id.
            ProjectUnit projectUnit = dbStoreHelper.getProjectUserByUnitId(mProcess.getProId(), mProcess.getProcessRecifyUnits());
            if (projectUnit != null) {
                unitTv.setText(projectUnit.getProUnitName());
            }

            User user3 = dbStoreHelper.getUser(mProcess.getProcessRecifyUsers());
            if (user3 != null) {
                recifyTv.setText(user3.getRealName());
            }
            sendTimeTv.setText(mProcess.getBeginTime());
            // The close time shows the process end time, which SupervisionDuBanActivity.saveData
            // fills from its description argument (the current date on approval, empty on save or
            // reject).
            closeTimeTv.setText(mProcess.getEndTime());

            //填充流程记录表数据
            ProcessRecord processRecord = dbStoreHelper.getFollowProcessRecord(mProcess.getId());
            if (processRecord != null) {
                // The send type is stored as text and parsed to an int for the label lookup, so
                // "4" becomes 4.
                sendTypeTv.setText(CommonUtils.getProcessSendTypeStr(Integer.parseInt(processRecord.getSendType())));
                describeTv.setText(processRecord.getProcessContent());
                requireTv.setText(processRecord.getProcessRequired());
                severityTv.setText(processRecord.getSeverity());
                processTypeTv.setText(CommonUtils.getProblemTypeStr(processRecord.getProblemType()));
                reviewExplainTv.setText(processRecord.getProcessDesc());// 审核说明
            }
        } else {
            // With no shared process, every field keeps its layout text.
            ShowToastUtils.showToast(getActivity(), "流程获取失败!");
        }

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_watch_lists_basic;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
