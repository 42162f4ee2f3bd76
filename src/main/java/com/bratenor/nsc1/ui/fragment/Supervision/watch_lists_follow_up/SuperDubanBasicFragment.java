/*
 * Fills a read-only detail page for the process in ConstantValue.sFllowProcess. Fields come
 * straight from the Process, from dbStoreHelper lookups for the project, users and rectification
 * unit, and from the process's follow record. Each user, unit or record lookup that returns null
 * leaves its labels with whatever the layout set. A follow record with send type "4" hides the
 * rectification unit and rectifier rows along with their divider lines. Nothing is shown when no
 * process is set.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up;

import android.graphics.Color;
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

public class SuperDubanBasicFragment extends BaseFragment {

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
    private TextView problemStateTv;
    private LinearLayout unitLinearLayout;
    private LinearLayout recifyLinearLayout;
    private com.bratenor.nsc1.db.model.Process mProcess;
    private View line1;
    private View line2;

    @Override
    public int getContentView() {
        return R.layout.fragment_supervision_listview_basic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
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
        problemStateTv = (TextView) rootView.findViewById(R.id.problem_state_tv);

        recifyLinearLayout = (LinearLayout) rootView.findViewById(R.id.recify_linear_layout);
        unitLinearLayout = (LinearLayout) rootView.findViewById(R.id.unit_linear_layout);
        line1 = rootView.findViewById(R.id.unit_line_view);
        line2 = rootView.findViewById(R.id.recify_line_view);

        // Title, description and requirement text get a fixed grey colour, while the other labels
        // keep the layout's colour.
        processTitleTv.setTextColor(Color.parseColor("#797979"));
        describeTv.setTextColor(Color.parseColor("#797979"));
        requireTv.setTextColor(Color.parseColor("#797979"));
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the same shared static process as the sibling follow-up fragments, so it must be
        // set before this fragment loads data.
        mProcess = ConstantValue.sFllowProcess;
        if (mProcess != null) {
            problemStateTv.setText(CommonUtils.getProcessStageName(mProcess.getProcessStage()));
            // The project name comes from a separate lookup by the process's project id.
            proNameTv.setText(dbStoreHelper.getProject(mProcess.getProId()).getProjectName());

            timeTv.setText(mProcess.getCreateTime());

            // The address is extracted from the JSON in the process's extendInfo, not from a
            // dedicated field.
            locationTv.setText(CommonUtils.getAddressTextFromJson(mProcess.getExtendInfo()));

            // Publisher, master and rectifier are each looked up by the id string stored on the
            // process; a missing user skips only that label.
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

            // The unit lookup is keyed by AuthUtil.PROID together with the process's rectification
            // unit id.
            ProjectUnit projectUser = dbStoreHelper.getProjectUserByUnitId(AuthUtil.PROID, mProcess.getProcessRecifyUnits());
            if (projectUser != null) {
                unitTv.setText(projectUser.getProUnitName());
            }


            User user3 = dbStoreHelper.getUser(mProcess.getProcessRecifyUsers());
            if (user3 != null) {
                recifyTv.setText(user3.getRealName());
            }
            sendTimeTv.setText(mProcess.getBeginTime());
            closeTimeTv.setText(mProcess.getEndTime());

            // Every field below, plus the row hiding, depends on this single follow record.
            ProcessRecord processRecord = dbStoreHelper.getFollowProcessRecord(mProcess.getId());
            if (processRecord != null) {
                // The send type string is parsed as an int here, so non-numeric text throws
                // NumberFormatException.
                sendTypeTv.setText(CommonUtils.getProcessSendTypeStr(Integer.parseInt(processRecord.getSendType())));

                describeTv.setText(processRecord.getProcessContent());

                requireTv.setText(processRecord.getProcessRequired());

                severityTv.setText(processRecord.getSeverity());

                reviewExplainTv.setText(processRecord.getProcessDesc());

                processTypeTv.setText(CommonUtils.getProblemTypeStr(processRecord.getProblemType()));

                // The same string is compared with "4" to drop the unit and rectifier rows and
                // their separators.
                if (processRecord.getSendType().equals("4")) {
                    unitLinearLayout.setVisibility(View.GONE);
                    recifyLinearLayout.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
            }
        }
    }

}
