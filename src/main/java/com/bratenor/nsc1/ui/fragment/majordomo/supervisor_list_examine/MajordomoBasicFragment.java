/*
 * Fills a read-only detail page for the process in ConstantValue.sFllowProcess. initView binds the
 * text views, three spinners and the rows that can be hidden. initEvents fills the unit and
 * responsible-person spinners from project-wide lists for AuthUtil.PROID and gives the rectifier
 * spinner its adapter. initData looks up the project, the users, the rectifying unit and the
 * follow record through dbStoreHelper, then writes their values into the views. ProjectUnit and
 * ProjectUser are plain string properties exposed by getters and setters.
 */
package com.bratenor.nsc1.ui.fragment.majordomo.supervisor_list_examine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.spinner.UnitAdapter;
import com.bratenor.nsc1.adapter.spinner.UserAdapter;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;

import java.util.List;

/**
 * 基本信息
 */

public class MajordomoBasicFragment extends BaseFragment {

    private TextView proNameTv, createTimeTv, processTypeTv, locationTv, recorderTv, processTitleTv,
            describeTv, requireTv, timeLimtiTv, unitTv, recifyTv, severityTv, sendTimeTv,
            closeTimeTv,sendTypeTv,masterTv,reviewExplainTv,problemStateTv;
    //责任人，整改人，整改单位spinner
    private Spinner fuzeSpinner,recify_spinner,unit_spinner;
    private LinearLayout reviewLinearLayout,recifyLinearLayout,unitLinearLayout;
    private View line1,line2;
    private UnitAdapter unitAdapter;
    private UserAdapter userAdapter,masterUserAdapter;
    /**
     * Units of the current project tagged "UNIT_02", backing the unit spinner.
     */
    private List<ProjectUnit> projectUnits;
    /**
     * Users returned by findSuperUsersIdByProId for the current project, backing the
     * responsible-person spinner.
     */
    private List<ProjectUser> masterList;
    /**
     * The shared static process, copied into this field at the start of initData.
     */
    private Process mProcess;
    /**
     * This field shares its name with the ProjectUnit model type. Where a variable is allowed,
     * Java resolves the name to this field, as in the setter; in declarations such as the one in
     * initData it still means the type.
     */
    private String ProjectUnit;
    private String ProjectUser;

    public String getProjectUser() {
        return ProjectUser;
    }

    public void setProjectUser(String projectUser) {
        ProjectUser = projectUser;
    }

    public String getProjectUnit() {
        return ProjectUnit;
    }

    public void setProjectUnit(String projectUnit) {
        ProjectUnit = projectUnit;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_basic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        proNameTv = (TextView) rootView.findViewById(R.id.pro_name_tv);
        createTimeTv = (TextView) rootView.findViewById(R.id.create_time_tv);
        processTypeTv = (TextView) rootView.findViewById(R.id.process_type_tv);
        locationTv = (TextView) rootView.findViewById(R.id.location_tv);
        sendTypeTv = (TextView) rootView.findViewById(R.id.send_type_tv);
        recorderTv = (TextView) rootView.findViewById(R.id.follow_basic_majordomo);
        masterTv = (TextView) rootView.findViewById(R.id.follow_basic_fuze);
        processTitleTv = (TextView) rootView.findViewById(R.id.follow_basic_edit_title);
        describeTv = (TextView) rootView.findViewById(R.id.follow_basic_edit_MiaoShu);
        requireTv = (TextView) rootView.findViewById(R.id.follow_basic_edit_YaoQiu);

        fuzeSpinner = (Spinner) rootView.findViewById(R.id.fuze_spinner);
        unit_spinner = (Spinner) rootView.findViewById(R.id.unit_spinner);
        recify_spinner = (Spinner) rootView.findViewById(R.id.recify_spinner);

        timeLimtiTv = (TextView) rootView.findViewById(R.id.time_limit_tv);
        unitTv = (TextView) rootView.findViewById(R.id.unit_tv);
        recifyTv = (TextView) rootView.findViewById(R.id.recify_tv);
        severityTv = (TextView) rootView.findViewById(R.id.severity_tv);
        sendTimeTv = (TextView) rootView.findViewById(R.id.send_time_tv);
        closeTimeTv = (TextView) rootView.findViewById(R.id.colse_time_tv);
        //审核意见和问题状态显示
        reviewLinearLayout = (LinearLayout) rootView.findViewById(R.id.review_linear_layout);
        reviewExplainTv = (TextView) rootView.findViewById(R.id.review_explain_tv);
        problemStateTv = (TextView) rootView.findViewById(R.id.problem_state_tv);
        recifyLinearLayout = (LinearLayout) rootView.findViewById(R.id.recify_linear_layout);
        unitLinearLayout = (LinearLayout) rootView.findViewById(R.id.unit_linear_layout);
        line1 = (View) rootView.findViewById(R.id.unit_line_view);
        line2 = (View) rootView.findViewById(R.id.recify_line_view);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        //设置整改单位的适配器
        projectUnits = dbStoreHelper.getProjectUnitOnProId(AuthUtil.PROID, "UNIT_02");
        unitAdapter = new UnitAdapter(mContext, projectUnits);
        unit_spinner.setAdapter(unitAdapter);
        //设置整改人的适配器
       masterList= dbStoreHelper.findSuperUsersIdByProId(AuthUtil.PROID);
       userAdapter = new UserAdapter(mContext, null);
       recify_spinner.setAdapter(userAdapter);
        //设置责任人的适配器
        masterList= dbStoreHelper.findSuperUsersIdByProId(AuthUtil.PROID);
        // The responsible-person spinner lists the same users that were just loaded into
        // masterList.
        masterUserAdapter = new UserAdapter(mContext, masterList);
        fuzeSpinner.setAdapter(masterUserAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Nothing below runs when no process is set in the shared static, so every view keeps its
        // layout default.
        mProcess = ConstantValue.sFllowProcess;
        if (mProcess != null){
            //设置主管监督页面的问题状态显示
            problemStateTv.setText(CommonUtils.getProcessStageName(mProcess.getProcessStage().intValue()));

            // The project name is written only when the project exists and its name is non-empty;
            // otherwise the layout's default text stays.
            Project project = dbStoreHelper.getProject(mProcess.getProId());
            if (project != null){
                String projectName = project.getProjectName();
                if (!TextUtils.isEmpty(projectName)) {
                    proNameTv.setText(projectName);
                }
            }
            createTimeTv.setText(mProcess.getCreateTime());//创建时间
            // The address text is taken from the process's extendInfo JSON by CommonUtils.
            locationTv.setText(CommonUtils.getAddressTextFromJson(mProcess.getExtendInfo()));//问题位置
            // Each user lookup is guarded, so a missing publisher, master or rectifier leaves its
            // text view unchanged.
            User user = dbStoreHelper.getUser(mProcess.getProcessPublishers());
            if (user != null){
                String realName = user.getRealName();
                recorderTv.setText(realName);//问题发起人
            }

            processTitleTv.setText(mProcess.getProcessTitle());//问题标题
            timeLimtiTv.setText(mProcess.getRequiredEndTime());//要求完成时间
            User user1 = dbStoreHelper.getUser(mProcess.getProcessMasters());
            if (user1 != null){
                String realName1 = user1.getRealName();
                masterTv.setText(realName1);//责任人
            }
            User recifyUser = dbStoreHelper.getUser(mProcess.getProcessRecifyUsers());
            if (recifyUser != null){
                String realName2 = recifyUser.getRealName();
                recifyTv.setText(realName2);//整改人（有可能为空）
                unitTv.setVisibility(View.VISIBLE);
            }
            // The rectifying unit is looked up by the global project id and the process's unit id;
            // when it is found, the unit text is made visible and filled.
            ProjectUnit pronitOffice = dbStoreHelper.getProjectUserByUnitId(AuthUtil.PROID, mProcess.getProcessRecifyUnits());
            if (pronitOffice != null){
                String prounitName = pronitOffice.getProUnitName();//整改单位（有可能为空）
                unitTv.setVisibility(View.VISIBLE);
                unitTv.setText(prounitName);
            }

            sendTimeTv.setText(mProcess.getBeginTime());//开始日期
            closeTimeTv.setText(mProcess.getEndTime());//结束日期

            // The follow record supplies the report type, description, requirement, severity,
            // problem type and review text; without one, all of these views keep their defaults.
            ProcessRecord processRecord = dbStoreHelper.getFollowProcessRecord(mProcess.getId());
            if (processRecord != null) {
                //上报方式
                int sendType = Integer.parseInt(processRecord.getSendType());
                sendTypeTv.setText(CommonUtils.getProcessSendTypeStr(sendType));
                //问题描述
                describeTv.setText(processRecord.getProcessContent());
                //整改要求
                requireTv.setText(processRecord.getProcessRequired());
                //严重程度
                severityTv.setText(processRecord.getSeverity());
                //问题类型
                Integer problemType1 = processRecord.getProblemType();
                // The problem type is unboxed as well, so it must be non-null before it is mapped
                // to text.
                processTypeTv.setText(CommonUtils.getProblemTypeStr(problemType1.intValue()));
                //设置审核意见描述
                reviewExplainTv.setText(processRecord.getProcessDesc());

                // Only the exact string "4" hides the unit and rectifier rows and their divider
                // lines; every other send type leaves them as laid out.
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
