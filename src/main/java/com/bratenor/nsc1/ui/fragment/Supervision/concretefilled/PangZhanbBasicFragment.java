/*
 * Shows and edits the basic-information part of a concrete-filling supervision record, held in
 * PangzhanUtil.CURRENT_DATA under paths beginning "recordinfo_json/基本信息/". initView binds the
 * views and fills the weather and construction-unit spinners. It then calls lookOrWrite, which
 * chooses a mode from the host intent's EDIT_TYPE extra: read-only view (101), edit an existing
 * record (103) or new record (102). saveData2DB writes the form back into the same data.
 * onActivityResult takes the location picked in SelectLocationActivity, and onClick opens
 * date-time pickers for the start or end fields. The fields addressId, addressInfo and proUnitName
 * carry values between these paths.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concretefilled;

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
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.DateTimePickDialogUtil;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.WeatherUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The layout comes from getContentView. initView, initEvents and saveData2DB are overrides from
 * BaseFragment, and rootView, mContext and dbStoreHelper come from that base class too.
 */
public class PangZhanbBasicFragment extends BaseFragment implements View.OnClickListener {
    //基本信息
    private static final String TAG = "调试：";
    /**
     * Mode read from EDIT_TYPE. With any value other than 101, 103 or 102, lookOrWrite fills only
     * the supervisor and project-name views.
     */
    private int look;
    private ImageView motify_iv, generate_iv;
    private TextView start_date_tv, start_time_tv, end_date_tv, end_time_tv;
    private EditText partEditText, floorEditText, layerEditText, bianhao, danwei, area;//旁站部位(部、段、层)、序号
    private EditText processStepEditText;//关键工序
    private TextView locationTv, weatherTv, jianliNameTv, proNameTv;
    private ImageView locationSelectIv;
    private Spinner weatherSpinner;//天气
    /**
     * Set only in new-record mode, to the trimmed result of DateUtil.getNow().
     */
    private String t1;//当前时间
    /**
     * These four start as empty strings. When the stored start or end time is empty, the date and
     * time views are therefore set to "" and not left with stale text.
     */
    private String endDay = "";
    private String endTime = "";
    private String startDay = "";
    private String startTime = "";
    /**
     * addressId and addressInfo stay empty until edit mode copies them from the host's WorkRecord
     * or a location pick replaces them. saveData2DB writes them whatever their value.
     */
    private String addressId = "";
    private String addressInfo = "";
    private String locationInfo = "";
    private WeatherAdapter weatherAdapter;
    private List<WeatherBean> weatherBeans;
    private Spinner unitSpinner;//施工单位
    private List<ProjectUnit> projectUnits;
    private UnitAdapter unitAdapter;
    /**
     * Null until the unit spinner fires its first selection event. saveData2DB tests for that
     * null.
     */
    private String proUnitName;


    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_filled_basic_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        motify_iv = (ImageView) rootView.findViewById(R.id.motify_iv);
        generate_iv = (ImageView) rootView.findViewById(R.id.generate_iv);
        start_date_tv = (TextView) rootView.findViewById(R.id.start_date_tv);
        start_time_tv = (TextView) rootView.findViewById(R.id.start_time_tv);
        end_date_tv = (TextView) rootView.findViewById(R.id.end_date_tv);
        end_time_tv = (TextView) rootView.findViewById(R.id.end_time_tv);
        partEditText = (EditText) rootView.findViewById(R.id.part_edit_text);
        floorEditText = (EditText) rootView.findViewById(R.id.floor_edit_text);
        bianhao = (EditText) rootView.findViewById(R.id.bianhao);
        layerEditText = (EditText) rootView.findViewById(R.id.layer_edit_text);
        jianliNameTv = rootView.findViewById(R.id.jianli_name_tv);
        proNameTv = rootView.findViewById(R.id.pro_name_tv);
        danwei = rootView.findViewById(R.id.danwei);
        locationTv = rootView.findViewById(R.id.location_tv);
        locationSelectIv = rootView.findViewById(R.id.location_select_iv);
        weatherSpinner = rootView.findViewById(R.id.weather_spinner);
        weatherTv = rootView.findViewById(R.id.weather_tv);
        area = (EditText) rootView.findViewById(R.id.area);
        weatherBeans = WeatherUtils.getWeatherList();
        weatherAdapter = new WeatherAdapter(mContext, weatherBeans);
        weatherSpinner.setAdapter(weatherAdapter);
        CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weatherBeans);
        unitSpinner = rootView.findViewById(R.id.spinner_danwei);
        // Lists the project units for AuthUtil.PROID filtered by the code "UNIT_02". The same list
        // backs the adapter, so a spinner position is also an index into projectUnits.
        projectUnits = dbStoreHelper.getProjectUnitOnProId(AuthUtil.PROID, "UNIT_02");
        unitAdapter = new UnitAdapter(mContext, projectUnits);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into projectUnits because the adapter was built from
                // that list. Example: position 2 selects projectUnits.get(2).
                ProjectUnit projectUnit = projectUnits.get(position);
                proUnitName = projectUnit.getProUnitName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This must run after both spinners have their adapters, because edit mode calls
        // setSelection on them.
        lookOrWrite();
    }

    private void lookOrWrite() {
        Intent intent = getActivity().getIntent();
        // A missing extra gives 102, so an intent without EDIT_TYPE opens the new-record form.
        look = intent.getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {   //查看状态，字段不可编辑
            // The stored end time is cut into a date part and a time part by the two patterns. An
            // empty stored value skips the split, and the views get the empty defaults.
            String tmpreal_end_time = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
            if (tmpreal_end_time.length() > 0) {
                this.endDay = DateUtil.getValueFromDateStr(tmpreal_end_time, "yyyy-MM-dd");
                this.endTime = DateUtil.getValueFromDateStr(tmpreal_end_time, "HH:mm:ss");
            }
            this.end_date_tv.setText(this.endDay);
            this.end_time_tv.setText(this.endTime);
            String mBianhao = intent.getStringExtra("bianhao");
            if (mBianhao == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(mBianhao);
            }
            String tmpreal_start_time = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
            if (tmpreal_start_time.length() > 0) {
                this.startDay = DateUtil.getValueFromDateStr(tmpreal_start_time, "yyyy-MM-dd");
                this.startTime = DateUtil.getValueFromDateStr(tmpreal_start_time, "HH:mm:ss");
            }
            this.start_date_tv.setText(this.startDay);
            this.start_time_tv.setText(this.startTime);
            floorEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA)));
            layerEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA)));
            partEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA)));


            // In view mode the floor, layer and section fields are filled and then disabled, so
            // the stored values show but cannot be changed.
            floorEditText.setEnabled(false);//楼
            layerEditText.setEnabled(false);//层
            partEditText.setEnabled(false);//段


            weatherTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA)));

            // The spinners are hidden in view mode. The stored weather, area and unit text go into
            // weatherTv and the area and danwei fields instead.
            weatherSpinner.setVisibility(View.GONE);
            area.setVisibility(View.VISIBLE);
            area.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA)));
            area.setEnabled(false);
            unitSpinner.setVisibility(View.GONE);
            danwei.setVisibility(View.VISIBLE);
            danwei.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA)));
            danwei.setEnabled(false);
            String mBianhao1 = intent.getStringExtra("bianhao");
            if (mBianhao1 == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(mBianhao1);
            }
            locationSelectIv.setVisibility(View.GONE);
            // This value is not trimmed. Null or empty shows the placeholder text "无位置信息".
            locationInfo = PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
            if (locationInfo != null && locationInfo.length() > 0) {
                locationTv.setText(locationInfo);
            } else {
                locationTv.setText("无位置信息");
            }

        } else if (look == 103) {  //编辑已有记录
            // Edit mode fills the same fields as view mode but leaves them enabled and keeps both
            // spinners visible.
            String tmpreal_end_time = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
            if (tmpreal_end_time.length() > 0) {
                this.endDay = DateUtil.getValueFromDateStr(tmpreal_end_time, "yyyy-MM-dd");
                this.endTime = DateUtil.getValueFromDateStr(tmpreal_end_time, "HH:mm:ss");
            }
            this.end_date_tv.setText(this.endDay);
            this.end_time_tv.setText(this.endTime);
            String mBianhao = intent.getStringExtra("bianhao");
            if (mBianhao == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(mBianhao);
            }
            String tmpreal_start_time = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
            if (tmpreal_start_time.length() > 0) {
                this.startDay = DateUtil.getValueFromDateStr(tmpreal_start_time, "yyyy-MM-dd");
                this.startTime = DateUtil.getValueFromDateStr(tmpreal_start_time, "HH:mm:ss");
            }
            this.start_date_tv.setText(this.startDay);
            this.start_time_tv.setText(this.startTime);
            floorEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA)));
            layerEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA)));
            partEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA)));

            weatherTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA)));
            area.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA)));
            danwei.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA)));

            String mBianhao1 = intent.getStringExtra("bianhao");
            if (mBianhao1 == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(mBianhao1);
            }

            // The stored positions are parsed with Integer.parseInt, so a value that is not a
            // number throws NumberFormatException. An empty or null value skips the selection.
            String selectUnitPostion = PangzhanUtil.getStringValue("recordinfo_json/基本信息/项目选择位置", PangzhanUtil.CURRENT_DATA);
            if (!TextUtils.isEmpty(selectUnitPostion)) {
                unitSpinner.setSelection(Integer.parseInt(selectUnitPostion), true);
            }
            String weatherSelection = PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气选择位置", PangzhanUtil.CURRENT_DATA);
            if (!TextUtils.isEmpty(weatherSelection)) {
                weatherSpinner.setSelection(Integer.parseInt(weatherSelection), true);
            }


            locationInfo = PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
            locationTv.setText(locationInfo);
            // The cast requires the host to be AddConcreteFilledActivity. When its obj is null,
            // addressId and addressInfo keep their empty defaults.
            AddConcreteFilledActivity activity = (AddConcreteFilledActivity) getActivity();
            WorkRecord obj = activity.obj;
            if (obj != null) {
                addressId = obj.getAddressId();
                addressInfo = obj.getAddresInfo();
            }
            // Opens the location picker with request code 1011. It passes the current address
            // values and the shown location text, so the picker can start from the present choice.
            locationSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                    intent.putExtra("main", 11);
                    intent.putExtra("address_Id", addressId);
                    intent.putExtra("AddressInfo", addressInfo);
                    intent.putExtra("location_Info", locationTv.getText().toString());
                    startActivityForResult(intent, 1011);
                }
            });

            // This loop runs after the position-based setSelection. A unit whose name equals the
            // stored 施工单位 replaces that selection. With no match, the stored position stays.
            String unitName = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
            if (projectUnits != null && projectUnits.size() > 0) {
                for (int j = 0; j < projectUnits.size(); j++) {
                    if (projectUnits.get(j).getProUnitName().equals(unitName)) {
                        unitSpinner.setSelection(j);
                        break;
                    }
                }
            }

        } else if (look == 102) {  //新建开始
            // The new-record start fields come from the current time, split into the date and time
            // parts by the same patterns used for stored values.
            t1 = StringUtil.trim(DateUtil.getNow());
            String nowDay = "";
            String nowTime = "";
            if (t1.length() > 0) {
                nowDay = DateUtil.getValueFromDateStr(t1, "yyyy-MM-dd");
                nowTime = DateUtil.getValueFromDateStr(t1, "HH:mm:ss");
            }
            this.start_date_tv.setText(nowDay);
            this.start_time_tv.setText(nowTime);
            // 默认结束时间为当前时间后 5 分钟
            String tmpreal_end_time = DateUtil.getDateStr(System.currentTimeMillis() + 5 * 60 * 1000);
            String defaultEndDay = DateUtil.getValueFromDateStr(tmpreal_end_time, "yyyy-MM-dd");
            String defaultEndTime = DateUtil.getValueFromDateStr(tmpreal_end_time, "HH:mm:ss");
            this.end_date_tv.setText(defaultEndDay);
            this.end_time_tv.setText(defaultEndTime);
            // Same picker launch as in edit mode. In a new record addressId and addressInfo are
            // empty until a pick fills them.
            locationSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                    intent.putExtra("main", 11);
                    intent.putExtra("address_Id", addressId);
                    intent.putExtra("location_Info", locationTv.getText().toString());
                    intent.putExtra("AddressInfo", addressInfo);
                    startActivityForResult(intent, 1011);
                }
            });
        }
        // The supervisor and project-name views are filled after the mode branches, so every mode,
        // including an unknown one, sets them from the stored data.
        jianliNameTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/旁站监理人", PangzhanUtil.CURRENT_DATA)));
        proNameTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工程名称", PangzhanUtil.CURRENT_DATA)) + "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Both icons go to onClick. It tells them apart by view id and fills the start fields
        // (motify_iv) or the end fields (generate_iv).
        motify_iv.setOnClickListener(this);
        generate_iv.setOnClickListener(this);
    }

    @Override
    public void saveData2DB() {
        // Saving reads the on-screen text and does not use the endDay or startDay fields, so
        // picker changes made in the views are what get stored.
        String strEndDate = end_date_tv.getText().toString().trim();
        String strEndTime = end_time_tv.getText().toString().trim();
        String strStartDate = start_date_tv.getText().toString().trim();
        String strStartTime = start_time_tv.getText().toString().trim();
        String tempPart = partEditText.getText().toString().trim();
        String tempLayer = layerEditText.getText().toString().trim();
        String tempFloor = floorEditText.getText().toString().trim();
        // Date and time are joined with two spaces. If both views are empty, the stored value is
        // just those two spaces.
        String realBeginTime = strStartDate + "  " + strStartTime;
        String realEndTime = strEndDate + "  " + strEndTime;
        PangzhanUtil.setValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA, realBeginTime);
        PangzhanUtil.setValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA, realEndTime);
        // Holds the name from the last unit spinner selection. It is null if no selection event
        // has fired, and then the stored name is kept.
        if (proUnitName != null) {
            // When the spinner has never fired, the stored 施工单位 is left unchanged.
            PangzhanUtil.setValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA, proUnitName);
        }
        // The key-process entry is written as an empty string on each save.
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA, "");
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA, tempPart);
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA, tempLayer);
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA, tempFloor);
        PangzhanUtil.setValue("addresinfo", PangzhanUtil.CURRENT_DATA, addressInfo);
        PangzhanUtil.setValue("addressid", PangzhanUtil.CURRENT_DATA, addressId);
        // Stores the shown location text, which onActivityResult or lookOrWrite set.
        PangzhanUtil.setValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA, locationTv.getText().toString());
        // Area and weather come from the SharedPreferences weather string and not from the weather
        // spinner. The string must contain "/". Example: "CityA/Sunny" stores 地区 "CityA" and 天气
        // "Sunny". An empty string or one without "/" stores "无" and "无法获取天气信息".
        String tmpWeather = SharedPreferencesUtils.getWeather();
        if (TextUtils.isEmpty(tmpWeather) || !tmpWeather.contains("/")) {
            PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, "无");
            PangzhanUtil.setValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA, "无法获取天气信息");
        } else {
            String[] split = tmpWeather.split("/");
            PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, split[0]);
            PangzhanUtil.setValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA, split[1]);
        }
        // Edit mode later parses this value with Integer.parseInt to set the weather spinner
        // position.
        PangzhanUtil.setValue("recordinfo_json/基本信息/天气选择位置", PangzhanUtil.CURRENT_DATA, SharedPreferencesUtils.getLocation());
        PangzhanUtil.setValue("addresinfo", PangzhanUtil.CURRENT_DATA, addressInfo);
        PangzhanUtil.setValue("addressid", PangzhanUtil.CURRENT_DATA, addressId);
        PangzhanUtil.setValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA, locationTv.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a 1012 result from any request updates the location.
        if (resultCode == 1012) {
            double longitude, latitude;
            // A missing extra gives -1 for that coordinate.
            latitude = data.getDoubleExtra("latitude", -1);
            longitude = data.getDoubleExtra("longitude", -1);
            // Builds a single-quoted key/value string with height fixed at "0". Example: latitude
            // 30.5 and longitude 114.3 give "{'height':'0','long':'114.3','lat':'30.5'}".
            addressInfo = "{'height':'0','long':'" + longitude + "','lat':'" + latitude + "'}";
            addressId = data.getStringExtra("addressId");
            // This local shadows the locationInfo field, which keeps its old value. saveData2DB
            // reads locationTv, so the new text is still what gets saved.
            String locationInfo = data.getStringExtra("locationInfo");
            locationTv.setText(locationInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        String endTime = end_time_tv.getText().toString();
        // Both pickers are seeded from the current end time. For "14:30:05" the seed is
        // "<end date> 14:30". A string shorter than "HH:mm" seeds them with the current time.
        String endDate = endTime.length() >= 5
                ? end_date_tv.getText().toString() + " " + endTime.substring(0, 5)
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        switch (v.getId()) {
            case R.id.motify_iv:
                try {
                    // The seed is parsed as "yyyy-MM-dd HH:mm" and re-formatted as "yyyy年MM月dd日
                    // HH:mm" for DateTimePickDialogUtil. If the end date view is empty, the seed
                    // is " 14:30", parsing throws, the trace is printed and no dialog opens.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date1 = sdf.parse(endDate);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    String newDat = sdf2.format(date1);
                    // The picked value is written into the start date and time views. The seed
                    // still comes from the end time.
                    new DateTimePickDialogUtil(getActivity(), newDat).dateTimePicKDialog(start_date_tv, start_time_tv);//开始时间
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.generate_iv:
                try {
                    // Same seed conversion as the start branch, with the same result when the seed
                    // cannot be parsed.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date1 = sdf.parse(endDate);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    String newDat = sdf2.format(date1);
                    // The picked value goes into the end date and time views, which saveData2DB
                    // later reads.
                    new DateTimePickDialogUtil(getActivity(), newDat).dateTimePicKDialog(end_date_tv, end_time_tv);//获得结束时间
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
