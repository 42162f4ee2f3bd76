/*
 * Collects and shows the basic details of a follow-up process: project, recorder, master, problem
 * type, location, send form, description, requirement, send time, deadline, rectifying unit and
 * user, and severity. initView finds the views and reads the host activity's process and mode.
 * showData then fills in either defaults for a new entry or values loaded through dbStoreHelper
 * for an existing one. Listeners from setEvents, onClick and onActivityResult keep problemType,
 * severity, addressId, addressInfo and the rectifier ids current as the user edits. judgeNull
 * checks the form, and getProcess and getProcessRecord build the models from the widgets and those
 * fields; for a new entry getProcess must run first, because it creates the id the record links
 * to.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.fllowup;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.UnitAdapter;
import com.bratenor.nsc1.adapter.spinner.UserAdapter;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddFollowUpActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 这是问题流程信息录入的基本信息
 */
public class FollowBasicFragment extends BaseFragment implements OnClickListener {

    /**
     * 项目名称
     **/
    private TextView proNameTv;

    /**
     * 创建时间
     **/
    private TextView createTimeTv;

    /**
     * 问题类型
     **/
    private RadioGroup problemTypeRadio;

    private RadioButton radio_button_XunShi;        // 巡视
    private RadioButton radio_button_PangZhan;      // 旁站
    private RadioButton radio_button_AnQuan;        // 安全检查

    private RadioButton radio_button_QiTa;          // 其它

    /**
     * 位置
     **/
    private TextView locationTv;

    /**
     * 地图视图
     **/
    private LinearLayout ditu;

    /**
     * 发送形式
     **/
    private Spinner sendTypeSpinner;

    /**
     * 记录人
     **/
    private TextView recorderTv;

    private ImageView new_miao_shu;
    private ImageView new_yao_qiu;
    private LinearLayout new_linear;
    private LinearLayout new_linear2;
    /**
     * Toggle state for the description section: 0 means collapsed and 1 expanded. onClick flips it
     * together with the section's visibility and arrow icon.
     */
    private int miaoShuExpanded = 0;
    /**
     * Toggle state for the requirement section, flipped in onClick; unlike the description toggle,
     * 0 here goes with the section visible and 1 with it hidden.
     */
    private int yaoQiuExpanded = 0;
    // 描述 不展开
    // 要求 展开

    private RadioButton radio_button_YiBan;
    private RadioButton radio_button_YanZhong;
    private RelativeLayout new_relative;
    private RelativeLayout new_relative2;
    /**
     * 描述
     **/
    private EditText miaoShuEt;

    /**
     * 要求
     **/
    private EditText yaoQiuEt;

    /**
     * 发送日期
     **/
    private TextView followw_basic_senddata;

    /**
     * 发送时间
     **/
    private TextView followw_basic_sendtime;

    /**
     * 限期日期
     **/
    private TextView dateTv;

    /**
     * 限期时间
     **/
    private TextView timeTv;

    /**
     * 整改单位
     **/
    private Spinner unitSpinner;

    /**
     * 流程的负责人
     **/
    private TextView masterSpinner;

    /**
     * 整改人
     **/
    private Spinner amendSpinner;

    /**
     * String severity 严重度
     **/
    private RadioGroup severityRadio;
    /**
     * 发送时间所需对象
     **/
    private Calendar dateAndTime;

    /**
     * Location as text with height, long and lat keys, built in onActivityResult or loaded from an
     * existing process, and written to both models.
     */
    private String addressInfo;

    /**
     * Record loaded for an existing process in showData; getProcessRecord reloads its own copy
     * rather than reading this field.
     */
    private ProcessRecord processRecord;
    private com.bratenor.nsc1.db.model.Process mProcess;

    /**
     * True only when the host activity's isMod equals 103. It chooses between reusing the loaded
     * process and creating new models in getProcess and getProcessRecord, and enables the one-time
     * rectifier restore.
     */
    private boolean mod;
    /**
     * Id generated by getProcess for a new process and read by getProcessRecord as the record's
     * process id, so it stays null until getProcess has run.
     */
    private String uuid;

    /**
     * Set from the unit spinner's selection; while empty or null, judgeNull fails.
     */
    private String processRecifyUnitId;         // 整改单位
    protected String processRecifyUserId;
    /**
     * Saved rectifier id of an existing process, used by showPeople to preselect the rectifier
     * spinner.
     */
    private String processRecifyUsers;
    /**
     * Either 一般 or 严重 from the radio listener, or the stored value of an existing record; while
     * empty, judgeNull fails.
     */
    private String severity;

    /**
     * addressId : 现场位置
     **/
    private String addressId = "";

    /**
     * problemType 问题类型
     **/
    private int problemType = -1;  // 巡视 1   旁站 2   安全检查 3   其它 4

    /**
     * 初始值为0， 整改单位选择了后， 再使用这里的 整改人
     **/
    private int count = 0;

    private UnitAdapter unitAdapter;
    /**
     * Users of the currently chosen unit, replaced on each unit selection and searched by
     * showPeople.
     */
    private List<ProjectUser> recifyUsers;
    private UserAdapter userAdapter;

    /**
     * Captures the current time, so each date and time picker first opens at now.
     */
    public FollowBasicFragment() {
        dateAndTime = Calendar.getInstance();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_basic;

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        proNameTv = (TextView) rootView.findViewById(R.id.pro_name_tv);
        createTimeTv = (TextView) rootView.findViewById(R.id.create_time_tv);
        problemTypeRadio = (RadioGroup) rootView.findViewById(R.id.follow_basic_radio);  // 跟踪 基本信息

        radio_button_XunShi = (RadioButton) rootView.findViewById(R.id.radio_button_XunShi);
        radio_button_PangZhan = (RadioButton) rootView.findViewById(R.id.radio_button_PangZhan);
        radio_button_AnQuan = (RadioButton) rootView.findViewById(R.id.radio_button_AnQuan);
        radio_button_QiTa = (RadioButton) rootView.findViewById(R.id.radio_button_QiTa);
        radio_button_YiBan = (RadioButton) rootView.findViewById(R.id.radio_button_YiBan);
        radio_button_YanZhong = (RadioButton) rootView.findViewById(R.id.radio_button_YanZhong);

        locationTv = (TextView) rootView.findViewById(R.id.location_tv);
        ditu = (LinearLayout) rootView.findViewById(R.id.ditu);
        sendTypeSpinner = (Spinner) rootView.findViewById(R.id.spinner);        // 发送形式
        recorderTv = (TextView) rootView.findViewById(R.id.follow_basic_majordomo); // 流程的记录人

        processTitleEt = (EditText) rootView.findViewById(R.id.follow_basic_edit_title);
        miaoShuEt = (EditText) rootView.findViewById(R.id.follow_basic_edit_MiaoShu);
        yaoQiuEt = (EditText) rootView.findViewById(R.id.follow_basic_edit_YaoQiu);

        new_relative = (RelativeLayout) rootView.findViewById(R.id.new_relative);
        new_relative2 = (RelativeLayout) rootView.findViewById(R.id.new_relative2);
        new_miao_shu = (ImageView) rootView.findViewById(R.id.new_miao_shu);
        new_yao_qiu = (ImageView) rootView.findViewById(R.id.new_yao_qiu);
        new_linear = (LinearLayout) rootView.findViewById(R.id.new_linear);
        new_linear2 = (LinearLayout) rootView.findViewById(R.id.new_linear2);

        followw_basic_senddata = (TextView) rootView.findViewById(R.id.followw_basic_senddata);
        followw_basic_sendtime = (TextView) rootView.findViewById(R.id.followw_basic_sendtime);
        dateTv = (TextView) rootView.findViewById(R.id.setyear);
        timeTv = (TextView) rootView.findViewById(R.id.setTime);

        unitSpinner = (Spinner) rootView.findViewById(R.id.spinner_danwei);
        masterSpinner = (TextView) rootView.findViewById(R.id.follow_basic_fuze);        // 流程的负责人
        amendSpinner = (Spinner) rootView.findViewById(R.id.spinner_amend);        // 整改人


        severityRadio = (RadioGroup) rootView.findViewById(R.id.radio_severity);

        // The host must be AddFollowUpActivity, or this cast throws ClassCastException. Its
        // process, null for a new entry, decides which branch showData takes.
        AddFollowUpActivity activity = (AddFollowUpActivity) getActivity();
        mProcess = activity.mProcess;
        mod = (103 == activity.isMod);
        showData();
    }

    /**
     * 1.当流程为新建的时候，创建人为全局变量的值，创建时间为当前时间，创建单位为无
     * 2.当流程不为新建的时候，创建人，时间，单位......均为数据库中的值
     */
    private void showData() {
        // New entry: recorder and master both show the logged-in user, and the project comes from
        // the global project id. The send date and time default to now, while the deadline fields
        // stay empty and show hints.
        if (mProcess == null) {                                            // 新建界面赋值
            User dbUser = DBStoreHelper.getInstance(mContext)
                    .getUser(AuthUtil.USERID);                        //记录人

            if (dbUser != null) {
                recorderTv.setText(dbUser.getRealName());
                masterSpinner.setText(dbUser.getRealName());             // 负责人
            }

            Project proDB = DBStoreHelper.getInstance(mContext)
                    .getProject(AuthUtil.PROID);                      //所属项目
            if (proDB != null) {
                proNameTv.setText(StringUtil.trim(proDB.getProjectName()));
            }
            createTimeTv.setText(Utils.getCurrentDateStr());            // 创建时间

            timeTv.setHint("选择时间");
            dateTv.setHint("选择日期");


            followw_basic_sendtime.setText(Utils.getCurrentTime("HH:mm"));        // 发送时间
            followw_basic_senddata.setText(Utils.getCurrentDayStr());             // 发送日期


            // Only units of the current project with the UNIT_02 code are offered; the unit
            // spinner's selection listener then loads that unit's rectifiers.
            List<ProjectUnit> units = dbStoreHelper.getProjectUnitOnProId(AuthUtil.PROID, "UNIT_02");
            unitAdapter = new UnitAdapter(mContext, units);
            unitSpinner.setAdapter(unitAdapter);
        } else {                                                            // 根据条目信息，更新界面
            // Existing entry: widgets are filled from the process and its follow-up record. A user
            // or project lookup that returns null leaves its field blank.
            User dbUser = dbStoreHelper
                    .getUser(mProcess.getProcessPublishers());                    // 记录人
            if (dbUser != null) {
                recorderTv.setText(dbUser.getRealName());
            }
            Project proDB = DBStoreHelper.getInstance(mContext)
                    .getProject(mProcess.getProId());                          // 项目id
            if (proDB != null) {
                proNameTv.setText(StringUtil.trim(proDB.getProjectName()));
            }
            createTimeTv.setText(mProcess.getCreateTime());                   // 创建时间

            locationTv.setText(CommonUtils.getAddressTextFromJson(mProcess.getExtendInfo()));            // 位置

            User dbUser1 = dbStoreHelper
                    .getUser(mProcess.getProcessMasters());                    // 流程负责人id
            if (dbUser1 != null) {
                masterSpinner.setText(dbUser1.getRealName());
            }

            addressId = mProcess.getAddressId();                        // 位置id
            addressInfo = mProcess.getAddresInfo();                     // 位置信息

            processTitleEt.setText(mProcess.getProcessTitle());                     // 标题

            // Description, requirement, send form, problem type, severity, times and the unit
            // selection are restored only when a follow-up record exists for this process.
            processRecord = dbStoreHelper
                    .getFollowProcessRecord(mProcess.getId());
            if (processRecord != null) {
                miaoShuEt.setText(processRecord.getProcessContent());             // 描述
                yaoQiuEt.setText(processRecord.getProcessRequired());             // 要求

                String sendType = processRecord.getSendType();                  // 发送形式 ，流程发送形式
                if (!TextUtils.isEmpty(sendType)) {
                    // The stored send type is used as a spinner position, so a value of 3 selects
                    // the fourth entry; a non-numeric string throws NumberFormatException.
                    int sendTypeInt = Integer.parseInt(sendType);
                    sendTypeSpinner.setSelection(sendTypeInt);
                }
                // The field takes the stored number directly; any value other than 1, 2 or 3
                // checks the 其它 button.
                problemType = processRecord.getProblemType();
                // 巡视
                if (problemType == 1) {
                    radio_button_XunShi.setChecked(true);
                } else if (problemType == 2) {      // 旁站
                    radio_button_PangZhan.setChecked(true);
                } else if (problemType == 3) {   // 安全检查
                    radio_button_AnQuan.setChecked(true);
                } else {                                    // 其它
                    radio_button_QiTa.setChecked(true);
                }

                severity = processRecord.getSeverity();                      // 严重度赋值
                // beginTime is split on spaces. For a value such as D 08:30:15, the date field
                // gets D and the time field gets 08:30, dropping the seconds. A value with no
                // space leaves both fields untouched.
                String beginTime = mProcess.getBeginTime();
                // 发送日期
                if (beginTime.contains(" ")) {
                    String[] splitBeginTime = beginTime.split(" ");
                    followw_basic_senddata.setText(splitBeginTime[0]);

                    if (splitBeginTime[1].contains(":")) {
                        String[] sendTime = splitBeginTime[1].split(":");
                        followw_basic_sendtime.setText(sendTime[0] + ":" + sendTime[1]);
                    }
                }
                // 严重度
                if ("一般".equals(severity)) {
                    // Only the exact string 一般 checks the normal button; any other value, null
                    // included, checks the serious button, while severity keeps the stored value.
                    radio_button_YiBan.setChecked(true);
                } else {
                    radio_button_YanZhong.setChecked(true);
                }

                // 限期日期
                String endTime = processRecord.getEndTime();
                // The deadline is split the same way, so D 17:00:00 gives D and 17:00.
                if (endTime.contains(" ")) {
                    String[] endTimeTemp = endTime.split(" ");

                    dateTv.setText(endTimeTemp[0]);
                    if (endTimeTemp[1].contains(":")) {
                        String[] splitEndTime = endTimeTemp[1].split(":");
                        timeTv.setText(splitEndTime[0] + ":" + splitEndTime[1]);
                    }
                }

                // Same UNIT_02 unit list as for a new entry, taken from the global project id
                // rather than the process's own project.
                List<ProjectUnit> units = dbStoreHelper.getProjectUnitOnProId(AuthUtil.PROID, "UNIT_02");
                unitAdapter = new UnitAdapter(mContext, units);
                unitSpinner.setAdapter(unitAdapter);

                String processRecifyUnits = mProcess.getProcessRecifyUnits();      // 整改单位id
                processRecifyUsers = mProcess.getProcessRecifyUsers();
                // Searches the unit list for the saved unit id; if none matches, the first unit
                // stays selected.
                int defaultIndex = 0;
                // 整改单位
                for (int i = 0; i < units.size(); i++) {
                    String unitId = units.get(i).getId();
                    if (processRecifyUnits.equals(unitId)) {
                        defaultIndex = i;
                        break;
                    }
                }
                if (units != null && units.size() > 0) {
                    unitSpinner.setSelection(defaultIndex);
                }
            }
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // The header rows toggle the description and requirement sections, and the map row opens
        // location picking; setEvents wires the remaining widgets.
        new_relative.setOnClickListener(this);
        new_relative2.setOnClickListener(this);
        ditu.setOnClickListener(this);
        setEvents();
    }

    /**
     * Checks the form in order and stops at the first gap, showing a toast and returning -1. It
     * returns 1 only when title, send form, problem type, location, unit, rectifier, severity,
     * deadline and send time are all present.
     */
    public int judgeNull() {
        String topicTitel = processTitleEt.getText().toString().trim();         // 标题
        if (TextUtils.isEmpty(topicTitel)) {
            showShortToast("请输入标题！");
            return -1;
        }
        int selectSendForm = sendTypeSpinner.getSelectedItemPosition();     // 发送方式
        // Position 0 of the send form spinner is rejected, so only positions 1 to 5 pass.
        if (selectSendForm < 1 || selectSendForm > 5) {
            showShortToast("请选择流程的发送形式！");
            return -1;
        }

        // problemType stays -1 until a problem type radio is checked or an existing record
        // supplies one.
        if (problemType == -1) {
            showShortToast("请选择流程的类型！");
            return -1;
        }

        // addressId starts empty, so a location must be picked or loaded from an existing process.
        if (TextUtils.isEmpty(addressId)) {
            showShortToast("请选择位置！");
            return -1;
        }

        if (TextUtils.isEmpty(processRecifyUnitId)) {
            showShortToast("请选择负责单位！");
            return -1;
        }

        if (TextUtils.isEmpty(processRecifyUserId)) {
            showShortToast("请选择整改人！");
            return -1;
        }

        if (TextUtils.isEmpty(severity)) {
            showShortToast("请选择严重度！");
            return -1;
        }

        // Deadline date and time are both required; only the pickers or showData set them.
        String timeText = timeTv.getText().toString();
        String dateText = dateTv.getText().toString();
        if (TextUtils.isEmpty(timeText) || TextUtils.isEmpty(dateText)) {
            showShortToast("请填写时限");
            return -1;
        }

        String senddataTime = followw_basic_senddata.getText().toString();
        String currentoment = followw_basic_sendtime.getText().toString();
        if (TextUtils.isEmpty(currentoment) || TextUtils.isEmpty(senddataTime)) {
            showShortToast("请填写发送时间");
            return -1;
        }
        return 1;
    }

    /**
     * Builds the process model from the form. When editing, it updates the same object the host
     * activity holds, so the changes show there too. Otherwise it creates a new process with a
     * fresh UUID and stores that UUID in uuid for getProcessRecord.
     */
    public com.bratenor.nsc1.db.model.Process getProcess() {
        com.bratenor.nsc1.db.model.Process mProcess1 = null;
        if (mod) {
            mProcess1 = mProcess;
            mProcess1.setId(mProcess.getId());
        } else {
            mProcess1 = new com.bratenor.nsc1.db.model.Process();
            uuid = Utils.getUUID();
            mProcess1.setId(uuid);
        }
        // The project id always comes from the global AuthUtil value, even when editing.
        mProcess1.setProId(AuthUtil.PROID);

        mProcess1.setAddressId(addressId);                    // 流程的位置 ID  addressId
        mProcess1.setAddresInfo(addressInfo);                 // 流程位置信息 存入数据库
        mProcess1.setExtendInfo(CommonUtils.generateGsonStr(locationTv.getText().toString()));  // 流程的位置信息

        // Both type and stage are fixed at 2 for processes built here.
        mProcess1.setProcessType(2);  // 流程的类型  2
        mProcess1.setProcessStage(2);  // 流程阶段     2
        // The publisher is set only for new processes, so editing keeps the original one.
        if (!mod) {
            mProcess1.setProcessPublishers(AuthUtil.USERID);      // 发起人
        }
        // The master is overwritten with the current user on every call.
        mProcess1.setProcessMasters(AuthUtil.USERID);           // 流程负责人

        mProcess1.setProcessRecifyUsers(processRecifyUserId);         // 整改人
        mProcess1.setProcessRecifyUnits(processRecifyUnitId);         // 整改单位
        // The review user field takes the returned ProjectUser's getUserId(). When no user is
        // found, the field is left unset.
        ProjectUser projectUser = dbStoreHelper.findUserIdByProId(AuthUtil.PROID);   // 查询出，具有审核权限的 人，即审核人
        if (projectUser != null) {
            mProcess1.setRecifyReviewUsers(projectUser.getUserId());                // 审核人
        }
        // Times are rebuilt from the text fields with the seconds set to :00, so send date D and
        // time 09:15 give D 09:15:00.
        mProcess1.setBeginTime(followw_basic_senddata.getText().toString() + " " + followw_basic_sendtime.getText().toString() + ":00");    // 流程的发送时间

        mProcess1.setRequiredEndTime(dateTv.getText().toString() + " " + timeTv.getText().toString() + ":00");   // 流程要求的完成时间
        mProcess1.setEndTime("");                                                       //预计整改完成时间

        /** 标题  appTitle **/
        mProcess1.setProcessTitle(processTitleEt.getText().toString());
        /** 流程的位置信息  **/
        mProcess1.setExtendInfo(CommonUtils.generateGsonStr(locationTv.getText().toString()));
        // Create time, user and IP are set only for new processes. The modify and local-modify
        // fields are refreshed on every call, and the local state is always ADD.
        if (!mod) {
            mProcess1.setCreateTime(Utils.getCurrentDateStr());
            mProcess1.setCreateUserName(AuthUtil.USERID);
            mProcess1.setCreateIp(Utils.getLocalHostIp());
        }
        mProcess1.setModifyUserName(AuthUtil.USERID);
        mProcess1.setModifyTime(Utils.getCurrentDateStr());
        mProcess1.setModifyIp(Utils.getLocalHostIp());
        mProcess1.setLocalModifyUserName(AuthUtil.USERID);
        mProcess1.setLocalModifyTime(Utils.getCurrentDateStr());
        mProcess1.setLocalModifyState("ADD");

        return mProcess1;
    }

    /**
     * Builds the follow-up record. When editing, it reloads the stored record for the process and
     * keeps its id, or creates a new one linked to the process if none exists. A new entry gets a
     * new record linked to uuid, so getProcess must run first or the process id is null.
     */
    public ProcessRecord getProcessRecord() {
        ProcessRecord processRecord = null;
        if (mod) {
            processRecord = dbStoreHelper
                    .getFollowProcessRecord(mProcess.getId());
            if (processRecord != null) {
                processRecord.setId(processRecord.getId());
                processRecord.setProcessId(mProcess.getId());
            } else {
                processRecord = new ProcessRecord();
                processRecord.setId(Utils.getUUID());
                processRecord.setProcessId(mProcess.getId());
            }
        } else {
            processRecord = new ProcessRecord();
            processRecord.setId(Utils.getUUID());
            processRecord.setProcessId(uuid);
        }
        processRecord.setProId(AuthUtil.PROID);
        processRecord.setWeather("");
        /** 流程的现场位置 关联表 id  **/
        processRecord.setAddressId(addressId);
        /** 流程的位置信息  **/
        processRecord.setAddresInfo(addressInfo);

        processRecord.setProcessType(2);  // 流程的类型  2
        processRecord.setProcessStage(2);  // 流程阶段     2
        // Recorder and master are set to the current user on every call, even when editing.
        processRecord.setRecordUser(AuthUtil.USERID);         // 记录人  ，ID
        processRecord.setProblemType(problemType);                                                  // 流程的问题类型
        processRecord.setRecordMaster(AuthUtil.USERID);             // 流程负责人
        processRecord.setRecifyUser(processRecifyUserId);             // 整改人
        processRecord.setRecifyUnit(processRecifyUnitId);             // 整改单位
        processRecord.setSeverity(severity);

        /** 预计整改完成时间 **/
        processRecord.setEndTime(dateTv.getText().toString() + " " + timeTv.getText().toString() + ":00");                     // 限期
        processRecord.setSendTime(followw_basic_senddata.getText().toString() + " " + followw_basic_sendtime.getText().toString() + ":00");  // 发送地时间，

        int selectSendForm = sendTypeSpinner.getSelectedItemPosition();
        // Send type is written only for positions 1 to 4. Position 0, or 5 and above, leaves the
        // record's send type as it was, which for a reloaded record is its stored value.
        if (selectSendForm < 1 || selectSendForm >= 5) {

        } else {
            processRecord.setSendType(selectSendForm + "");        // 发送形式
        }
        processRecord.setProcessTitle(processTitleEt.getText().toString());      // 标题
        processRecord.setProcessContent(miaoShuEt.getText().toString());               // 描述
        processRecord.setProcessRequired(yaoQiuEt.getText().toString())                 // 要求
        ;
        processRecord.setProcessDesc("");                                       // 整改信息
        processRecord.setSubmittors("");
        processRecord.setPutUser("");

        // The review user comes from the same project lookup as in getProcess and is left unset
        // when none is found.
        ProjectUser projectUser = dbStoreHelper.findUserIdByProId(AuthUtil.PROID);   // 查询出，具有审核权限的 人，即审核人
        if (projectUser != null) {
            processRecord.setReviewUser(projectUser.getUserId());           // 审核人
        }
        processRecord.setReviewOpinion("");                                     // 审核意见
        // The review opinion is cleared and the review state reset to 0 on every build, edits
        // included.
        processRecord.setReviewState(0);                                       // 审核状态
        // 附件 。
        processRecord.setFileinfos(Bimp.getAttachmentJsonStr());
        processRecord.setExtendInfo("");

        // Unlike in getProcess, the create fields are overwritten on every call, even for an
        // existing record.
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

    @Override
    public void onClick(View v) {

        // Each tap flips the description section between shown and hidden and swaps the arrow
        // icon.
        if (new_relative == v) {                // 描述
            if (miaoShuExpanded == 0) {
                new_linear.setVisibility(View.VISIBLE);

                new_miao_shu.setImageResource(R.drawable.down_jiantou_29);
                miaoShuExpanded = 1;
            } else {
                new_linear.setVisibility(View.GONE);

                new_miao_shu.setImageResource(R.drawable.jiantou_29_1);
                miaoShuExpanded = 0;
            }
        }

        // The requirement toggle runs the other way: the first tap hides the section.
        if (new_relative2 == v) {
            if (yaoQiuExpanded == 0) {
                new_linear2.setVisibility(View.GONE);
                new_yao_qiu.setImageResource(R.drawable.jiantou_29_1);
                yaoQiuExpanded = 1;
            } else {
                new_linear2.setVisibility(View.VISIBLE);
                new_yao_qiu.setImageResource(R.drawable.down_jiantou_29);
                yaoQiuExpanded = 0;
            }
        }

        // Passes the current location data so the picker can start from it; the result returns to
        // onActivityResult under request code 1011.
        if (ditu == v) {     // 地图
            Intent intent = new Intent(mContext, SelectLocationActivity.class);
            intent.putExtra("main", 11); // 地图界面
            intent.putExtra("AddressInfo", addressInfo);
            intent.putExtra("address_Id", addressId);
            intent.putExtra("location_Info", locationTv.getText().toString());
            startActivityForResult(intent, 1011);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1012 for request 1011 updates the location; other results leave it
        // unchanged. Missing coordinates default to -1. For latitude 30.5 and longitude 120.1,
        // addressInfo becomes {'height':'0','long':'120.1','lat':'30.5'}.
        if (requestCode == 1011 && resultCode == 1012) {
            double latitude = data.getDoubleExtra("latitude", -1);
            double longitude = data.getDoubleExtra("longitude", -1);
            addressInfo = "{'height':'" + 0 + "','long':'" + longitude + "','lat':'" + latitude + "'}";

            addressId = data.getStringExtra("addressId");
            String locationString = data.getStringExtra("locationInfo");
            locationTv.setText(locationString);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires the radio groups, the four date and time pickers and both spinners to the fields that
     * judgeNull and the getters read.
     */
    public void setEvents() {
        problemTypeRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to problemType 1 to 4; any other id leaves it
                // unchanged.
                switch (checkedId) {
                    case R.id.radio_button_XunShi:
                        problemType = 1;
                        break;

                    case R.id.radio_button_PangZhan:
                        problemType = 2;
                        break;

                    case R.id.radio_button_AnQuan:
                        problemType = 3;
                        break;

                    case R.id.radio_button_QiTa:
                        problemType = 4;
                        break;
                    default:
                        break;
                }
            }
        });

        severityRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_button_YiBan:
                        severity = "一般";
                        break;
                    case R.id.radio_button_YanZhong:
                        severity = "严重";
                        break;
                    default:
                        break;
                }
            }
        });

        // All four pickers share dateAndTime, so each opens at the last value chosen in any of
        // them. For example, once a send date is picked, the deadline date dialog starts on that
        // date.
        followw_basic_senddata.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, dateListener2,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        followw_basic_sendtime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(mContext, timeListener2, dateAndTime
                        .get(Calendar.HOUR_OF_DAY), dateAndTime
                        .get(Calendar.MINUTE), true).show();
            }
        });
        dateTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, dateListener,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        timeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(mContext, timeListener, dateAndTime
                        .get(Calendar.HOUR_OF_DAY), dateAndTime
                        .get(Calendar.MINUTE), true).show();
            }
        });


        unitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the unit id at the selected position, then reloads that unit's rectifiers.
                // The user adapter is created on the first selection and refilled after that.
                processRecifyUnitId = unitAdapter.getProjectUnitId(unitSpinner.getSelectedItemPosition());
                if (!TextUtils.isEmpty(processRecifyUnitId)) {
                    recifyUsers = dbStoreHelper.getRecifyUserOnProId(AuthUtil.PROID, processRecifyUnitId);
                    if (userAdapter == null) {
                        userAdapter = new UserAdapter(mContext, recifyUsers);
                        amendSpinner.setAdapter(userAdapter);
                    } else {
                        userAdapter.setData(recifyUsers);
                    }

                    // When editing, the first unit selection with a non-empty unit id also
                    // preselects the saved rectifier through showPeople; count then stops later
                    // unit changes from doing it again.
                    if (count == 0 && mod) {
                        showPeople();
                        count++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        amendSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps processRecifyUserId in step with the rectifier spinner's current position.
                processRecifyUserId = userAdapter.getProjectUserId(amendSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Finds the saved rectifier id among the current unit's users and selects the position one
     * past the matched index. If no user matches, the index stays 0, so position 1 is selected.
     */
    protected void showPeople() {
        if (!TextUtils.isEmpty(processRecifyUsers)) {
            int defaultIndex = 0;
            for (int i = 0; i < recifyUsers.size(); i++) {
                String unitId = recifyUsers.get(i).getUserId();
                if (processRecifyUsers.equals(unitId)) {
                    defaultIndex = i;
                    break;
                }
            }
            if (recifyUsers != null && recifyUsers.size() > 0) {
                amendSpinner.setSelection(defaultIndex + 1);
            }
        }
    }

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Deadline date picker: writes the chosen day into the shared calendar and shows it as
            // yyyy-MM-dd.
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(dateTv, "yyyy-MM-dd");
        }
    };

    DatePickerDialog.OnDateSetListener dateListener2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Send date picker: works like dateListener but updates the send date field.
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(followw_basic_senddata, "yyyy-MM-dd");
        }
    };
    /**
     * 条目4， 限期时间
     */
    TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(
                TimePicker view, int hourOfDay, int minute) {
            // Stores hour and minute in the shared calendar and shows them in 24-hour HH:mm, so
            // hour 9 and minute 5 display as 09:05.
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            updateLabel(timeTv, "HH:mm");
        }
    };
    /**
     * 条目6， 发送时间
     */
    TimePickerDialog.OnTimeSetListener timeListener2 = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(
                TimePicker view, int hourOfDay, int minute) {
            // Send time picker: works like timeListener but updates the send time field.
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            updateLabel(followw_basic_sendtime, "HH:mm");
        }
    };

    /**
     * Formats the whole shared calendar with the given pattern in the device locale, so only the
     * fields the pattern names appear.
     */
    private void updateLabel(TextView tv, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        tv.setText(sdf.format(dateAndTime.getTime()));
    }

    /**
     * Title field, found in initView and read by judgeNull and both getters.
     */
    private EditText processTitleEt;
}
