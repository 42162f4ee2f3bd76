/*
 * Edits the basic-information page of a waterproofing supervision record, which is kept under
 * "recordinfo_json/基本信息/..." keys through PangzhanUtil on CURRENT_DATA. initView finds the
 * widgets, fills the weather and construction-unit spinners and seeds the start time with the
 * current time. initData then fills the page according to the "EDIT_TYPE" intent extra. 101 shows
 * a stored record read-only, 103 reloads a stored record for editing, and 102 (also used when the
 * extra is absent) starts a new record. saveData2DB writes the widget values back under the same
 * keys that initData reads, so a saved record reloads in modes 101 and 103. The end-time icon and
 * the start-time icon open date-time pickers, and the location icon opens SelectLocationActivity,
 * whose result onActivityResult stores in the address fields.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.waterproof;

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
import com.bratenor.nsc1.ui.activity.supervision.WaterproofConstructionActivity;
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
 * Views are looked up from rootView in initView, so initData and the click handlers depend on
 * initView having run first; otherwise these fields are still null.
 */
public class WaterproofBasicFragment extends BaseFragment implements View.OnClickListener {

    private ImageView motify_iv, generate_iv, locationSelectIv;
    private TextView start_date_tv, start_time_tv, end_date_tv, end_time_tv;
    /**
     * Mode read from the "EDIT_TYPE" extra in lookOrWrite: 101 view-only, 103 edit a stored
     * record, 102 new record.
     */
    private int look;

    /**
     * addressId and addressInfo start as empty strings, so saveData2DB writes "" for both unless a
     * location result or the activity's WorkRecord supplies values.
     */
    private String nowText,addressId="",addressInfo="", locationInfo ="";
    private  TextView weatherTv, locationTv;
    private List<WeatherBean> weatherBeans;
    private WeatherAdapter weatherAdapter;
    private int tianqi;

    private List<ProjectUnit> projectUnits;
    private UnitAdapter unitAdapter;
    private String proUnitName;
    private Spinner unitSpinner,weatherSpinner;

    private EditText bianhao,danwei,fragment_waterproof_louhao,fragment_waterproof_cenghao,fragment_waterproof_duanhao,fragment_waterproof_gongxu,area;
    private TextView waterproof_basic_text_ren_ming,waterproof_basic_text_name,waterproof_basic_text_Wind,waterproof_basic_text_climate,waterproof_basic_text_units;
    private ImageView waterproof_basic_generate_iv,waterproof_basicmotify_iv;
    private TextView waterproof_basic_start_date_tv,waterproof_basic_start_time_tv,waterproof_basic_end_date_tv,waterproof_basic_end_time_tv;
    private EditText waterproof_basic_edit_number;
    /**
     * Hold the stored end day and time in modes 101 and 103; if the stored end time is empty they
     * stay "", so the end fields are cleared.
     */
    private String endDay = "";
    private String endTime = "";
    @Override
    public void initView(Bundle savedInstanceState) {
        motify_iv = (ImageView)rootView.findViewById(R.id.motify_iv);
        generate_iv = (ImageView)rootView.findViewById(R.id.generate_iv);
        start_date_tv =(TextView) rootView.findViewById(R.id.start_date_tv);
        start_time_tv = (TextView) rootView.findViewById(R.id.start_time_tv);
        end_date_tv = (TextView) rootView.findViewById(R.id.end_date_tv);
        end_time_tv = (TextView) rootView.findViewById(R.id.end_time_tv);
        locationTv = rootView.findViewById(R.id.location_tv);
        locationSelectIv = rootView.findViewById(R.id.location_select_iv);
        bianhao = (EditText) rootView.findViewById(R.id.bianhao);
        waterproof_basic_text_name = (TextView) rootView.findViewById(R.id.waterproof_basic_text_name);
        danwei = (EditText) rootView.findViewById(R.id.danwei);
        waterproof_basic_text_ren_ming = (TextView) rootView.findViewById(R.id.waterproof_basic_text_ren_ming);
        fragment_waterproof_louhao = (EditText)rootView. findViewById(R.id.fragment_waterproof_louhao);
        fragment_waterproof_cenghao  = (EditText)rootView. findViewById(R.id.fragment_waterproof_cenghao);
        fragment_waterproof_duanhao = (EditText)rootView. findViewById(R.id.fragment_waterproof_duanhao);
        fragment_waterproof_gongxu = (EditText)rootView. findViewById(R.id.fragment_waterproof_gongxu);
        weatherSpinner= (Spinner) rootView.findViewById(R.id.weather_spinner);
        weatherTv = (TextView) rootView.findViewById(R.id.weather_tv);
        area = (EditText) rootView.findViewById(R.id.area);

        // The same list backs both the adapter and CommonUtils.setSpinnerAdapter, so spinner
        // positions index into weatherBeans.
        weatherBeans = WeatherUtils.getWeatherList();
        weatherAdapter = new WeatherAdapter(mContext,weatherBeans);
        weatherSpinner.setAdapter(weatherAdapter);
        // This start time is provisional: modes 101 and 103 overwrite it with the stored start
        // time, and mode 102 samples the current time again.
        nowText = StringUtil.trim(DateUtil.getNow());

        String sDay = "",sTime = "";
        // An empty now-string leaves both start fields blank rather than passing "" to the date
        // splitter.
        if(nowText.length()>0 ){
            sDay = DateUtil.getValueFromDateStr(nowText,"yyyy-MM-dd");
            sTime = DateUtil.getValueFromDateStr(nowText,"HH:mm:ss");
        }
        start_date_tv.setText(sDay);
        start_time_tv.setText(sTime);

        CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weatherBeans);

        unitSpinner = (Spinner)rootView.findViewById(R.id.spinner_danwei);
        // Only units of the current project (AuthUtil.PROID) with the "UNIT_02" code are offered,
        // and mode 103 looks up the stored unit name in this list.
        projectUnits = dbStoreHelper.getProjectUnitOnProId(AuthUtil.PROID,"UNIT_02");
        unitAdapter = new UnitAdapter(mContext, projectUnits);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes projectUnits directly, because the adapter was built from this
                // same list. proUnitName is the only value saveData2DB takes from this spinner.
                ProjectUnit projectUnit = projectUnits.get(position);
                proUnitName = projectUnit.getProUnitName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Only the two time-picker icons are wired here. The location icon gets its listener in
     * lookOrWrite, and only in modes 102 and 103, so in view-only mode tapping it does nothing.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        motify_iv.setOnClickListener(this);
        generate_iv.setOnClickListener(this);

    }

    /**
     * Copies the page into CURRENT_DATA. Times are saved as date + two spaces + time, for example
     * a date with "14:30:00" becomes "<date>  14:30:00". lookOrWrite later splits this with the
     * "yyyy-MM-dd" and "HH:mm:ss" patterns.
     */
    @Override
    public void saveData2DB() {
        String year = end_date_tv.getText().toString().trim();            //得到日期
        String clock = end_time_tv.getText().toString().trim();           //得到时间

        String nowDate = start_date_tv.getText().toString().trim()+"  "+start_time_tv.getText().toString().trim();
        String nowYear = year +"  "+ clock;

        PangzhanUtil.setValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA, nowDate);
        PangzhanUtil.setValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA, nowYear);

            // The stored weather string is expected as region/weather. For "A/B", "A" goes to 地区
            // and "B" to 天气. If there is no slash or the string is empty, both keys get fixed
            // fallback texts instead.
            String weather = SharedPreferencesUtils.getWeather();
            if (!TextUtils.isEmpty(weather) && weather.contains("/")) {
                String[] split = weather.split("/");
                PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, split[0]);
                PangzhanUtil.setValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA, split[1]);
            } else{
                PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, "无");
                PangzhanUtil.setValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA, "无法获取天气信息");
            }

        // Stored as a spinner position; mode 103 parses this with Integer.parseInt to restore the
        // weather spinner selection.
        PangzhanUtil.setValue("recordinfo_json/基本信息/天气选择位置", PangzhanUtil.CURRENT_DATA, SharedPreferencesUtils.getLocation());
        // The construction-unit key is written only after a unit has been selected, so any earlier
        // value in CURRENT_DATA stays in place until then.
        if (proUnitName != null) {
            PangzhanUtil.setValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA, proUnitName);
        }
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA,fragment_waterproof_duanhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA,fragment_waterproof_cenghao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA,fragment_waterproof_louhao.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA,fragment_waterproof_gongxu.getText().toString().trim());

        // These two address keys are written at the top level, not under recordinfo_json. The
        // location text comes straight from the label, so a placeholder shown there is saved as
        // the location.
        PangzhanUtil.setValue("addresinfo", PangzhanUtil.CURRENT_DATA, addressInfo);
        PangzhanUtil.setValue("addressid", PangzhanUtil.CURRENT_DATA, addressId);
        PangzhanUtil.setValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA, locationTv.getText().toString());
    }

    /**
     * lookOrWrite runs first, so the mode-specific fill is done before the supervisor and project
     * names are read from CURRENT_DATA. These two labels are filled the same way in every mode.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
       lookOrWrite();
        waterproof_basic_text_ren_ming.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/旁站监理人", PangzhanUtil.CURRENT_DATA)));
        waterproof_basic_text_name.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工程名称",PangzhanUtil.CURRENT_DATA)));
    }

    private void lookOrWrite() {
        Intent intent = getActivity().getIntent();
        // When the extra is missing the default of 102 applies, so the page opens as a new record.
        look = intent.getIntExtra("EDIT_TYPE", 102);
        String sDay = "",sTime = "";
        // View-only mode: every value comes from CURRENT_DATA and the inputs are disabled.
        if (look == 101){
            String temp = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
            if(temp.length()>0 ){
                endDay = DateUtil.getValueFromDateStr(temp,"yyyy-MM-dd");
                endTime = DateUtil.getValueFromDateStr(temp,"HH:mm:ss");
            }
            end_date_tv.setText(endDay);
            end_time_tv.setText(endTime);

            temp = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
            if(temp.length()>0 ){
                sDay = DateUtil.getValueFromDateStr(temp,"yyyy-MM-dd");
                sTime = DateUtil.getValueFromDateStr(temp,"HH:mm:ss");
            }
            start_date_tv.setText(sDay);
            start_time_tv.setText(sTime);

            // The record number comes from the intent, not from CURRENT_DATA, and a missing extra
            // shows an empty field.
            String getbianhao = intent.getStringExtra("bianhao");
            if (getbianhao==null){
                bianhao.setText("");
            }else {
                bianhao.setText(getbianhao);
            }
            fragment_waterproof_louhao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA))+"");
            fragment_waterproof_cenghao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA))+"");
            fragment_waterproof_duanhao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA))+"");
            fragment_waterproof_gongxu.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA))+"");
            fragment_waterproof_louhao.setEnabled(false);
            fragment_waterproof_cenghao.setEnabled(false);
            fragment_waterproof_duanhao.setEnabled(false);
            fragment_waterproof_gongxu.setEnabled(false);

            // The spinners are hidden and replaced by plain fields showing the stored weather,
            // region and unit text, so no selection can change them.
            weatherTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA)));
            weatherSpinner.setVisibility(View.GONE);
            area.setVisibility(View.VISIBLE);
            area.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA)));
            area.setEnabled(false);

            unitSpinner.setVisibility(View.GONE);
            danwei.setVisibility(View.VISIBLE);
            danwei.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA)));
            danwei.setEnabled(false);

            String getbianhao1 = intent.getStringExtra("bianhao");
            if (getbianhao1==null){
                bianhao.setText("");
            }else{
                bianhao.setText(getbianhao1);
            }
            // Hiding the selector means no location listener is attached in this mode. An empty or
            // null stored location shows a placeholder text instead.
            locationSelectIv.setVisibility(View.GONE);
            locationInfo = PangzhanUtil.getStringValue("recordinfo_json/locationInfo",PangzhanUtil.CURRENT_DATA);
            if(locationInfo==null || locationInfo.length()<1){
                locationTv.setText("无位置信息");
            }else{
                locationTv.setText(locationInfo);
            }

            // generate_iv opens the end-time picker, so disabling it keeps the stored end time
            // fixed.
            generate_iv.setEnabled(false);
            if (waterproof_basic_generate_iv != null) {
                waterproof_basic_generate_iv.setEnabled(false);
            }
        } else if (look == 103) {
            String temp = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
            if(temp.length()>0 ){
                endDay = DateUtil.getValueFromDateStr(temp,"yyyy-MM-dd");
                endTime = DateUtil.getValueFromDateStr(temp,"HH:mm:ss");
            }
            end_date_tv.setText(endDay);
            end_time_tv.setText(endTime);
            temp = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
            if(temp.length()>0 ){
                sDay = DateUtil.getValueFromDateStr(temp,"yyyy-MM-dd");
                sTime = DateUtil.getValueFromDateStr(temp,"HH:mm:ss");
            }
            start_date_tv.setText(sDay);
            start_time_tv.setText(sTime);

            String getbianhao = intent.getStringExtra("bianhao");
            if (getbianhao==null){
                bianhao.setText("");
            }else {
                bianhao.setText(getbianhao);
            }

            fragment_waterproof_louhao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA))+"");
            fragment_waterproof_cenghao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA))+"");
            fragment_waterproof_duanhao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA))+"");
            fragment_waterproof_gongxu.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA))+"");

            weatherTv.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA)));
            area.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA)));

            danwei.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA)));

            String getbianhao1 = intent.getStringExtra("bianhao");
            if (getbianhao1==null){
                bianhao.setText("");
            }else{
                bianhao.setText(getbianhao1);
            }

            // Restores the weather spinner to the position saved by saveData2DB; the true flag
            // asks the Spinner to animate the change. No selection is made when nothing was
            // stored.
            String weatherPosition = PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气选择位置", PangzhanUtil.CURRENT_DATA);
            if(!TextUtils.isEmpty(weatherPosition)){
                weatherSpinner.setSelection(Integer.parseInt(weatherPosition),true);
            }

            locationInfo = PangzhanUtil.getStringValue("recordinfo_json/locationInfo",PangzhanUtil.CURRENT_DATA);
            locationTv.setText(locationInfo);
            // Address values are taken from the hosting activity's WorkRecord when it has one, so
            // reopening the location picker starts from the record's saved address. Without it
            // they stay "".
            WaterproofConstructionActivity activity = (WaterproofConstructionActivity) getActivity();
            if(activity.obj!=null){
                WorkRecord work = activity.obj;
                addressId = work.getAddressId();
                addressInfo = work.getAddresInfo();
            }
            // Sends the current address and label to the picker under request code 1011.
            // onActivityResult checks only the result code, 1012.
            locationSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                    intent.putExtra("main", 11);
                    intent.putExtra("address_Id", addressId);
                    intent.putExtra("AddressInfo", addressInfo);
                    intent.putExtra("location_Info", locationTv.getText().toString());
                    startActivityForResult(intent, 1011);
                }
            });

            // Selects the first unit whose name equals the stored one. If none matches, or the
            // list is empty, the spinner keeps its default selection.
            String unitName = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
            if (projectUnits != null && projectUnits.size() > 0) {
                for (int i = 0; i < projectUnits.size(); i++) {
                    if (projectUnits.get(i).getProUnitName().equals(unitName)) {
                        unitSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }else if (look == 102) {
            // New-record mode: the current time is read again here, so the start matches the
            // moment initData runs.
            nowText = StringUtil.trim(DateUtil.getNow());
            if(nowText.length()>0 ){
                sDay = DateUtil.getValueFromDateStr(nowText,"yyyy-MM-dd");
                sTime = DateUtil.getValueFromDateStr(nowText,"HH:mm:ss");
            }
            start_date_tv.setText(sDay);
            start_time_tv.setText(sTime);

            // The end time defaults to five minutes after now: 5 * 60 * 1000 = 300000 ms, so a
            // start of 14:30:00 gives an end of 14:35:00. Because it adds milliseconds, the date
            // also rolls over when the time passes midnight.
            String nowDate = DateUtil.getDateStr(System.currentTimeMillis() + 5 * 60 * 1000);            //当前的时间往后添加5分钟
            String eDay = DateUtil.getValueFromDateStr(nowDate,"yyyy-MM-dd");
            String eTime = DateUtil.getValueFromDateStr(nowDate,"HH:mm:ss");

            end_date_tv.setText(eDay);
            end_time_tv.setText(eTime);

            //位置查询界面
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
    }

    /**
     * Handles any request whose result code is 1012, whatever requestCode was used. It rebuilds
     * addressInfo from the coordinates and takes the address id and label text from the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1012) {
            // A missing coordinate reads as -1 through the default value instead of failing.
            double latitude = data.getDoubleExtra("latitude", -1f);
            double longitude = data.getDoubleExtra("longitude", -1f);
            // Builds a single-quoted JSON-like string with height fixed at '0'; for latitude 1.5
            // and longitude 2.5 it yields {'height':'0','long':'2.5','lat':'1.5'}.
            addressInfo = "{'height':'0','long':'"+longitude+"','lat':'"+latitude+"'}";
            addressId = data.getStringExtra("addressId");
            locationTv.setText(data.getStringExtra("locationInfo"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // An end time text shorter than five characters seeds the pickers with the current time.
        // substring(0,5) keeps "HH:mm", so "14:30:00" becomes "14:30" before the end date is prepended.
        String year = end_time_tv.getText().toString();             //结束日期加上结束时间的时分
        year = year.length() >= 5 ? end_date_tv.getText().toString()+" "+year.substring(0,5)
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // Both pickers open on the same initial value, built from the end fields. They differ only
        // in which pair of TextViews gets the picked date and time.
        switch (v.getId()) {
            case R.id.generate_iv:
                try {
                    // The "yyyy-MM-dd HH:mm" value is reparsed and passed to the picker in the
                    // "yyyy年MM月dd日 HH:mm" pattern. If the end date text does not match, the
                    // ParseException is only printed and no picker opens.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = sdf.parse(year);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    String newDate = format.format(date);
                    new DateTimePickDialogUtil(getActivity(), newDate).dateTimePicKDialog(end_date_tv,end_time_tv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.motify_iv:
                try {
                    // Same conversion as above, but the picked result is written to the start date
                    // and time views.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = sdf.parse(year);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    String newDate = format.format(date);
                    new DateTimePickDialogUtil(getActivity(), newDate).dateTimePicKDialog(start_date_tv,start_time_tv);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Layout whose view ids initView looks up; every findViewById there assumes these ids exist in
     * this resource.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_waterproof_basic;
    }
}
