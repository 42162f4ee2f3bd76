/*
 * Android fragment that shows, edits and saves the basic-info part of the record held under
 * PangzhanUtil.CURRENT_DATA. initView binds the views, loads the weather list and the construction
 * units for AuthUtil.PROID, and fills in the project name and supervisor before calling
 * lookOrWrite. lookOrWrite reads the activity's "EDIT_TYPE" extra and chooses view mode (101),
 * modify mode (103) or new mode (102, the default). The unit spinner listener, the location picker
 * result and the mode setup fill the fields proUnitName, addressId, addressInfo and locationInfo.
 * saveData2DB later writes those fields and the on-screen text back into the record. onClick opens
 * a date-time picker that writes into the start or end text views.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.commonuse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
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
 * 基本信息页面
 */
public class CommonBasicInfoFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Icon that opens the picker for the start date and time; it is disabled in view mode.
	 */
	private ImageView qizhi_tupian;
	/**
	 * Icon that opens the picker for the end date and time; it is disabled in view mode.
	 */
	private ImageView jiezhi_tupian;
	private TextView start_date_tv;
	private TextView start_time_tv;
	private TextView end_date_tv;
	private TextView end_time_tv;
	private TextView project_name;
	private TextView bianhao;
	private EditText area;
	private EditText danwei;
	private TextView Whole_supervision;
	private TextView locationTv;
	private ImageView locationSelectIv;
	private EditText fragment_common_basic_info_louhao;
	private EditText fragment_common_basic_info_cenghao;
	private EditText fragment_common_basic_info_duanhao;
	private EditText fragment_common_basic_info_gongxu;
	/**
	 * Trimmed result of DateUtil.getNow(); it is assigned only in new mode.
	 */
	private String t1;
	private Spinner weatherSpinner,unitSpinner;
	private TextView weatherTv,climate_tv,wind_force,construction_organization;
	private WeatherAdapter weatherAdapter;
	private UnitAdapter unitAdapter;
	/**
	 * Weather items from WeatherUtils that back weatherSpinner.
	 */
	private List<WeatherBean> weatherBeans;
	/**
	 * Construction units queried in initView; this is null when the query returns null. The
	 * spinner listener indexes this list by position, so its order must match the adapter's.
	 */
	private List<ProjectUnit> projectUnits;
	/**
	 * Starts empty. In modify mode it is copied from the host activity's WorkRecord, and
	 * onActivityResult replaces it. saveData2DB stores it under "addressid".
	 */
	private String addressId="";
	/**
	 * Coordinate text. It comes from the WorkRecord in modify mode or is built in
	 * onActivityResult, and it is saved under "addresinfo".
	 */
	private String addressInfo="";
	private String locationInfo="";
    /**
     * Set only by the unit spinner listener. While it stays null, saveData2DB leaves the stored
     * construction unit unchanged.
     */
    private String proUnitName;
	@Override
	public int getContentView() {
		return R.layout.fragment_common_basic_info;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		qizhi_tupian = (ImageView) rootView.findViewById(R.id.motify_iv);
		jiezhi_tupian = (ImageView) rootView.findViewById(R.id.generate_iv);
		start_date_tv = (TextView) rootView.findViewById(R.id.start_date_tv);
		start_time_tv = (TextView) rootView.findViewById(R.id.start_time_tv);
		end_date_tv =  (TextView) rootView.findViewById(R.id.end_date_tv);
		end_time_tv =  (TextView) rootView.findViewById(R.id.end_time_tv);
		project_name = (TextView) rootView.findViewById(R.id.project_name);
		bianhao =  (TextView) rootView.findViewById(R.id.bianhao);
		area =  (EditText) rootView.findViewById(R.id.area);
		danwei =  (EditText) rootView.findViewById(R.id.danwei);
		Whole_supervision =  (TextView) rootView.findViewById(R.id.Whole_supervision);
		locationTv =  (TextView) rootView.findViewById(R.id.location_tv);
		locationSelectIv =  (ImageView) rootView.findViewById(R.id.location_select_iv);
		fragment_common_basic_info_louhao =  (EditText) rootView.findViewById(R.id.fragment_common_basic_info_louhao);
		fragment_common_basic_info_cenghao =  (EditText) rootView.findViewById(R.id.fragment_common_basic_info_cenghao);
		fragment_common_basic_info_duanhao = (EditText) rootView.findViewById(R.id.fragment_common_basic_info_duanhao);
		fragment_common_basic_info_gongxu = (EditText) rootView.findViewById(R.id.fragment_common_basic_info_gongxu);

		/*天气*/
		weatherSpinner=(Spinner)rootView.findViewById(R.id.weather_spinner);
		// Text view that shows the weather as plain text in view mode, where the spinner is
		// hidden.
		weatherTv=(TextView) rootView.findViewById(R.id.weather_tv);
		weatherBeans = WeatherUtils.getWeatherList();
		weatherAdapter=new WeatherAdapter(mContext,weatherBeans);
		weatherSpinner.setAdapter(weatherAdapter);
		CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weatherBeans);

		/*施工单位*/
		unitSpinner=(Spinner)rootView.findViewById(R.id.spinner_danwei);
		// Looks up units of type "UNIT_02" for the current project. A null result switches the
		// form to the free-text danwei field below. Only null is checked, so an empty list still
		// shows an empty spinner.
		projectUnits = dbStoreHelper.getProjectUnitOnProId(AuthUtil.PROID, "UNIT_02");
		if (projectUnits != null) {
			//加载数据
			unitAdapter = new UnitAdapter(mContext, projectUnits);
			unitSpinner.setAdapter(unitAdapter);
		}else {//当查询为空时显示文本类型
			unitSpinner.setVisibility(View.GONE);
			danwei.setVisibility(View.VISIBLE);
			// Prefills the free-text unit from the value already stored in the record.
			danwei.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA)));
		}
		unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position maps straight into projectUnits. The listener is attached
				// even when the adapter was not set, but the spinner is hidden in that case.
				ProjectUnit projectUnit=projectUnits.get(position);
				proUnitName=projectUnit.getProUnitName();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/*工程名称*/
		String projectName = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工程名称",PangzhanUtil.CURRENT_DATA);
		project_name.setText(""+StringUtil.trim(projectName));

		Whole_supervision.setText("" + StringUtil.trim(PangzhanUtil.getStringValue(
				"recordinfo_json/基本信息/旁站监理人", PangzhanUtil.CURRENT_DATA)));

		// Must run last, because it sets text and visibility on every view bound above. In modify
		// mode it also searches projectUnits, which was loaded above.
		lookOrWrite();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		qizhi_tupian.setOnClickListener(this);
		jiezhi_tupian.setOnClickListener(this);
	}

	/**
	 * Stays 102 (new) when the launching intent has no "EDIT_TYPE" extra.
	 */
	private int look;// 查看 是101，修改是103 新增是102
	/**
	 * Date part of the stored end time. It stays "" when the record has no end time.
	 */
	private String endDay="";
	private String endTime="";
	/**
	 * 判断是查看还是修改(新增)
	 */
	private void lookOrWrite() {
		// Pans the window instead of resizing it when the keyboard opens over these fields.
		this.getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		Intent intent = getActivity().getIntent();
		look = intent.getIntExtra("EDIT_TYPE", 102);
		if (look == 101) {
			// 查看
			// 判断时间
			String endTimeStr = PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA);
			endTimeStr = StringUtil.trim(endTimeStr);
			// d and t are reused for the start time below; they stay "" when the start time is
			// empty.
			String d = "";
			String t = "";
			if (endTimeStr.length() > 0) {
				endDay = DateUtil.getValueFromDateStr(endTimeStr, "yyyy-MM-dd");
				endTime = DateUtil.getValueFromDateStr(endTimeStr, "HH:mm:ss");
			}
			end_date_tv.setText(endDay);
			end_time_tv.setText(endTime);

			endTimeStr = PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA);
			endTimeStr = StringUtil.trim(endTimeStr);
			if (endTimeStr.length() > 0) {
				d = DateUtil.getValueFromDateStr(endTimeStr, "yyyy-MM-dd");
				t = DateUtil.getValueFromDateStr(endTimeStr, "HH:mm:ss");
			}

			start_date_tv.setText(d);
			start_time_tv.setText(t);

			// The record number comes from the intent extra "bianhao", not from the stored record.
			// It shows "" when the extra is missing.
			String bh=intent.getStringExtra("bianhao");
			if (bh==null){
				this.bianhao.setText("");
			}else {
				this.bianhao.setText(bh);
			}

			// 楼本体段部分不可修改，位置也不能选择，选择位置图标隐藏，
			String louhao = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA);
			// In view mode each process field is disabled before being filled, so the stored
			// values are read-only.
			fragment_common_basic_info_louhao.setEnabled(false);
			fragment_common_basic_info_louhao.setText(StringUtil.trim(louhao));

			String cenghao = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA);
			fragment_common_basic_info_cenghao.setEnabled(false);
			fragment_common_basic_info_cenghao.setText(StringUtil.trim(cenghao));

			String duanhao = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA);
			fragment_common_basic_info_duanhao.setEnabled(false);
			fragment_common_basic_info_duanhao.setText(StringUtil.trim(duanhao));

			String gongxu = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序"	, PangzhanUtil.CURRENT_DATA);

			fragment_common_basic_info_gongxu.setEnabled(false);
			fragment_common_basic_info_gongxu.setText(StringUtil.trim(gongxu));

			//查询天气
			String weather = PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气",PangzhanUtil.CURRENT_DATA);
			weatherTv.setText(StringUtil.trim(weather));
			// The weather spinner is hidden and only the stored text is shown.
			weatherSpinner.setVisibility(View.GONE);

			//隐藏天气Spinner，让地区显示出来
			area.setVisibility(View.VISIBLE);
			String district = PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区",PangzhanUtil.CURRENT_DATA);
			area.setText(StringUtil.trim(district));
			area.setEnabled(false);//不可点击

			/*施工单位*/
			unitSpinner.setVisibility(View.GONE);
			danwei.setVisibility(View.VISIBLE);
			String basicinfo_constructionUnit = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA));
			danwei.setText(basicinfo_constructionUnit);
			danwei.setEnabled(false);//不可点击

			//位置
			locationSelectIv.setVisibility(View.GONE);
			// A null or empty stored location falls back to the fixed "无位置信息" text.
			locationInfo=PangzhanUtil.getStringValue("recordinfo_json/locationInfo",PangzhanUtil.CURRENT_DATA);
			if (locationInfo!=null&&locationInfo.length()>0){
				locationTv.setText(locationInfo);
			}else {
				locationTv.setText("无位置信息");
			}
			// Disabling both icons stops onClick from ever opening a picker in view mode.
			this.qizhi_tupian.setEnabled(false);
			this.jiezhi_tupian.setEnabled(false);
		} else if (look == 103) {
			// Modify mode fills the same times and process fields as view mode but leaves them
			// editable and keeps the spinners visible.
			String endTimeStr = PangzhanUtil.getStringValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA);
			endTimeStr = StringUtil.trim(endTimeStr);
			String d = "";
			String t = "";
			if (endTimeStr.length() > 0) {
				endDay = DateUtil.getValueFromDateStr(endTimeStr, "yyyy-MM-dd");
				endTime = DateUtil.getValueFromDateStr(endTimeStr, "HH:mm:ss");
			}
			end_date_tv.setText(endDay);
			end_time_tv.setText(endTime);
			//开始
			endTimeStr = PangzhanUtil.getStringValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA);
			endTimeStr = StringUtil.trim(endTimeStr);
			if (endTimeStr.length() > 0) {
				d = DateUtil.getValueFromDateStr(endTimeStr, "yyyy-MM-dd");
				t = DateUtil.getValueFromDateStr(endTimeStr, "HH:mm:ss");
			}

			start_date_tv.setText(d);
			start_time_tv.setText(t);

			String bh=intent.getStringExtra("bianhao");
			if (bh==null){
				this.bianhao.setText("");
			}else {
				this.bianhao.setText(bh);
			}

			String louhao = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA);
			fragment_common_basic_info_louhao.setText(StringUtil.trim(louhao));

			String cenghao = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA);
			fragment_common_basic_info_cenghao.setText(StringUtil.trim(cenghao));

			String duanhao = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA);
			fragment_common_basic_info_duanhao.setText(StringUtil.trim(duanhao));

			String gongxu = PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序"	, PangzhanUtil.CURRENT_DATA);
			fragment_common_basic_info_gongxu.setText(StringUtil.trim(gongxu));

			//取出天气选择位置
			String location = PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气选择位置",PangzhanUtil.CURRENT_DATA);
			if(!TextUtils.isEmpty(location)){
				// The stored value is the spinner index that saveData2DB wrote from
				// SharedPreferencesUtils.getLocation(). A non-numeric value makes Integer.parseInt
				// throw NumberFormatException.
				weatherSpinner.setSelection(Integer.parseInt(location), true);
			}
			//位置
			locationInfo=PangzhanUtil.getStringValue("recordinfo_json/locationInfo",PangzhanUtil.CURRENT_DATA);
			locationTv.setText(locationInfo);

			/*为addrid和add赋值*/
			AddCommonUseActivity ac=(AddCommonUseActivity)getActivity();
			if (ac.obj!=null){
				WorkRecord obj=ac.obj;
				this.addressId=obj.getAddressId();
				this.addressInfo=obj.getAddresInfo();
			}

			// Opens the location picker with request code 1011 and passes the current address and
			// location text so the picker can start from them.
			locationSelectIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1=new Intent(getActivity(),SelectLocationActivity.class);
					intent1.putExtra("main",11);
					intent1.putExtra("address_Id",addressId);
					intent1.putExtra("AddressInfo",addressInfo);
					intent1.putExtra("location_Info",locationTv.getText().toString());
					startActivityForResult(intent1,1011);
				}
			});

			/*施工单位赋值*/
			String baseInfoUnit=PangzhanUtil.getStringValue("recordinfo_json/基本信息/施工单位",PangzhanUtil.CURRENT_DATA);
			// Selects the first unit whose name equals the stored unit exactly. When nothing
			// matches, the spinner keeps its current selection.
			if (projectUnits!=null&&projectUnits.size()>0){
				for (int x=0;x<projectUnits.size();x++){
					String name=projectUnits.get(x).getProUnitName();
					if (name.equals(baseInfoUnit)){
						unitSpinner.setSelection(x);
						break;
					}
				}
			}

		} else if (look == 102) {
			//开始时间
			String nowTime = DateUtil.getNow();
			t1 = StringUtil.trim(nowTime);
			String t = "";
			if (t1.length() > 0) {
				t = DateUtil.getValueFromDateStr(t1, "yyyy-MM-dd");
				nowTime = DateUtil.getValueFromDateStr(t1, "HH:mm:ss");
			} else {
				nowTime = "";
			}
			start_date_tv.setText(t);
			start_time_tv.setText(nowTime);
			//结束时间
			long currentTime=System.currentTimeMillis()+5*60*1000;
			String str=DateUtil.getDateStr(currentTime);
			String end_t = DateUtil.getValueFromDateStr(str, "yyyy-MM-dd");
			String end_date = DateUtil.getValueFromDateStr(str, "HH:mm:ss");

			end_date_tv.setText(end_t);
			end_time_tv.setText(end_date);
			// Same picker launch as in modify mode, except addressId and addressInfo are still
			// their initial empty values unless a previous result replaced them.
			locationSelectIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1=new Intent(getActivity(),SelectLocationActivity.class);
					intent1.putExtra("main",11);
					intent1.putExtra("address_Id",addressId);
					intent1.putExtra("location_Info",locationTv.getText().toString());
					intent1.putExtra("AddressInfo",addressInfo);
					startActivityForResult(intent1,1011);
				}
			});
		}
	}

	@Override
	public void saveData2DB() {
		// The date and time are joined with two spaces. lookOrWrite later splits this stored value
		// back apart through DateUtil.getValueFromDateStr.
		String endTime = end_date_tv.getText().toString().trim() + "  " + end_time_tv.getText().toString().trim();
		String startTime = start_date_tv.getText().toString().trim() + "  " + start_time_tv.getText().toString().trim();
		//xml 开始时间、结束时间
		PangzhanUtil.setValue("recordinfo_json/基本信息/开始时间", PangzhanUtil.CURRENT_DATA, startTime);
		PangzhanUtil.setValue("recordinfo_json/基本信息/结束时间", PangzhanUtil.CURRENT_DATA, endTime);
		//地点
		PangzhanUtil.setValue("addresinfo",PangzhanUtil.CURRENT_DATA,addressInfo);
		PangzhanUtil.setValue("recordinfo_json/locationInfo",PangzhanUtil.CURRENT_DATA,locationTv.getText().toString());
		PangzhanUtil.setValue("addressid",PangzhanUtil.CURRENT_DATA,addressId);
		//天气
		String weatherInfo=SharedPreferencesUtils.getWeather() ;
		// A missing value, or one without "/", stores the fixed fallback texts instead.
		if(TextUtils.isEmpty(weatherInfo)||!weatherInfo.contains("/")){
			PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, "无");
			PangzhanUtil.setValue("recordinfo_json/基本信息/天气",PangzhanUtil.CURRENT_DATA, "无法获取天气信息");
		}else {
			String[] weather=weatherInfo.split("/");
			PangzhanUtil.setValue("recordinfo_json/基本信息/地区", PangzhanUtil.CURRENT_DATA, weather[0]);
			PangzhanUtil.setValue("recordinfo_json/基本信息/天气",PangzhanUtil.CURRENT_DATA, weather[1]);
		}
		//天气选择位置
		String location = SharedPreferencesUtils.getLocation();
		PangzhanUtil.setValue("recordinfo_json/基本信息/天气选择位置", PangzhanUtil.CURRENT_DATA, location);
		//施工单位 unit
		if (proUnitName != null) {
			PangzhanUtil.setValue("recordinfo_json/基本信息/施工单位", PangzhanUtil.CURRENT_DATA, proUnitName);
		}

		//工序
		PangzhanUtil.setValue("recordinfo_json/基本信息/工序/段", PangzhanUtil.CURRENT_DATA, fragment_common_basic_info_duanhao.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/基本信息/工序/层", PangzhanUtil.CURRENT_DATA, fragment_common_basic_info_cenghao.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/基本信息/工序/楼", PangzhanUtil.CURRENT_DATA, fragment_common_basic_info_louhao.getText().toString().trim());
		PangzhanUtil.setValue("recordinfo_json/基本信息/工序/关键工序", PangzhanUtil.CURRENT_DATA, fragment_common_basic_info_gongxu.getText().toString().trim());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code 1012 is checked, and the request code is ignored. A missing
		// latitude or longitude becomes -1.
		if (resultCode==1012){
			double latitude=data.getDoubleExtra("latitude",-1);
			double longitude=data.getDoubleExtra("longitude",-1);
			// The coordinates are built as single-quoted pairs; for example, lat 30.5 and long
			// 114.3 give {'height':'0','long':'114.3','lat':'30.5'}.
			addressInfo="{'height':'0','long':'"+longitude+"','lat':'"+latitude+"'}";
			addressId=data.getStringExtra("addressId");
			locationTv.setText(data.getStringExtra("locationInfo"));
		}
		// The parent class still receives every result after the location fields are updated.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Both pickers are seeded from the end date and time. When the end time text holds fewer
		// than five characters, the current time is used instead. For example, "08:30:00" becomes "08:30", joined to
		// the date with one space to match the "yyyy-MM-dd HH:mm" pattern below.
		String endTiem = end_time_tv.getText().toString();
		String str = endTiem.length() >= 5 ? end_date_tv.getText().toString() + " "
				+ endTiem.substring(0, 5)
				: new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		// Each branch parses str with "yyyy-MM-dd HH:mm" and reformats it as "yyyy年MM月dd日 HH:mm"
		// for the picker. A ParseException is only printed, so no dialog opens.
		switch (v.getId()) {
		case R.id.motify_iv:
			if (qizhi_tupian == v) {
				try {
					SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					SimpleDateFormat sp = new SimpleDateFormat(
							"yyyy年MM月dd日 HH:mm");
					Date date = simpleDateFormat1.parse(str);
					String times = sp.format(date);
					// The start picker is seeded from the end time, as computed above, and writes
					// the chosen value into the start date and time views.
					new DateTimePickDialogUtil(getActivity(), times)
							.dateTimePicKDialog(start_date_tv, start_time_tv);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.generate_iv:
			if (jiezhi_tupian == v) {
				try {

					SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					SimpleDateFormat sp = new SimpleDateFormat(
							"yyyy年MM月dd日 HH:mm");
					Date date = simpleDateFormat1.parse(str);
					String times = sp.format(date);
					// The end picker writes the chosen value back into the end date and time
					// views, which also seed the next click.
					new DateTimePickDialogUtil(getActivity(), times)
							.dateTimePicKDialog(end_date_tv, end_time_tv);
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
