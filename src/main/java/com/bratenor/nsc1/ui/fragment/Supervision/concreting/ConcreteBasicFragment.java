/*
 * Shows and edits the basic details of a concrete supervision record, which are stored in
 * PangzhanUtil.CURRENT_DATA under "recordinfo_json/基本信息/..." keys. initView binds the views, fills
 * the weather and unit spinners, and then branches on the EDIT_TYPE extra: 101 shows the stored
 * values in disabled or swapped-in views, 103 puts the stored values into editable fields and
 * restores the spinner selections, and 102 sets the start to now and the end to five minutes
 * later. Choosing a location goes through SelectLocationActivity, and onActivityResult keeps the
 * returned address id, coordinates and label in fields. saveData2DB later writes the views and
 * those fields back into CURRENT_DATA, and it takes the region and weather from
 * SharedPreferencesUtils rather than from the views. onClick opens a date-time picker for either
 * the start views or the end views, and both pickers are seeded from the end time.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concreting;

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
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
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

public class ConcreteBasicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Opens SelectLocationActivity in modes 102 and 103; it is hidden in mode 101.
     */
    private ImageView locationSelectIv;
    private Spinner weatherSpinner, unitSpinner;
    private TextView weatherTv;
    private ImageView motify_iv, generate_iv;
    private TextView start_date_tv, start_time_tv, end_date_tv, end_time_tv;
    private TextView concrete_basic_text_name, concrete_basic_text_manage;
    private EditText bianhao, danwei, concrete_basic_stair, concrete_basic_ceng, concrete_basic_duan, concrete_basic_other;
    private EditText area;
    private TextView locationTv;
    /**
     * Set only by the unit spinner listener; while it is null, saveData2DB leaves the stored
     * construction unit unchanged.
     */
    private String proUnitName;
    /**
     * Empty by default; filled from the host's WorkRecord in mode 103 or from a location result;
     * saved under the "addressid" key.
     */
    private String addressId = "";
    /**
     * Empty by default; holds the coordinate string built in onActivityResult or the WorkRecord's
     * value; saved under "addresinfo".
     */
    private String addressInfo = "";
    /**
     * Current date-time from DateUtil.getNow, trimmed; an empty value leaves the default start
     * views blank.
     */
    private String now;
    private WeatherAdapter weatherAdapter;
    private List<WeatherBean> weatherBeans;
    private List<ProjectUnit> projectUnits;
    private UnitAdapter unitAdapter;
    /**
     * Edit mode taken from EDIT_TYPE: 101, 102 or 103; any other value runs none of the mode
     * branches.
     */
    private int look;
    /**
     * Stay empty when the stored end time is empty, so the end views show nothing.
     */
    private String endDay = "";
    private String endTime = "";
    /**
     * Stored location label, read back in modes 101 and 103.
     */
    private String locationInfo = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        motify_iv = (ImageView) rootView.findViewById(R.id.motify_iv);
        generate_iv = (ImageView) rootView.findViewById(R.id.generate_iv);
        start_date_tv = (TextView) rootView.findViewById(R.id.start_date_tv);
        start_time_tv = (TextView) rootView.findViewById(R.id.start_time_tv);
        end_date_tv = (TextView) rootView.findViewById(R.id.end_date_tv);
        end_time_tv = (TextView) rootView.findViewById(R.id.end_time_tv);
        bianhao = (EditText) rootView.findViewById(R.id.bianhao);
        concrete_basic_text_name = (TextView) rootView.findViewById(R.id.concrete_basic_text_name);
        danwei = (EditText) rootView.findViewById(R.id.danwei);
        concrete_basic_text_manage = (TextView) rootView.findViewById(R.id.concrete_basic_text_manage);
        // The "" + makes sure setText always gets a String built from the trimmed stored
        // supervisor name; the next line does the same for the project name.
        concrete_basic_text_manage.setText("" + StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/旁站监理人", PangzhanUtil.CURRENT_DATA)));
        concrete_basic_text_name.setText("" + StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工程名称", PangzhanUtil.CURRENT_DATA)));
        concrete_basic_stair = (EditText) rootView.findViewById(R.id.concrete_basic_stair);
        concrete_basic_ceng = (EditText) rootView.findViewById(R.id.concrete_basic_ceng);
        concrete_basic_duan = (EditText) rootView.findViewById(R.id.concrete_basic_duan);
        concrete_basic_other = (EditText) rootView.findViewById(R.id.concrete_basic_other);

        weatherSpinner = (Spinner) rootView.findViewById(R.id.weather_spinner);
        weatherTv = (TextView) rootView.findViewById(R.id.weather_tv);
        area = (EditText) rootView.findViewById(R.id.area);
        locationTv = (TextView) rootView.findViewById(R.id.location_tv);
        locationSelectIv = (ImageView) rootView.findViewById(R.id.location_select_iv);

        // The same weather list backs the adapter and is also passed to
        // CommonUtils.setSpinnerAdapter together with weatherTv.
        weatherBeans = WeatherUtils.getWeatherList();
        weatherAdapter = new WeatherAdapter(mContext, weatherBeans);
        weatherSpinner.setAdapter(weatherAdapter);

        CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weatherBeans);
        unitSpinner = (Spinner) rootView.findViewById(R.id.spinner_danwei);
        // Units are loaded for the current AuthUtil.PROID and type "UNIT_02"; on null the spinner
        // gets no adapter, and the listener below is still registered.
        projectUnits = dbStoreHelper.getProjectUnitOnProId(AuthUtil.PROID, "UNIT_02");
        if (projectUnits != null) {
            unitAdapter = new UnitAdapter(mContext, projectUnits);
            unitSpinner.setAdapter(unitAdapter);
        }
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes projectUnits directly, so the adapter must keep the list's
                // order. proUnitName stays null until a selection event fires, and saveData2DB
                // then keeps the stored name.
                ProjectUnit projectUnit = projectUnits.get(position);
                proUnitName = projectUnit.getProUnitName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Start defaults for every mode; modes 101 and 103 overwrite them with the stored start
        // time.
        String date = "";
        String time = "";
        now = StringUtil.trim(DateUtil.getNow());
        if (now.length() > 0) {
            date = DateUtil.getValueFromDateStr(now, "yyyy-MM-dd");
            time = DateUtil.getValueFromDateStr(now, "HH:mm:ss");
        }
        start_date_tv.setText(date);
        start_time_tv.setText(time);

        Intent intent = getActivity().getIntent();
        // 101: view only, 102: new record, 103: modify
        look = intent.getIntExtra("EDIT_TYPE", 102);
        // View-only mode: stored values go into controls that are disabled or hidden, or into
        // plain views swapped in for the spinners.
        if (look == 101) {
            String endDateTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
            if (endDateTime.length() > 0) {
                endDay = DateUtil.getValueFromDateStr(endDateTime, "yyyy-MM-dd");
                endTime = DateUtil.getValueFromDateStr(endDateTime, "HH:mm:ss");
            }
            end_date_tv.setText(endDay);
            end_time_tv.setText(endTime);
            String startDT = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
            String startDate = "";
            String startTime = "";
            if (now.length() > 0) {
                startDate = DateUtil.getValueFromDateStr(startDT, "yyyy-MM-dd");
                startTime = DateUtil.getValueFromDateStr(startDT, "HH:mm:ss");
            }
            start_date_tv.setText(startDate);
            start_time_tv.setText(startTime);
            // The record number comes from the intent extra, not from CURRENT_DATA; a missing
            // extra shows an empty field.
            String con_bianhao = intent.getStringExtra("bianhao");
            if (con_bianhao == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(con_bianhao);
            }
            String stair = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA);
            concrete_basic_stair.setText(stair);
            concrete_basic_stair.setEnabled(false);
            String ceng = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA);
            concrete_basic_ceng.setText(ceng);
            concrete_basic_ceng.setEnabled(false);
            String duan = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA);
            concrete_basic_duan.setText(duan);
            concrete_basic_duan.setEnabled(false);
            String other = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA);
            concrete_basic_other.setText(other);
            concrete_basic_other.setEnabled(false);
            String weather = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA));
            weatherTv.setText(weather);
            // The weather spinner is hidden, so weatherTv alone shows the stored weather.
            weatherSpinner.setVisibility(View.GONE);
            // The area field is shown disabled, holding the stored region.
            area.setVisibility(View.VISIBLE);
            String areaStr = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA));
            area.setText(areaStr);
            area.setEnabled(false);
            // The unit spinner is replaced by the disabled danwei field that holds the stored unit
            // name.
            unitSpinner.setVisibility(View.GONE);
            danwei.setVisibility(View.VISIBLE);
            String danweiStr = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA));
            danwei.setText(danweiStr);
            danwei.setEnabled(false);
            String conbianhao = intent.getStringExtra("bianhao");
            if (conbianhao == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(conbianhao);
            }
            locationSelectIv.setVisibility(View.GONE);
            locationInfo = PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
            // A null or empty stored label shows the placeholder text instead.
            if (locationInfo != null && locationInfo.length() > 0) {
                locationTv.setText(locationInfo);
            } else {
                locationTv.setText("无位置信息");
            }
            // Only the end-time icon is disabled here; motify_iv keeps its click listener.
            generate_iv.setEnabled(false);
        } else if (look == 103) {
            String endDateTime = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA));
            if (endDateTime.length() > 0) {
                endDay = DateUtil.getValueFromDateStr(endDateTime, "yyyy-MM-dd");
                endTime = DateUtil.getValueFromDateStr(endDateTime, "HH:mm:ss");
            }
            end_date_tv.setText(endDay);
            end_time_tv.setText(endTime);
            String startDT = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA));
            String startDate = "";
            String startTime = "";
            if (now.length() > 0) {
                startDate = DateUtil.getValueFromDateStr(startDT, "yyyy-MM-dd");
                startTime = DateUtil.getValueFromDateStr(startDT, "HH:mm:ss");
            }
            start_date_tv.setText(startDate);
            start_time_tv.setText(startTime);
            String con_bianhao = intent.getStringExtra("bianhao");
            if (con_bianhao == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(con_bianhao);
            }
            String stair = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA);
            concrete_basic_stair.setText(stair);
            String ceng = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA);
            concrete_basic_ceng.setText(ceng);
            String duan = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA);
            concrete_basic_duan.setText(duan);
            String other = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA);
            concrete_basic_other.setText(other);
            String weather = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA));
            weatherTv.setText(weather);
            String areaStr = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA));
            area.setText(areaStr);
            String danweiStr = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA));
            danwei.setText(danweiStr);
            String conbianhao = intent.getStringExtra("bianhao");
            if (conbianhao == null) {
                bianhao.setText("");
            } else {
                bianhao.setText(conbianhao);
            }
            // Spinner position stored by saveData2DB from SharedPreferencesUtils.getLocation;
            // Integer.parseInt throws NumberFormatException if the stored text is not numeric.
            String position = PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气选择位置", PangzhanUtil.CURRENT_DATA);
            if (!TextUtils.isEmpty(position)) {
                int p = Integer.parseInt(position);
                weatherSpinner.setSelection(p, true);
            }

            locationInfo = PangzhanUtil.getStringValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA);
            locationTv.setText(locationInfo);

            // The cast throws ClassCastException unless the host is ConcreteOpusFacereActivity;
            // its WorkRecord supplies the current address so that saving without picking a new
            // location keeps it.
            ConcreteOpusFacereActivity concreteOpusFacereActivity = (ConcreteOpusFacereActivity) getActivity();
            if (concreteOpusFacereActivity.obj != null) {
                WorkRecord workRecord = concreteOpusFacereActivity.obj;
                addressId = workRecord.getAddressId();
                addressInfo = workRecord.getAddresInfo();
            }

            // Passes the current id, coordinates and label so the picker can start from them; the
            // result is checked by resultCode 1012 in onActivityResult, not by request code 1011.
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

            // Selects the first unit whose name equals the stored one exactly; if none matches,
            // the spinner keeps its default position.
            String proUnit = PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA);
            if (projectUnits != null && projectUnits.size() > 0) {
                for (int i = 0; i < projectUnits.size(); i++) {
                    if (projectUnits.get(i).getProUnitName().equals(proUnit)) {
                        unitSpinner.setSelection(i);
                        break;
                    }
                }
            }
        } else if (look == 102) {
            now = StringUtil.trim(DateUtil.getNow());
            if (now.length() > 0) {
                DateUtil.getValueFromDateStr(now, "yyyy-MM-dd");
                DateUtil.getValueFromDateStr(now, "HH:mm:ss");
            }
            start_date_tv.setText(date);
            start_time_tv.setText(time);
            // default end time is five minutes from now
            String nowEndTime = DateUtil.getDateStr(System.currentTimeMillis() + 5 * 60 * 1000);
            String sDate = DateUtil.getValueFromDateStr(nowEndTime, "yyyy-MM-dd");
            String sTime = DateUtil.getValueFromDateStr(nowEndTime, "HH:mm:ss");
            end_date_tv.setText(sDate);
            end_time_tv.setText(sTime);

            locationSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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


    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Both icons share this fragment's onClick, which tells them apart by view id.
        motify_iv.setOnClickListener(this);
        generate_iv.setOnClickListener(this);
    }

    @Override
    public int getContentView() {
        // Layout inflated by BaseFragment into rootView, which initView reads from.
        return R.layout.fragment_concrete_basic;
    }

    @Override
    public void saveData2DB() {
        String et = end_date_tv.getText().toString().trim();
        String ett = end_time_tv.getText().toString().trim();
        String st = start_date_tv.getText().toString().trim();
        String stt = start_time_tv.getText().toString().trim();
        String concrete_basic_duan_str = concrete_basic_duan.getText().toString().trim();
        String concrete_basic_ceng_str = concrete_basic_ceng.getText().toString().trim();
        String concrete_basic_stair_str = concrete_basic_stair.getText().toString().trim();
        String concrete_basic_other_str = concrete_basic_other.getText().toString().trim();
        // Date and time are joined with two spaces, for example "yyyy-MM-dd" text plus "14:30:00";
        // if both views are empty, the stored value is just the two spaces.
        String startTime = st + "  " + stt;
        String endTime = et + "  " + ett;
        PangzhanUtil.setValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA, startTime);
        PangzhanUtil.setValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA, endTime);
        // A null proUnitName means no spinner selection event has fired, so the stored unit is
        // kept.
        if (proUnitName != null) {
            PangzhanUtil.setValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA, proUnitName);
        }
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA, concrete_basic_duan_str);
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA, concrete_basic_ceng_str);
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA, concrete_basic_stair_str);
        PangzhanUtil.setValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA, concrete_basic_other_str);
        // The label is saved exactly as shown, so a placeholder shown in the view is saved as
        // well.
        PangzhanUtil.setValue("recordinfo_json/locationInfo", PangzhanUtil.CURRENT_DATA, locationTv.getText().toString());
        PangzhanUtil.setValue("addresinfo", PangzhanUtil.CURRENT_DATA, addressInfo);
        PangzhanUtil.setValue("addressid", PangzhanUtil.CURRENT_DATA, addressId);

        // The cached weather string is split on "/": "regionA/sunny" stores region "regionA" and
        // weather "sunny". Without a "/", fixed fallback texts are stored, and the weather and
        // area views are ignored.
        String s = SharedPreferencesUtils.getWeather();
        if (!TextUtils.isEmpty(s) && s.contains("/")) {
            String[] address = s.split("/");
            //设置区域
            PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, address[0]);
            //设置天气
            PangzhanUtil.setValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA, address[1]);
        } else {
            //设置区域
            PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, "无");
            //设置天气
            PangzhanUtil.setValue("recordinfo_json/基本信息/天气", PangzhanUtil.CURRENT_DATA, "无法获取天气信息");
        }
        // Saves the cached position so that mode 103 can restore the weather spinner from it.
        PangzhanUtil.setValue("recordinfo_json/基本信息/天气选择位置", PangzhanUtil.CURRENT_DATA, SharedPreferencesUtils.getLocation());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1012 is handled, whatever the request code was; any other result leaves
        // the location fields unchanged.
        if (resultCode == 1012) {
            // A missing extra defaults to -1.0.
            double lat = data.getDoubleExtra("latitude", -1f);
            double lang = data.getDoubleExtra("longitude", -1f);
            // Builds a single-quoted coordinate string with height fixed at 0: lat 30.5 and long
            // 120.1 give "{'height':'0','long':'120.1','lat':'30.5'}".
            addressInfo = "{'height':'0','long':'" + lang + "','lat':'" + lat + "'}";
            addressId = data.getStringExtra("addressId");
            locationTv.setText(data.getStringExtra("locationInfo"));
        }
        // The base class receives the result after the location fields are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch for every click. An end time text shorter than five characters
        // seeds the picker with the current time instead. For example, "08:05:30" gives "08:05", so string2
        // becomes "date 08:05" with seconds dropped.
        String string1 = end_time_tv.getText().toString();
        String string2 = string1.length() >= 5
                ? end_date_tv.getText().toString() + " " + string1.substring(0, 5)
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // Both cases seed the picker from the end-time string; they differ only in which pair of
        // views receives the chosen value.
        switch (view.getId()) {
            case R.id.motify_iv:
                // Also checks that the clicked view is this exact field, not just a view with the
                // same id.
                if (motify_iv == view) {
                    try {
                        // string2 is parsed as "yyyy-MM-dd HH:mm" and reformatted as "yyyy年MM月dd日
                        // HH:mm", the form DateTimePickDialogUtil takes as its initial value; for
                        // example, time "08:05" becomes "... 08:05" in the Chinese date form.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date date = simpleDateFormat.parse(string2);
                        SimpleDateFormat simpleDateFormat1;
                        simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String endTime = simpleDateFormat1.format(date);
                        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), endTime);
                        // The picked value goes into the start views, even though the dialog
                        // opened at the end time.
                        dateTimePicKDialog.dateTimePicKDialog(start_date_tv, start_time_tv);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.generate_iv:
                if (generate_iv == view) {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date date = simpleDateFormat.parse(string2);
                        SimpleDateFormat simpleDateFormat1;
                        simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String endTime = simpleDateFormat1.format(date);
                        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), endTime);
                        // The picked value goes into the end views; this icon is disabled in mode
                        // 101.
                        dateTimePicKDialog.dateTimePicKDialog(end_date_tv, end_time_tv);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

}
