/*
 * Drives the basic-information form for creating or editing a process and its process record.
 * initUI takes the process and entry type from the host AddMajorDubanActivity. initData then fills
 * the widgets with defaults when that process is null, or from the stored Process and its
 * ProcessRecord when it is not, and only afterwards wires the listeners. The listeners copy each
 * choice into fields such as problemType, severity, sendType, masterId and the rectification unit
 * and user. A caller checks judgeNull, then calls getProcess before getProcessRecord, because a
 * new record takes its process id from the process built there.
 */
package com.bratenor.nsc1.ui.fragment.majordomo.duban;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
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
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.duban.AddMajorDubanActivity;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as click listener for three fixed rows: the two collapsible section headers and the map
 * row that opens the location picker.
 */
public class NewbasicFragment extends BaseFragment implements
        OnClickListener {

    // 显示扩展
    private RelativeLayout new_relative, new_relative2;
    private LinearLayout new_linear, new_linear2;
    private ImageView new_miao_shu, new_yao_qiu;
    /**
     * 0 means the section is expanded and 1 that it is collapsed; each tap in onClick flips the
     * value, so the first tap collapses.
     */
    private int newMiaoShuCollapsed = 0;
    private int newYaoQiuCollapsed = 0;

    /**
     * Holds the send-type spinner position. judgeNull rejects 0, and position 4 hides
     * itemLinearLayout and makes the rectification unit and user optional and stored empty.
     */
    private int sendType = 0;

    /**
     * Stays -1 until a problem-type radio is picked, which judgeNull rejects; the radio listener
     * sets 1 to 4.
     */
    private int problemType = -1;

    private TextView createTimeTv;
    private TextView recorderTv;

    private TextView proNameTv;
    private Spinner masterSpinner;
    private Spinner sendTypeSpinner;
    private TextView sendDateTv;
    private TextView sendTimeTv;
    private LinearLayout itemLinearLayout;

    private TextView locationTv;// 地点
    private LinearLayout ditu;

    private RadioButton radio_button_XunShi;
    private RadioButton radio_button_PangZhan;
    private RadioButton radio_button_AnQuan;
    private RadioButton radio_button_QiTa;
    private RadioButton radio_button_YiBan;
    private RadioButton radio_button_YanZhong;

    private RadioGroup problemTypeRadio;
    private RadioGroup severityRadio;

    /**
     * Holds the severity label text written by the radio listener; it is stored verbatim in the
     * record and compared against "一般" when editing.
     */
    private String severity;// 严重程度

    private EditText processTitleEt;

    private EditText miaoShuEt;

    private EditText yaoQiuEt;

    private TextView timeTv;

    private TextView dateTv;

    private Spinner unitSpinner;

    private Spinner amendSpinner;

    /**
     * User id of the chosen person in charge, from the master spinner's adapter or, when editing,
     * from the stored process.
     */
    private String masterId;

    private String processRecifyUnitId;

    /**
     * Rectifier id saved on the existing process; showPeople uses it once to preselect the
     * rectifier spinner.
     */
    private String processRecifyUsers;

    private String processRecifyUserId;

    /**
     * Users of the currently selected rectification unit; reloaded on every unit selection and
     * searched by showPeople.
     */
    private List<ProjectUser> recifyUsers;

    private UnitAdapter unitAdapter;

    /**
     * Counts showPeople runs, so the saved rectifier is restored only on the first unit selection
     * and later unit changes by the user are not overridden.
     */
    protected int count;

    private UserAdapter userAdapter;

    private UserAdapter masterUserAdapter;

    /**
     * Null for a new form until getProcessRecord creates it; when editing it is the stored record
     * and is updated in place.
     */
    private ProcessRecord mProcessRecord;

    private Process process;

    /**
     * Set from the stored process or from the location picker result; judgeNull requires a
     * non-empty value.
     */
    private String addressId;

    /**
     * Coordinate string built in onActivityResult, or the stored value when editing.
     */
    private String addressInfo;

    /**
     * True when the host's enterType is 103; getProcess then keeps the publisher and creation
     * fields already on the process.
     */
    private boolean mod;

    @Override
    public int getContentView() {
        return R.layout.fragment_add_duban_basic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initUI();
    }

    private void initUI() {
        // The host must be an AddMajorDubanActivity or this cast throws. process and mod set here
        // decide which branch initData takes and how getProcess fills creation fields.
        AddMajorDubanActivity addMajorDubanActivity = (AddMajorDubanActivity) getActivity();
        process = addMajorDubanActivity.process;
        // Any enterType other than 103 leaves mod false and treats the form as a new entry.
        if (103 == addMajorDubanActivity.enterType) {// 修改
            mod = true;
        }

        proNameTv = (TextView) rootView.findViewById(R.id.pro_name_tv);

        createTimeTv = (TextView) rootView.findViewById(R.id.create_time_tv);

        problemTypeRadio = (RadioGroup) rootView
                .findViewById(R.id.follow_basic_radio);

        // 位置
        locationTv = (TextView) rootView.findViewById(R.id.location_tv);
        ditu = (LinearLayout) rootView.findViewById(R.id.ditu);

        radio_button_XunShi = (RadioButton) rootView
                .findViewById(R.id.radio_button_XunShi);
        radio_button_PangZhan = (RadioButton) rootView
                .findViewById(R.id.radio_button_PangZhan);
        radio_button_AnQuan = (RadioButton) rootView
                .findViewById(R.id.radio_button_AnQuan);
        radio_button_QiTa = (RadioButton) rootView
                .findViewById(R.id.radio_button_QiTa);
        radio_button_YiBan = (RadioButton) rootView
                .findViewById(R.id.radio_button_YiBan);
        radio_button_YanZhong = (RadioButton) rootView
                .findViewById(R.id.radio_button_YanZhong);

        sendTypeSpinner = (Spinner) rootView.findViewById(R.id.spinner);

        recorderTv = (TextView) rootView
                .findViewById(R.id.follow_basic_majordomo);

        masterSpinner = (Spinner) rootView.findViewById(R.id.follow_basic_fuze);

        processTitleEt = (EditText) rootView
                .findViewById(R.id.follow_basic_edit_title);

        // 扩展
        miaoShuEt = (EditText) rootView.findViewById(R.id.follow_basic_edit_MiaoShu);
        yaoQiuEt = (EditText) rootView.findViewById(R.id.follow_basic_edit_YaoQiu);

        new_relative = (RelativeLayout) rootView.findViewById(R.id.new_relative);
        new_relative2 = (RelativeLayout) rootView
                .findViewById(R.id.new_relative2);

        new_miao_shu = (ImageView) rootView.findViewById(R.id.new_miao_shu);
        new_yao_qiu = (ImageView) rootView.findViewById(R.id.new_yao_qiu);

        new_linear = (LinearLayout) rootView.findViewById(R.id.new_linear);
        new_linear2 = (LinearLayout) rootView.findViewById(R.id.new_linear2);

        dateTv = (TextView) rootView.findViewById(R.id.setyear);
        timeTv = (TextView) rootView.findViewById(R.id.setTime);

        unitSpinner = (Spinner) rootView.findViewById(R.id.spinner_danwei);
        amendSpinner = (Spinner) rootView.findViewById(R.id.spinner_amend);

        // 严重程度
        severityRadio = (RadioGroup) rootView.findViewById(R.id.radio_severity);

        sendTimeTv = (TextView) rootView.findViewById(R.id.send_time_tv);
        sendDateTv = (TextView) rootView.findViewById(R.id.send_date_tv);
        itemLinearLayout = (LinearLayout) rootView.findViewById(R.id.item_linear_layout);

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        new_relative.setOnClickListener(this);
        new_relative2.setOnClickListener(this);
        ditu.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // New-form branch: the project name, recorder and times come from the logged-in user and
        // the current clock rather than from a stored process.
        if (null == process) {
            User user = DBStoreHelper.getInstance(mContext).getUser(AuthUtil.USERID);
            if (null != user) {
                recorderTv.setText(user.getRealName());
            }

            Project pro = DBStoreHelper.getInstance(mContext).getProject(
                    AuthUtil.PROID);
            if (null != pro) {
                proNameTv.setText(StringUtil.trim(pro.getProjectName()));
            }

            createTimeTv.setText(Utils.getCurrentDateStr());
            sendTimeTv.setText(Utils.getCurrentDateStr());
            // The deadline labels get only hints. judgeNull reads the text and not the hint, so a
            // deadline must be picked before saving.
            dateTv.setHint("选择日期");
            timeTv.setHint("选择时间");

            // The send time is split into a day and an HH:mm label, so getProcess and
            // getProcessRecord can rejoin them as day, space, time and ":00".
            sendDateTv.setText(Utils.getCurrentDayStr());
            sendTimeTv.setText(Utils.getCurrentTime("HH:mm"));

            // Loads this project's units of type "UNIT_02". When the query returns null,
            // unitAdapter stays null and the spinner is given no adapter.
            List<ProjectUnit> recifyUnits = dbStoreHelper.getProjectUnitOnProId(
                    AuthUtil.PROID, "UNIT_02");
            if (null != recifyUnits) {
                unitAdapter = new UnitAdapter(mContext, recifyUnits);
            }
            unitSpinner.setAdapter(unitAdapter);

            List<ProjectUser> masterProjectUsers = dbStoreHelper.findSuperUsersIdByProId(AuthUtil.PROID);

            masterUserAdapter = new UserAdapter(mContext, masterProjectUsers);
            masterSpinner.setAdapter(masterUserAdapter);

            // Non-empty values of the shared ConstantValue strings prefill the description and
            // title; empty or null values leave the fields as they are.
            String infos = ConstantValue.infos;
            String content = ConstantValue.content;
            if (!TextUtils.isEmpty(infos)) {
                miaoShuEt.setText(infos);
            }
            if (!TextUtils.isEmpty(content)) {
                processTitleEt.setText(content);
            }

        } else {
            // Edit branch: the recorder is the stored process's publisher rather than the
            // logged-in user.
            User user = dbStoreHelper.getUser(process.getProcessPublishers());
            if (null != user) {
                recorderTv.setText(user.getRealName());
            }
            Project pro = DBStoreHelper.getInstance(mContext).getProject(process.getProId());
            if (null != pro) {
                proNameTv.setText(StringUtil.trim(pro.getProjectName()));
            }

            createTimeTv.setText(process.getCreateTime());

            // The location label text is taken from the process's extendInfo through CommonUtils;
            // getProcess writes that field back from the same label.
            locationTv.setText(CommonUtils.getAddressTextFromJson(process.getExtendInfo()));

            List<ProjectUser> masterProjectUsers = dbStoreHelper.findSuperUsersIdByProId(AuthUtil.PROID);

            masterUserAdapter = new UserAdapter(mContext, masterProjectUsers);
            masterSpinner.setAdapter(masterUserAdapter);
            masterId = process.getProcessMasters();
            // The position passed is the matching list index plus one, the same offset showPeople
            // uses. If masterId matches index 2, position 3 is selected; with no match, masterItem
            // stays 0 and position 1 is selected.
            if (null != masterId) {
                if (null != masterProjectUsers) {
                    int masterItem = 0;
                    int size = masterProjectUsers.size();
                    for (int i = 0; i < size; i++) {
                        if (masterId.equals(masterProjectUsers.get(i).getUserId())) {
                            masterItem = i;
                            break;
                        }
                    }
                    masterSpinner.setSelection(masterItem + 1);
                }
            }

            addressId = process.getAddressId();
            addressInfo = process.getAddresInfo();
            processTitleEt.setText(process.getProcessTitle());

            // Record fields, the deadline and the unit spinner are filled only when a record
            // exists for this process id; otherwise they stay at their layout defaults.
            mProcessRecord = dbStoreHelper.getFollowProcessRecord(process.getId());
            if (null != mProcessRecord) {
                miaoShuEt.setText(mProcessRecord.getProcessContent());
                yaoQiuEt.setText(mProcessRecord.getProcessRequired());

                // The stored send type is the spinner position written by getProcessRecord as
                // sendType plus "". A non-numeric value makes parseInt throw
                // NumberFormatException.
                String sendTypeStr = mProcessRecord.getSendType();
                if (!TextUtils.isEmpty(sendTypeStr)) {
                    int type = Integer.parseInt(sendTypeStr);
                    sendTypeSpinner.setSelection(type);
                }

                // The radio listeners are attached only in setEvents, after this branch, so
                // problemType and severity are copied here directly instead of through the checked
                // callbacks.
                problemType = mProcessRecord.getProblemType();

                // Values 1 to 3 map to their buttons; any other value, including 4, checks the
                // last problem-type button.
                if (problemType == 1) {
                    radio_button_XunShi.setChecked(true);
                } else if (problemType == 2) {
                    radio_button_PangZhan.setChecked(true);
                } else if (problemType == 3) {
                    radio_button_AnQuan.setChecked(true);
                } else {
                    radio_button_QiTa.setChecked(true);
                }

                severity = mProcessRecord.getSeverity();

                // Splits the stored begin time on the space into date and time, and keeps only
                // hours and minutes: a time part of "08:30:00" shows as "08:30". A value without a
                // space leaves the default labels.
                String beginTime = process.getBeginTime();
                if (beginTime.contains(" ")) {
                    String[] split = beginTime.split(" ");
                    sendDateTv.setText(split[0]);
                    if (split[1].contains(":")) {
                        String[] timeSplit = split[1].split(":");
                        sendTimeTv.setText(timeSplit[0] + ":" + timeSplit[1]);
                    }
                }

                // Only the exact text "一般" selects the first button; anything else, including
                // null, checks the other severity button.
                if ("一般".equals(severity)) {
                    radio_button_YiBan.setChecked(true);
                } else {
                    radio_button_YanZhong.setChecked(true);
                }

                // The record's end time holds the deadline and is split into the deadline labels
                // the same way as the begin time.
                String endTime = mProcessRecord.getEndTime();
                if (endTime.contains(" ")) {
                    String[] split = endTime.split(" ");
                    dateTv.setText(split[0]);
                    if (split[1].contains(":")) {
                        String[] timeSplit = split[1].split(":");
                        timeTv.setText(timeSplit[0] + ":" + timeSplit[1]);
                    }
                }

                // Unlike the master and rectifier spinners, the unit spinner gets the plain list
                // index with no +1 offset, and an unmatched unit id selects index 0.
                List<ProjectUnit> recifyUnits = dbStoreHelper
                        .getProjectUnitOnProId(AuthUtil.PROID, "UNIT_02");
                unitAdapter = new UnitAdapter(mContext, recifyUnits);
                unitSpinner.setAdapter(unitAdapter);
                int selectItem = 0;
                String processRecifyUnits = process.getProcessRecifyUnits();
                // Kept for showPeople, which runs when the unit spinner reports its first
                // selection after the listeners are attached.
                processRecifyUsers = process.getProcessRecifyUsers();
                if (null != recifyUnits) {
                    int size = recifyUnits.size();
                    for (int i = 0; i < size; i++) {
                        if (processRecifyUnits.equals(recifyUnits.get(i).getId())) {
                            selectItem = i;
                            break;
                        }
                    }
                    if (null != recifyUnits && recifyUnits.size() > 0) {
                        unitSpinner.setSelection(selectItem);
                    }
                }
            }

        }

        // Runs after both branches, so the programmatic selections above are in place before any
        // listener is attached.
        setEvents();
    }

    public void setEvents() {

        // Maps each problem-type button to 1 to 4, matching the values the edit branch turns back
        // into checked buttons.
        problemTypeRadio
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                }
            }
        });

        // All four pickers open at the shared dateAndTime calendar, so each dialog starts from
        // whatever was last picked in any of them.
        dateTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog dpd = new DatePickerDialog(mContext, dateListener,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH));
                dpd.setCanceledOnTouchOutside(false);
                dpd.show();

            }
        });

        timeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The final argument true selects a 24-hour clock, matching the HH:mm pattern used
                // for the label.
                TimePickerDialog tpd = new TimePickerDialog(mContext, timeListener,
                        dateAndTime.get(Calendar.HOUR_OF_DAY),
                        dateAndTime.get(Calendar.MINUTE), true);// true为设置为24小时形式
                tpd.setCanceledOnTouchOutside(false);
                tpd.show();

            }
        });

        sendDateTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePickerDialog dpd = new DatePickerDialog(mContext, dateListener2,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH));
                dpd.setCanceledOnTouchOutside(false);
                dpd.show();

            }
        });

        sendTimeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                TimePickerDialog tpd = new TimePickerDialog(mContext, timeListener2,
                        dateAndTime.get(Calendar.HOUR_OF_DAY),
                        dateAndTime.get(Calendar.MINUTE), true);// true为设置为24小时形式
                tpd.setCanceledOnTouchOutside(false);
                tpd.show();

            }
        });

        unitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Each unit selection reloads that unit's users into the rectifier spinner. The
                // adapter is created on the first call and refreshed with setData afterwards. An
                // empty unit id from the adapter leaves the rectifier list unchanged.
                processRecifyUnitId = unitAdapter.getProjectUnitId(position);
                if (!TextUtils.isEmpty(processRecifyUnitId)) {
                    recifyUsers = dbStoreHelper.getRecifyUserOnProId(
                            AuthUtil.PROID, processRecifyUnitId);
                    if (null == userAdapter) {
                        userAdapter = new UserAdapter(mContext, recifyUsers);
                        amendSpinner.setAdapter(userAdapter);
                    } else {
                        userAdapter.setData(recifyUsers);
                    }
                    // In edit mode only, the first unit selection restores the saved rectifier;
                    // count then prevents later unit changes from resetting the user's choice.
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
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Reads the user id from userAdapter at this position; the value may be empty,
                // which judgeNull rejects unless sendType is 4.
                processRecifyUserId = userAdapter.getProjectUserId(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        masterSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Replaces the masterId restored from the stored process with whatever position
                // the master spinner reports.
                masterId = masterUserAdapter.getProjectUserId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sendTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 4 hides itemLinearLayout, and any other position shows it again; the
                // visibility check skips redundant updates.
                sendType = position;
                if (position == 4) {
                    itemLinearLayout.setVisibility(View.GONE);
                } else {
                    if (itemLinearLayout.getVisibility() != View.VISIBLE) {
                        itemLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 选中已保存的整改人
     */
    protected void showPeople() {

        // Searches the current unit's users for the saved rectifier id and selects the match index
        // plus one; with no match, position 1 is selected. Nothing happens when no saved id
        // exists.
        if (!TextUtils.isEmpty(processRecifyUsers)) {
            int selectItem = 0;
            int size = recifyUsers.size();
            for (int i = 0; i < size; i++) {
                String userId = recifyUsers.get(i).getUserId();
                if (processRecifyUsers.equals(userId)) {
                    selectItem = i;
                    break;
                }
            }
            if (null != recifyUsers && recifyUsers.size() > 0) {
                amendSpinner.setSelection(selectItem + 1);
            }
        }
    }

    /**
     * Writes the picked deadline date into the shared calendar and shows it as yyyy-MM-dd.
     */
    private OnDateSetListener dateListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(dateTv, "yyyy-MM-dd");
        }
    };

    /**
     * Writes the picked deadline hour and minute into the shared calendar and shows them as HH:mm.
     */
    private OnTimeSetListener timeListener = new OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            updateLabel(timeTv, "HH:mm");
        }
    };

    /**
     * Same as dateListener but for the send date; because the calendar is shared, it also moves
     * the deadline picker's starting date.
     */
    private OnDateSetListener dateListener2 = new OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(sendDateTv, "yyyy-MM-dd");
        }
    };

    /**
     * Sets the send time label from the shared calendar, which the deadline time picker also
     * writes to.
     */
    private OnTimeSetListener timeListener2 = new OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            updateLabel(sendTimeTv, "HH:mm");
        }
    };

    /**
     * Formats the entire shared calendar with the given pattern, so the pattern alone decides
     * which part appears: hour 9 and minute 5 with "HH:mm" give "09:05".
     */
    private void updateLabel(TextView tv, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        tv.setText(sdf.format(dateAndTime.getTime()));
    }

    @SuppressWarnings("unused")
    DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance();
    /**
     * A single calendar, starting at the current moment, shared by all four pickers and
     * updateLabel.
     */
    private Calendar dateAndTime = Calendar.getInstance();

    /**
     * Runs the checks in order and stops at the first failure, showing its toast and returning -1;
     * returns 1 only when every check passes.
     */
    public int judgeNull() {
        String title = processTitleEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showShortToast("请输入流程的标题！");
            return -1;
        }
        if (problemType == -1) {
            showShortToast("请选择流程的类型！");
            return -1;
        }
        // Position 0 of the send-type spinner counts as no choice.
        if (sendType == 0){
            showShortToast("请选择流程的发送形式！");
            return -1;
        }
        if (TextUtils.isEmpty(addressId)) {
            showShortToast("请选择位置！");
            return -1;
        }
        if (TextUtils.isEmpty(masterId)) {
            showShortToast("请选择流程负责人！");
            return -1;
        }
        // The rectification unit and user are required for every send type except 4, which
        // getProcess and getProcessRecord store with both empty.
        if (sendType != 4 && TextUtils.isEmpty(processRecifyUnitId)) {
            showShortToast("请选择负责单位！");
            return -1;
        }
        if (sendType != 4 && TextUtils.isEmpty(processRecifyUserId)) {
            showShortToast("请选择整改人！");
            return -1;
        }
        if (TextUtils.isEmpty(severity)) {
            showShortToast("请选择严重度！");
            return -1;
        }
        // Both deadline labels must hold text; in the new-form branch they carry only hints until
        // a picker sets them.
        String timeText = timeTv.getText().toString();
        String dateText = dateTv.getText().toString();
        if (TextUtils.isEmpty(timeText) || TextUtils.isEmpty(dateText)) {
            showShortToast("请填写时限");
            return -1;
        }
        return 1;
    }

    /**
     * Creates a Process with a fresh UUID when none came from the host; otherwise it updates the
     * host's instance in place. In both cases this field then refers to the returned object, which
     * getProcessRecord relies on.
     */
    public Process getProcess() {
        if (null == process) {
            process = new Process();
            process.setId(Utils.getUUID());
        }
        process.setProId(AuthUtil.PROID);
        process.setAddressId(addressId);
        process.setAddresInfo(addressInfo);
        process.setProcessType(1);
        process.setProcessStage(3);
        if (!mod) {
            process.setProcessPublishers(AuthUtil.USERID);
        }
        process.setProcessMasters(masterId);
        // Send type 4 stores empty strings for the rectifier and unit, even if one was picked
        // earlier.
        if (sendType == 4){
            process.setProcessRecifyUsers("");
            process.setProcessRecifyUnits("");
        }else {
            process.setProcessRecifyUsers(processRecifyUserId);
            process.setProcessRecifyUnits(processRecifyUnitId);
        }

        // The review user is looked up for the current project, and the field is left as it was
        // when that lookup returns null.
        ProjectUser reviewUser = dbStoreHelper.findUserIdByProId(AuthUtil.PROID);
        if (null != reviewUser) {
            process.setRecifyReviewUsers(reviewUser.getUserId());
        }
        // Rebuilds the timestamps from the labels plus ":00": a date label, a space and "09:05"
        // give that date followed by "09:05:00", the form initData splits back.
        process.setBeginTime(sendDateTv.getText().toString() + " " + sendTimeTv.getText() + ":00");
        process.setRequiredEndTime(dateTv.getText().toString() + " "
                + timeTv.getText() + ":00");
        process.setEndTime("");
        process.setProcessTitle(processTitleEt.getText().toString());
        process.setExtendInfo(CommonUtils.generateGsonStr(locationTv.getText().toString()));
        // Creation fields are written only for a new process, so editing keeps the original
        // creator, time and IP.
        if (!mod) {
            process.setCreateTime(Utils.getCurrentDateStr());
            process.setCreateUserName(AuthUtil.USERID);
            process.setCreateIp(Utils.getLocalHostIp());
        }
        process.setModifyUserName(AuthUtil.USERID);
        process.setModifyTime(Utils.getCurrentDateStr());
        process.setModifyIp(Utils.getLocalHostIp());
        process.setLocalModifyUserName(AuthUtil.USERID);
        process.setLocalModifyTime(Utils.getCurrentDateStr());
        // The local state is set to "ADD" in both new and edit mode.
        process.setLocalModifyState("ADD");
        return process;
    }

    /**
     * For a new record, process.getId() links it to the process, so getProcess must have run first
     * when no process came from the host. Unlike getProcess, this overwrites the creation fields
     * even in edit mode.
     */
    public ProcessRecord getProcessRecord() {

        if (null == mProcessRecord) {
            mProcessRecord = new ProcessRecord();
            mProcessRecord.setId(Utils.getUUID());
            mProcessRecord.setProcessId(process.getId());
        }
        mProcessRecord.setProId(AuthUtil.PROID);
        mProcessRecord.setWeather("");
        mProcessRecord.setAddressId(addressId);
        mProcessRecord.setAddresInfo(addressInfo);
        mProcessRecord.setProcessType(1);
        mProcessRecord.setProcessStage(3);
        mProcessRecord.setRecordUser(AuthUtil.USERID);
        mProcessRecord.setProblemType(problemType);
        mProcessRecord.setRecordMaster(masterId);
        if (sendType == 4){
            mProcessRecord.setRecifyUser("");
            mProcessRecord.setRecifyUnit("");
        }else {
            mProcessRecord.setRecifyUser(processRecifyUserId);
            mProcessRecord.setRecifyUnit(processRecifyUnitId);
        }
        mProcessRecord.setSeverity(severity);
        mProcessRecord.setEndTime(dateTv.getText().toString() + " "
                + timeTv.getText() + ":00");
        mProcessRecord.setSendTime(sendDateTv.getText().toString() + " "
                + sendTimeTv.getText() + ":00");
        // Stores the spinner position as a string; initData parses it back to reselect the
        // spinner.
        mProcessRecord.setSendType(sendType + "");
        mProcessRecord.setProcessTitle(processTitleEt.getText().toString());
        mProcessRecord.setProcessContent(miaoShuEt.getText().toString());
        mProcessRecord.setProcessRequired(yaoQiuEt.getText().toString());
        mProcessRecord.setProcessDesc("");
        mProcessRecord.setSubmittors("");
        mProcessRecord.setPutUser("");
        ProjectUser reviewUser = dbStoreHelper.findUserIdByProId(AuthUtil.PROID);
        if (null != reviewUser) {
            mProcessRecord.setReviewUser(reviewUser.getUserId());
        }
        mProcessRecord.setReviewOpinion("");
        mProcessRecord.setReviewState(0);
        // The attachment list comes from Bimp's shared state rather than from this form's widgets.
        mProcessRecord.setFileinfos(Bimp.getAttachmentJsonStr());
        mProcessRecord.setExtendInfo("");
        mProcessRecord.setCreateTime(Utils.getCurrentDateStr());
        mProcessRecord.setCreateUserName(AuthUtil.USERID);
        mProcessRecord.setCreateIp(Utils.getLocalHostIp());
        mProcessRecord.setModifyUserName(AuthUtil.USERID);
        mProcessRecord.setModifyTime(Utils.getCurrentDateStr());
        mProcessRecord.setModifyIp(Utils.getLocalHostIp());
        mProcessRecord.setLocalModifyUserName(AuthUtil.USERID);
        mProcessRecord.setLocalModifyTime(Utils.getCurrentDateStr());
        mProcessRecord.setLocalModifyState("ADD");
        return mProcessRecord;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_relative:
                // Collapsing hides the section and swaps the arrow icon; a second tap restores
                // both and resets the flag.
                if (newMiaoShuCollapsed == 0) {
                    new_linear.setVisibility(View.GONE);
                    new_miao_shu.setImageResource(R.drawable.jiantou_29_1);
                    newMiaoShuCollapsed = 1;
                } else {
                    new_linear.setVisibility(View.VISIBLE);
                    new_miao_shu.setImageResource(R.drawable.down_jiantou_29);
                    newMiaoShuCollapsed = 0;
                }
                break;
            case R.id.new_relative2:
                if (newYaoQiuCollapsed == 0) {
                    new_linear2.setVisibility(View.GONE);
                    new_yao_qiu.setImageResource(R.drawable.jiantou_29_1);
                    newYaoQiuCollapsed = 1;
                } else {
                    new_linear2.setVisibility(View.VISIBLE);
                    new_yao_qiu.setImageResource(R.drawable.down_jiantou_29);
                    newYaoQiuCollapsed = 0;
                }
                break;

            case R.id.ditu:
                // Passes the current address id, coordinates and label text to the location picker
                // and waits for the result under request code 1011.
                Intent intent = new Intent(mContext, SelectLocationActivity.class);
                intent.putExtra("main", 11);
                intent.putExtra("AddressInfo", addressInfo);
                intent.putExtra("address_Id", addressId);
                intent.putExtra("location_Info", locationTv.getText().toString());
                startActivityForResult(intent, 1011);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts the result only for request 1011 with result code 1012. Coordinates missing from
        // the intent default to -1. Longitude 1.5 and latitude 2.5 give
        // "{'height':'0','long':'1.5','lat':'2.5'}".
        if (requestCode == 1011 && resultCode == 1012) {
            double latitude = data.getDoubleExtra("latitude", -1);
            double longitude = data.getDoubleExtra("longitude", -1);
            addressInfo = "{'height':'0','long':'" + longitude + "','lat':'"
                    + latitude + "'}";
            // The address id and label replace any values restored from the stored process.
            addressId = data.getStringExtra("addressId");
            locationTv.setText(data.getStringExtra("locationInfo"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
