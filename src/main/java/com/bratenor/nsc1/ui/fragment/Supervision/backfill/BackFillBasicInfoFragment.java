/*
 * Shows and collects the basic information of a backfill supervision record: start and end date
 * and time, weather, region, construction unit, location, and the 楼, 层, 段 and key-process fields.
 * initView reads stored values from PangzhanUtil's CURRENT_DATA under "recordinfo_json/基本信息/..."
 * paths. It then lays out the screen for one of three modes taken from the host activity's
 * EDIT_TYPE extra: 101 locks the form, 103 reloads a stored record for editing, and 102 starts a
 * fresh entry. Spinner selection, the location picker result and the two date-time buttons update
 * the fields and labels. saveData2DB writes them back into CURRENT_DATA before handing off to the
 * base class.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.backfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.spinner.UnitAdapter;
import com.bratenor.nsc1.adapter.spinner.WeatherAdapter;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.DateTimePickDialogUtil;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.PangzhanTextWatcher;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.WeatherUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Views are bound in initView; addressId, addressInfo and proUnitName carry user choices between
 * actions until saveData2DB copies them into CURRENT_DATA.
 */
public class BackFillBasicInfoFragment extends BaseFragment implements View.OnClickListener{
    /** 补填基本信息 */
    private Spinner weatherSpinner,unitSpinner;
    /**
     * Display mode from the EDIT_TYPE extra: 101 locks the form, 103 reloads a stored record for
     * editing, and 102 starts a new record. 102 is also the value used when the extra is absent.
     */
    private int look;

    private UnitAdapter unitAdapter;
    private TextView backfill_basic_infostart_date_tv;
    private TextView backfill_basic_infostart_start_time;
    private TextView backfill_basic_infostart_end_date_tv;
    private TextView backfill_basic_infostart_end_time_tv;
    private EditText backfill_basic_info_other,backfill_basic_info_ceng ,backfill_basic_info_lou ,backfill_basic_info_duan;
    private TextView backfill_basic_info_Whole_supervision , backfill_basic_info_name ;
    private ImageView backfill_basic_infostart_generate_iv,backfill_basic_info_amend;

    /**
     * generate_iv opens the end-time picker and motify_iv opens the start-time picker; both are
     * wired in initEvents.
     */
    private ImageView generate_iv;
    private TextView start_date_tv;
    private TextView start_time_tv;
    private TextView end_date_tv;

    private TextView end_time_tv;
    private ImageView motify_iv;
    private EditText bianhao;
    private TextView locationTv;
    private ImageView locationSelectIv;
    /**
     * Address id and coordinate string. Mode 103 fills them from the host activity's record, and a
     * location picker result replaces them. They are forwarded to SelectLocationActivity and saved
     * under the top-level "addressid" and "addresinfo" keys.
     */
    private String addressId = "";
    private String addressInfo = "";
    private String locationInfo = "";
    private String startDateTime;
    private EditText area , danwei ;
    private TextView weatherTv ;
    private WeatherAdapter weatherAdapter;
    private List<WeatherBean> weatherBeans;
    /** 基本信息数据 */
    private String endDay = "";
    private String endTime = "";
    /**
     * Name of the unit last picked in unitSpinner. saveData2DB writes it to the 施工单位 key; the text
     * in the danwei field is not read when saving.
     */
    private String proUnitName;
    /**
     * Units for the project under AuthUtil.PROID. A list index equals the spinner position, which
     * both the selection listener and the mode-103 name match rely on.
     */
    private  List<ProjectUnit> projectUnits;
    @Override
    public void initView(Bundle savedInstanceState) {
        motify_iv = (ImageView) rootView.findViewById(R.id.motify_iv);
        generate_iv = (ImageView) rootView.findViewById(R.id.generate_iv);

        start_date_tv = (TextView) rootView.findViewById(R.id.start_date_tv);
        start_time_tv = (TextView) rootView.findViewById(R.id.start_time_tv);
        end_date_tv = (TextView) rootView.findViewById(R.id.end_date_tv);
        end_time_tv = (TextView) rootView.findViewById(R.id.end_time_tv);
        locationTv = (TextView) rootView.findViewById(R.id.location_tv);
        locationSelectIv = (ImageView) rootView.findViewById(R.id.location_select_iv);

        // Stored start time, trimmed. When it is empty, the split below is skipped and both start
        // labels stay blank.
        startDateTime = StringUtil.trim(PangzhanUtil.getStringValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "开始时间",
                PangzhanUtil.CURRENT_DATA));
        String startDate = "";
        String startTime = "";
        if (startDateTime.length() > 0) {
            // The same string is parsed twice with different patterns, once for the date part and
            // once for the time part; a stored time of 08:30:00 yields "08:30:00" for
            // start_time_tv.
            startDate = DateUtil.getValueFromDateStr(startDateTime,"yyyy-MM-dd");
            startTime = DateUtil.getValueFromDateStr(startDateTime,"HH:mm:ss");
        }
        start_date_tv.setText(startDate);
        start_time_tv.setText(startTime);

        bianhao = (EditText) rootView.findViewById(R.id.bianhao);
        backfill_basic_info_name = (TextView) rootView.findViewById(R.id.backfill_basic_info_name);
        danwei = (EditText) rootView.findViewById(R.id.danwei);

        backfill_basic_info_Whole_supervision = (TextView) rootView.findViewById(R.id.backfill_basic_info_Whole_supervision);

        // Supervisor and project name are shown from storage in every mode and are never written
        // back by saveData2DB.
        String xx = StringUtil.trim(PangzhanUtil.getStringValue(
                "recordinfo_json" + '/' + "基本信息" + '/' + "旁站监理人",PangzhanUtil.CURRENT_DATA));
        backfill_basic_info_Whole_supervision.setText("" +xx);
        String cc = StringUtil.trim(PangzhanUtil.getStringValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "工程名称", PangzhanUtil.CURRENT_DATA));
        backfill_basic_info_name.setText("" +cc);

        backfill_basic_info_lou = (EditText) rootView.findViewById(R.id.backfill_basic_info_lou);
        backfill_basic_info_ceng = (EditText) rootView.findViewById(R.id.backfill_basic_info_ceng);
        backfill_basic_info_duan = (EditText) rootView.findViewById(R.id.backfill_basic_info_duan);
        backfill_basic_info_other = (EditText) rootView.findViewById(R.id.backfill_basic_info_other);

        //小时天气select
        weatherSpinner = (Spinner) rootView.findViewById(R.id.weather_spinner);
        weatherTv = (TextView) rootView.findViewById(R.id.weather_tv);
        area = (EditText) rootView.findViewById(R.id.area);

        // Weather spinner is filled from WeatherUtils' list; in mode 103 its position is restored
        // from the stored 天气选择位置 value.
        weatherBeans = WeatherUtils.getWeatherList();
        weatherAdapter = new WeatherAdapter(mContext, weatherBeans);
        weatherSpinner.setAdapter(weatherAdapter);
        CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weatherBeans);

        //使用单位的
        unitSpinner = (Spinner) rootView.findViewById(R.id.spinner_danwei);
        projectUnits = dbStoreHelper.getProjectUnitOnProId(
                AuthUtil.PROID, "UNIT_02");
        unitAdapter = new UnitAdapter(mContext, projectUnits);
        unitSpinner.setAdapter(unitAdapter);
        // Each selection replaces proUnitName, including the one the spinner reports on its own
        // when first laid out.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProjectUnit projectUnit = projectUnits.get(position);
                proUnitName = projectUnit.getProUnitName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Mode comes from the host activity's launch intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        look = intent.getIntExtra("EDIT_TYPE", 102);
        if (look == 101){
            // End time is split the same way as the start time; with nothing stored, endDay and
            // endTime keep their empty defaults.
            String endDateTime2 = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json" + '/' + "基本信息" + '/' + "结束时间", PangzhanUtil.CURRENT_DATA));

            if (endDateTime2.length() > 0){
                String endDate2 = DateUtil.getValueFromDateStr(endDateTime2, "yyyy-MM-dd");
                String endTime2 = DateUtil.getValueFromDateStr(endDateTime2, "HH:mm:ss");
                endDay = endDate2;
                endTime = endTime2;
            }
            //结束时间
            end_date_tv.setText(endDay);
            end_time_tv.setText(endTime);
            String startDateTime2 = StringUtil.trim(PangzhanUtil.getStringValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "开始时间",
                    PangzhanUtil.CURRENT_DATA));
            // The test reads the start value fetched at the top, which uses the same key, so the
            // outcome matches a test on startDateTime2.
            if (startDateTime.length() > 0) {
                startDate = DateUtil.getValueFromDateStr(startDateTime2,"yyyy-MM-dd");
                startTime = DateUtil.getValueFromDateStr(startDateTime2,"HH:mm:ss");
            }
            //设置开始时间
            start_date_tv.setText(startDate);
            start_time_tv.setText(startTime);
            // The number field comes from the intent's "bianhao" extra; a null extra shows as
            // empty text.
            String bianHao3 = intent.getStringExtra("bianhao");
            if (bianHao3 == null){
                bianhao.setText("");
            }else{
                bianhao.setText(bianHao3);
            }

            //楼
            backfill_basic_info_lou.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "楼",PangzhanUtil.CURRENT_DATA));
            backfill_basic_info_lou.setEnabled(false);
            backfill_basic_info_ceng.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "层",PangzhanUtil.CURRENT_DATA));
            backfill_basic_info_ceng.setEnabled(false);
            backfill_basic_info_duan.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "段",PangzhanUtil.CURRENT_DATA));
            backfill_basic_info_duan.setEnabled(false);
            backfill_basic_info_other.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "关键工序",PangzhanUtil.CURRENT_DATA));
            backfill_basic_info_other.setEnabled(false);

            //天气
            weatherTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "天气",PangzhanUtil.CURRENT_DATA)));
            weatherSpinner.setVisibility(View.GONE);

            //地区
            area.setVisibility(View.VISIBLE);
            area.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "地区", PangzhanUtil.CURRENT_DATA)));
            area.setEnabled(false);

            //施工单位
            unitSpinner.setVisibility(View.GONE);
            danwei.setVisibility(View.VISIBLE);
            danwei.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "施工单位", PangzhanUtil.CURRENT_DATA)));
            danwei.setEnabled(false);

            String bianHao2 = intent.getStringExtra("bianhao");
            if (bianHao2 == null){
                bianhao.setText("");
            }else{
                bianhao.setText(bianHao2);
            }

            //地址不允许修改
            locationSelectIv.setVisibility(View.GONE);
            String locationInfo = PangzhanUtil.getStringValue(
                    "recordinfo_json" + '/' + "locationInfo",
                    PangzhanUtil.CURRENT_DATA);
            this.locationInfo = locationInfo;
            // A null or empty stored location shows the placeholder text instead.
            if (locationInfo != null && locationInfo.length() > 0){
                locationTv.setText(locationInfo);
            }else{
                locationTv.setText("无位置信息");
            }

            // Disabling generate_iv blocks the end-time picker; motify_iv is not disabled here.
            generate_iv.setEnabled(false);
        }else if(look == 103){
            // Loads the same values as mode 101, but the fields stay editable and both spinners
            // keep their layout visibility.
            String endDateTime2 = StringUtil.trim(PangzhanUtil.getStringValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "结束时间",
                    PangzhanUtil.CURRENT_DATA));
            if (endDateTime2.length() > 0){
                String endDate2 = DateUtil.getValueFromDateStr(endDateTime2, "yyyy-MM-dd");
                String endTime2 = DateUtil.getValueFromDateStr(endDateTime2, "HH:mm:ss");
                endDay = endDate2;
                endTime = endTime2;
            }
            end_date_tv.setText(endDay);
            end_time_tv.setText(endTime);
            String startDateTime2 = StringUtil.trim(PangzhanUtil.getStringValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "开始时间",
                    PangzhanUtil.CURRENT_DATA));
            if (startDateTime.length() > 0) {
                startDate = DateUtil.getValueFromDateStr(startDateTime2,"yyyy-MM-dd");
                startTime = DateUtil.getValueFromDateStr(startDateTime2,"HH:mm:ss");
            }
            start_date_tv.setText(startDate);
            start_time_tv.setText(startTime);
            String bianHao3 = intent.getStringExtra("bianhao");
            if (bianHao3 == null){
                bianhao.setText("");
            }else{
                bianhao.setText(bianHao3);
            }
            backfill_basic_info_lou.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "楼",PangzhanUtil.CURRENT_DATA));
            backfill_basic_info_ceng.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "层",PangzhanUtil.CURRENT_DATA));
            backfill_basic_info_duan.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "段",PangzhanUtil.CURRENT_DATA));
            backfill_basic_info_other.setText(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "关键工序",PangzhanUtil.CURRENT_DATA));
            weatherTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "天气",PangzhanUtil.CURRENT_DATA)));
            area.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "地区", PangzhanUtil.CURRENT_DATA)));
            danwei.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json" + '/' +"基本信息" + '/' + "施工单位", PangzhanUtil.CURRENT_DATA)));
            String bianHao2 = intent.getStringExtra("bianhao");
            if (bianHao2 == null){
                bianhao.setText("");
            }else{
                bianhao.setText(bianHao2);
            }
            String weatherLocation = PangzhanUtil.getStringValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "天气选择位置",
                    PangzhanUtil.CURRENT_DATA);
            // The stored spinner position is restored only when it is non-empty. It must parse as
            // a decimal integer for Integer.parseInt, and setSelection with animate true moves the
            // spinner there.
            if(!TextUtils.isEmpty(weatherLocation))
                weatherSpinner.setSelection(Integer.parseInt(weatherLocation),true);
            String locationInfo = PangzhanUtil.getStringValue(
                    "recordinfo_json" + '/' + "locationInfo",
                    PangzhanUtil.CURRENT_DATA);
            this.locationInfo = locationInfo;
            locationTv.setText(locationInfo);
            // The host must be AddBackFillActivity for this cast. Its obj record, when present,
            // supplies the current address id and coordinate string that the picker receives.
            AddBackFillActivity activity = (AddBackFillActivity) getActivity();
            if (null != activity.obj) {
                WorkRecord recordInfo = activity.obj;
                addressId = recordInfo.getAddressId();
                addressInfo = recordInfo.getAddresInfo();
            }
            // The picker result comes back through onActivityResult. Request code 0x3F3 is sent,
            // but only the result code is checked there.
            locationSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            SelectLocationActivity.class);
                    intent.putExtra("main", 11);
                    intent.putExtra("address_Id", addressId);
                    intent.putExtra("AddressInfo",addressInfo);
                    intent.putExtra("location_Info", locationTv.getText().toString());
                    startActivityForResult(intent, 0x3F3);
                }
            });
            String corporations = PangzhanUtil.getStringValue(
                    "recordinfo_json" + '/' + "基本信息" + '/' + "施工单位", PangzhanUtil.CURRENT_DATA);
            // Preselects the first unit whose name equals the stored 施工单位, and the spinner's
            // selection callback then sets proUnitName. With no match or an empty list, the
            // spinner keeps its default position.
            if (projectUnits != null && projectUnits.size() > 0){
                for (int i = 0; i < projectUnits.size(); i++) {
                    if (projectUnits.get(i).getProUnitName().equals(corporations)){
                        unitSpinner.setSelection(i);
                        break;
                    }
                }
            }

        }else if(look == 102){
            String startDate2 = "";
            String startTime2 = "";
            // New record: the start is the current time, and startDateTime is overwritten so it
            // matches what is shown.
            String startDateTimeStr = StringUtil.trim(DateUtil.getNow());
            startDateTime = startDateTimeStr;
            if (startDateTimeStr.length() > 0) {
                startDate2 = DateUtil.getValueFromDateStr(startDateTimeStr,"yyyy-MM-dd");
                startTime2 = DateUtil.getValueFromDateStr(startDateTimeStr,"HH:mm:ss");
            }
            start_date_tv.setText(startDate2);
            start_time_tv.setText(startTime2);
            // default end time: five minutes from now
            long nowDate = System.currentTimeMillis();
            // The date part is taken from the shifted millis. A current time of 23:57:00 therefore
            // gives the following day's date with 00:02:00.
            long newDate = nowDate + 300000L;
            String endDate2 = DateUtil.getDateStr(newDate);
            String endDate3 = DateUtil.getValueFromDateStr(endDate2,"yyyy-MM-dd");
            String endTime3 = DateUtil.getValueFromDateStr(endDate2,"HH:mm:ss");
            end_date_tv.setText(endDate3);
            end_time_tv.setText(endTime3);
            // Same picker launch as in mode 103. addressId and addressInfo are still at their
            // empty defaults unless an earlier result filled them.
            locationSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                    intent.putExtra("main",11);
                    intent.putExtra("address_Id",addressId);
                    intent.putExtra("location_Info",locationTv.getText().toString());
                    intent.putExtra("AddressInfo",addressInfo);
                    startActivityForResult(intent, 0x3F3);
                }
            });
        }

        // Watchers are added after every setText call above, so loading stored values does not
        // trigger them. Each edit is written to a key directly under 基本信息.
        backfill_basic_info_lou.addTextChangedListener(new PangzhanTextWatcher(backfill_basic_info_lou, "recordinfo_json" + '/' + "基本信息" + '/' + "楼", null, 100, null, null));
        backfill_basic_info_ceng.addTextChangedListener(new PangzhanTextWatcher(backfill_basic_info_ceng, "recordinfo_json" + '/' + "基本信息" + '/' + "层", null, 100, null, null));
        backfill_basic_info_duan.addTextChangedListener(new PangzhanTextWatcher(backfill_basic_info_duan, "recordinfo_json" + '/' + "基本信息" + '/' + "段", null, 100, null, null));
    }

    @Override
    public void saveData2DB() {
        String endTime2 = end_date_tv.getText().toString().trim();
        String timeStr2 = end_time_tv.getText().toString().trim();
        // Date and time are joined with two spaces: an end time of 14:05:30 gives "<end date>
        // 14:05:30". An empty date leaves only the separator and the time.
        String endDateTime2 = endTime2 + "  " + timeStr2;

        String startTime3 = start_date_tv.getText().toString().trim();
        String timeStr3 = start_time_tv.getText().toString().trim();
        String startDateTime2 = startTime3 + "  " + timeStr3;
        String gCorresponding3 = backfill_basic_info_other.getText().toString().trim();
        String bCorresponding3 = backfill_basic_info_duan.getText().toString().trim();
        String jCorresponding3 = backfill_basic_info_ceng.getText().toString().trim();
        String aCorresponding3 = backfill_basic_info_lou.getText().toString().trim();
        String weather = weatherTv.getText().toString().trim();
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "开始时间",
                PangzhanUtil.CURRENT_DATA,
                startDateTime2);
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "结束时间",
                PangzhanUtil.CURRENT_DATA,
                endDateTime2);
        // Address id and coordinate string go to top-level keys outside recordinfo_json. Without a
        // picker result, modes 101 and 102 save them as empty strings.
        PangzhanUtil.setValue(
                "addresinfo",
                PangzhanUtil.CURRENT_DATA,
                addressInfo);
        PangzhanUtil.setValue(
                "addressid",
                PangzhanUtil.CURRENT_DATA,
                addressId);

        // Location is taken from the label text. If a mode-101 record is saved, the placeholder
        // "无位置信息" is what gets stored when no location was present.
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' + "locationInfo",
                PangzhanUtil.CURRENT_DATA,
                locationTv.getText().toString());
        // 施工单位 comes from proUnitName, which only the unit spinner sets; it is null if no
        // selection has been reported.
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "施工单位",
                PangzhanUtil.CURRENT_DATA,
                proUnitName);
        // Process fields are trimmed, prefixed with an empty string and saved back under the 工序
        // sub-path they are loaded from.
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "关键工序",
                PangzhanUtil.CURRENT_DATA,
                ""+gCorresponding3);
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "段",
                PangzhanUtil.CURRENT_DATA,
                ""+bCorresponding3);
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "层",
                PangzhanUtil.CURRENT_DATA,
                ""+jCorresponding3);
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "工序" + '/' + "楼",
                PangzhanUtil.CURRENT_DATA,
                ""+aCorresponding3);
        // Region and weather come from the value stored in SharedPreferences, not from weatherTv.
        // "A/B" saves A as 地区 and B as 天气, and further segments are ignored. A value without "/"
        // stores the fallback texts.
        String weatherString = SharedPreferencesUtils.getWeather();
        if (!TextUtils.isEmpty(weatherString) && weatherString.contains("/")){
            String[] split = weatherString.split("/");
            PangzhanUtil.setValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "地区",
                    PangzhanUtil.CURRENT_DATA,
                    split[0]);
            PangzhanUtil.setValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "天气",
                    PangzhanUtil.CURRENT_DATA,
                    split[1]);
        }else{
            PangzhanUtil.setValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "地区",
                    PangzhanUtil.CURRENT_DATA,
                    "无");
            PangzhanUtil.setValue(
                    "recordinfo_json" + '/' +"基本信息" + '/' + "天气",
                    PangzhanUtil.CURRENT_DATA,
                    "无法获取天气信息");
        }
        // The spinner position saved here is the string that mode 103 later feeds to
        // Integer.parseInt.
        PangzhanUtil.setValue(
                "recordinfo_json" + '/' +"基本信息" + '/' + "天气选择位置",
                PangzhanUtil.CURRENT_DATA,
                SharedPreferencesUtils.getLocation());
        super.saveData2DB();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0x3F4 is handled, whatever the request code. The picker's coordinates
        // default to -1 when missing and are built into a single-quoted string: longitude 12.5 and
        // latitude 3.25 give {'height':'0','long':'12.5','lat':'3.25'}.
        if (resultCode == 0x3F4) {
            double latitude = data.getDoubleExtra("latitude", -1);
            addressInfo = "{'height':'0',"+
                            "'long':"+ "'" + data.getDoubleExtra("longitude", -1) + "',"+
                            "'lat':"+ "'" + latitude + "'}";
            // The id and the location label replace the current ones; saveData2DB later stores all
            // three values.
            addressId = data.getStringExtra("addressId");
            locationTv.setText(data.getStringExtra("locationInfo"));
        }
        // The base class still receives every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Both date-time buttons share onClick below. The location icon's listener is set in
        // initView instead, and only in modes 102 and 103.
        motify_iv.setOnClickListener(this);
        generate_iv.setOnClickListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_backfill_basic_info;
    }

    @Override
    public void onClick(View v) {
        String endTime2 = end_time_tv.getText().toString();
        // When the end time text holds at least "HH:mm", "14:05:30" builds "<end date>
        // 14:05"; otherwise the current time is used. Both buttons below use this same value.
        String endDateTime2 = endTime2.length() >= 5
                ? end_date_tv.getText().toString() + " " + endTime2.substring(0, 5)
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        switch (v.getId()) {
            case R.id.generate_iv:
                if (generate_iv == v) {
                    try {
                        // The seed goes from "yyyy-MM-dd HH:mm" to "yyyy年MM月dd日 HH:mm", so a time
                        // of 14:05 stays 14:05 with the date rewritten in that pattern. If the end
                        // date label does not parse, the ParseException is printed and no dialog
                        // opens.
                        String date1 = "yyyy年MM月dd日 HH:mm";
                        String date = new SimpleDateFormat(date1)
                                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                        .parse(endDateTime2));
                        new DateTimePickDialogUtil(getActivity(),
                                date).dateTimePicKDialog(end_date_tv, end_time_tv);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.motify_iv:
                if (motify_iv == v) {
                    try {
                        String date1 = "yyyy年MM月dd日 HH:mm";
                        // The start-time picker is also seeded from the end value computed above,
                        // not from the start labels.
                        String date = new SimpleDateFormat(date1)
                                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                        .parse(endDateTime2));
                        new DateTimePickDialogUtil(getActivity(),
                                date).dateTimePicKDialog(start_date_tv, start_time_tv);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
