/*
 * Fills a read-only detail page for the process held in the static ConstantValue.sFllowProcess.
 * initData reads fields of the process directly and turns ids into names through dbStoreHelper
 * lookups of the project, users and unit. It then reads the process's follow record for its send
 * type, texts, severity and problem type. Each lookup is null-checked, so a missing row leaves
 * that view with its layout text, and initView must run first because initData writes into the
 * views it finds.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;

public class HistoryBasicFragment extends BaseFragment {
    private TextView problemStateTv;
    private TextView proNameTv;
    private TextView createTimeTv;
    private TextView locationTv;
    private TextView processTypeTv;
    private TextView recorderTv;
    private TextView masterTv;
    private TextView sendTypeTv;
    private TextView processTitleTv;
    private LinearLayout itemLinearLayout;
    private TextView describeTv;
    private TextView requireTv;
    private TextView severityTv;
    private TextView timeLimtiTv;
    private TextView unitTv;
    private TextView recifyTv;
    private TextView sendTimeTv;
    private TextView closeTimeTv;
    private TextView reviewExplainEt;
    private TextView reviewOpinionEt;

    @Override
    public void initView(Bundle savedInstanceState) {
        proNameTv= (TextView) rootView.findViewById(R.id.pro_name_tv);
        createTimeTv= (TextView) rootView.findViewById(R.id.create_time_tv);
        processTypeTv= (TextView) rootView.findViewById(R.id.process_type_tv);
        locationTv= (TextView) rootView.findViewById(R.id.location_tv);
        sendTypeTv= (TextView) rootView.findViewById(R.id.send_type_tv);
        recorderTv= (TextView) rootView.findViewById(R.id.follow_basic_majordomo);
        masterTv= (TextView) rootView.findViewById(R.id.follow_basic_fuze);
        processTitleTv= (TextView) rootView.findViewById(R.id.follow_basic_edit_title);
        describeTv= (TextView) rootView.findViewById(R.id.follow_basic_edit_MiaoShu);
        requireTv= (TextView) rootView.findViewById(R.id.follow_basic_edit_YaoQiu);
        timeLimtiTv= (TextView) rootView.findViewById(R.id.time_limit_tv);
        unitTv= (TextView) rootView.findViewById(R.id.unit_tv);
        recifyTv= (TextView) rootView.findViewById(R.id.recify_tv);
        severityTv= (TextView) rootView.findViewById(R.id.severity_tv);
        sendTimeTv= (TextView) rootView.findViewById(R.id.send_time_tv);
        closeTimeTv= (TextView) rootView.findViewById(R.id.colse_time_tv);


        reviewExplainEt = (TextView) rootView.findViewById(R.id.review_explain_tv);
        reviewOpinionEt = (TextView) rootView.findViewById(R.id.review_opinion_tv);
        problemStateTv = (TextView) rootView.findViewById(R.id.problem_state_tv);
        itemLinearLayout = (LinearLayout) rootView.findViewById(R.id.item_linear_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Process process = ConstantValue.sFllowProcess;
        if (process !=null) {
            // The stage code goes through CommonUtils to get a display name.
            problemStateTv.setText(CommonUtils.getProcessStageName(process.getProcessStage()));
            String proId = process.getProId();
            // The project is looked up by the process's proId; its name is shown only if the
            // project exists and the name is non-empty.
            Project project = dbStoreHelper.getProject(proId);
            if (project !=null) {

                String proName = project.getProjectName();
        //设置工程
                if (!TextUtils.isEmpty(proName)) {
                    proNameTv.setText(proName);
                }
            }

   //设置创建时间
            String  createTime=process.getCreateTime();
            createTimeTv.setText(createTime);

    //设置地址
            String extendInfo = process.getExtendInfo();
            // The address text is derived from the JSON held in the process's extendInfo field.
            locationTv.setText(CommonUtils.getAddressTextFromJson(extendInfo));

    //设置记录人
            String processPublishers = process.getProcessPublishers();
            // Publishers, masters and rectify users are each looked up as a single user id, and
            // only the real name is shown.
            User user = dbStoreHelper.getUser(processPublishers);
            if (user !=null) {
                recorderTv.setText(user.getRealName());
            }

   //设置负责人
            String processMasters = process.getProcessMasters();
            User user1 = dbStoreHelper.getUser(processMasters);
            if (user1 !=null) {
                masterTv.setText(user1.getRealName());
            }

   //设置主题
            processTitleTv.setText(process.getProcessTitle());

            //整改时限
            timeLimtiTv.setText(process.getRequiredEndTime());

   //设置整改单位
            String processRecifyUnits = process.getProcessRecifyUnits();

            // The unit lookup is keyed by AuthUtil.PROID together with the unit id, not by the
            // process's own proId.
            ProjectUnit projectUser = dbStoreHelper.getProjectUserByUnitId(AuthUtil.PROID, processRecifyUnits);
            if (projectUser !=null) {
                unitTv.setText(projectUser.getProUnitName());
            }


    //设置整改责任人
            String processRecifyUsers = process.getProcessRecifyUsers();
            User rectifyUser = dbStoreHelper.getUser(processRecifyUsers);

            if (rectifyUser !=null) {
                recifyTv.setText(rectifyUser.getRealName());
            }

            //设置开启时间
            String beginTime = process.getBeginTime();
           sendTimeTv.setText(beginTime);

            //设置结束时间
            String endTime = process.getEndTime();
            closeTimeTv.setText(endTime);
            // Everything below depends on the follow record; without one, those views keep their
            // layout text and itemLinearLayout keeps its layout visibility.
            ProcessRecord processRecord = dbStoreHelper.getFollowProcessRecord(process.getId());
            if (processRecord !=null) {
      //设置发送类型
                String sendType = processRecord.getSendType();
                // sendType must be a decimal integer string, because parseInt throws on null or
                // non-numeric text, which would stop the rest of the page from filling.
                sendTypeTv.setText(CommonUtils.getProcessSendTypeStr(Integer.parseInt(sendType)));

     //设置描述
                describeTv.setText(processRecord.getProcessContent());

     //设置要求
                requireTv.setText(processRecord.getProcessRequired());

     //设置严重程度
                severityTv.setText(processRecord.getSeverity());

                // The numeric problem type is turned into text by CommonUtils.
                int problemType = processRecord.getProblemType();
                processTypeTv.setText(CommonUtils.getProblemTypeStr(problemType));
       //设置说明
                String processDesc = processRecord.getProcessDesc();
                reviewExplainEt.setText(processDesc);

       //设置意见
                String reviewOpinion = processRecord.getReviewOpinion();
                reviewOpinionEt.setText(reviewOpinion);

                 //发送类型为"4"时隐藏itemLinearLayout
                if (processRecord.getSendType().equals("4")) {
                    itemLinearLayout.setVisibility(View.GONE);
                } else {
                    // Any send type other than "4" makes the block visible again; the check skips
                    // the call when it already is.
                    if (itemLinearLayout.getVisibility() != View.VISIBLE) {
                        itemLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_history_basic;
    }
}
