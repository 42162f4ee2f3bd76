/*
 * Fragment page for one section of a waterproofing supervision record, made of nine check boxes, a
 * free-text explanation and a grid of photo attachments. initView binds the views and, when GPS is
 * on, asks for one fresh location fix. It then calls look(), which fills the page from the shared
 * PangzhanUtil.CURRENT_DATA map according to the EDIT_TYPE extra of the hosting activity's intent.
 * saveData2DB writes the boxes and text back into that map under "recordinfo_json/法环/..." paths
 * and then registers the attachments. The list in faHuanAttachments backs the grid and is shared
 * by the click listeners, onActivityResult and writeSaveAttachment.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.waterproof;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.adapter.picture.PangZhanFaHuanGridAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.picture.PangZhanActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.PermissionUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.CheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
* 类名:WaterproofFaHuanFragment
* 描述:发环
*/
public class WaterproofFaHuanFragment extends BaseFragment{
	/**
	 * Set by camera() to the JPEG path handed to the camera app; onActivityResult then replaces it
	 * with the thumbnail file path before saving.
	 */
	private String mCameraFilePath = "";
	/**
	 * Built in look() over faHuanAttachments; onActivityResult refreshes it after a photo is
	 * added.
	 */
	private PangZhanFaHuanGridAdapter gridAdapter;
	private AutoMeasureGridView fahuan_gridview;
	/**
	 * Images read from the record's recordfilepath_json in look(); stays null on the 102 path, so
	 * writeSaveAttachment then skips its first loop.
	 */
	private ArrayList<ImageItem> fahuan;
	/**
	 * List shown by the grid, taken from Bimp_map.getFaHuanAttachments(); every item in it is
	 * passed to PangzhanUtil.AddAttachment on save.
	 */
	private ArrayList<ImageItem> faHuanAttachments;
	private CheckTextView check_text_view1, check_text_view2, check_text_view3, check_text_view4, check_text_view5,
			check_text_view6, check_text_view7, check_text_view8,check_text_view9;
	private EditText waterproof_fahuan_explain;
	private TextView limit_text;
	/**
	 * Latest fix from the single location request; stays null when GPS is off, the request fails
	 * or no callback has arrived yet, and is passed as is to BitmapUtils.getThumbnailFile.
	 */
	private TencentLocation location = null;
	/**
	 * EDIT_TYPE value read in look(), defaulting to 102.
	 */
	private int look;
	@Override
	public void initView(Bundle savedInstanceState) {
		// 初始化定位
		LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; with it off, no request is made and the user is told
		// to turn location on.
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			try {
				TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity());
				// One-shot request with a null request object; the listener runs on the main
				// looper, so the field is written on the UI thread.
				locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
					@Override
					public void onStatusUpdate(String name, int status, String desc) {
					}

					@Override
					public void onLocationChanged(TencentLocation location, int error, String reason) {	
						// The error code and reason are not checked, so whatever location object
						// arrives replaces the field.
						WaterproofFaHuanFragment.this.location = location;
					}
				}, Looper.getMainLooper());
			} catch (Exception e1) {
				// A failed request only logs, leaving location null.
				e1.printStackTrace();
			}
		} else {
			location = null;
			Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
		}

		fahuan_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.fahuan_gridview);
		check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
		check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
		check_text_view3 = (CheckTextView) rootView.findViewById(R.id.check_text_view3);
		check_text_view4 = (CheckTextView) rootView.findViewById(R.id.check_text_view4);
		check_text_view5 = (CheckTextView) rootView.findViewById(R.id.check_text_view5);
		check_text_view6 = (CheckTextView) rootView.findViewById(R.id.check_text_view6);
		check_text_view7 = (CheckTextView) rootView.findViewById(R.id.check_text_view7);
		check_text_view8 = (CheckTextView) rootView.findViewById(R.id.check_text_view8);
		check_text_view9 = (CheckTextView) rootView.findViewById(R.id.check_text_view9);
		waterproof_fahuan_explain = (EditText) rootView.findViewById(R.id.waterproof_fahuan_explain);
		limit_text = (TextView) rootView.findViewById(R.id.limit_text);
		// Counter of the explanation's length out of 300, updated after every edit; for example,
		// typing "abc" shows "3/300".
		waterproof_fahuan_explain.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				limit_text.setText(waterproof_fahuan_explain.getText().toString().length() + "/" + "300");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		// Clears any list left from a previous run before look() assigns it again.
		if (faHuanAttachments != null) {
			faHuanAttachments = null;
		}
		look();
	}
	/**
	 * Chooses how the page is filled from EDIT_TYPE: 101 loads the record and disables the boxes,
	 * 103 loads the record with boxes left editable, and 102 starts from the Bimp_map list with
	 * every box checked. For any other value, no adapter or click listener is set.
	 */
	private void look(){
		// When the intent has no EDIT_TYPE extra, the value 102 is used.
		look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
		if (look == 101) {
			waterproof_fahuan_explain.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况/内容", PangzhanUtil.CURRENT_DATA)));
			// Under 101 the boxes cannot be changed, but saveData2DB still reads their state.
			check_text_view1.setEnabled(false);
			check_text_view2.setEnabled(false);
			check_text_view3.setEnabled(false);
			check_text_view4.setEnabled(false);
			check_text_view5.setEnabled(false);
			check_text_view6.setEnabled(false);
			check_text_view7.setEnabled(false);
			check_text_view8.setEnabled(false);
			check_text_view9.setEnabled(false);
			
			// A box is checked only when the trimmed stored value is exactly "是"; any other value,
			// including a missing one, leaves it unchecked.
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/基层表面是否洁净、平整，含水率是否符合规范要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view1.setChecked(true);
			}else{
				check_text_view1.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/基层阴阳角是否做成圆弧或45°坡角", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view2.setChecked(true);
			}else{
				check_text_view2.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/检查防水基层的表面处理剂是否漏刷", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view3.setChecked(true);
			}else{
				check_text_view3.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/转角处、变形缝、施工缝、穿墙管部位是否铺贴附加层", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view4.setChecked(true);
			}else{
				check_text_view4.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/加强层宽度是否大于500mm", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view5.setChecked(true);
			}else{
				check_text_view5.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/防水卷材的铺贴顺序和搭接长度是否符合规范要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view6.setChecked(true);
			}else{
				check_text_view6.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/整个施工工艺是否符合图纸及规范要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view7.setChecked(true);
			}else{
				check_text_view7.setChecked(false);
			}
			// Box 8 uses the opposite rule: it is unchecked only on "不", so an empty or missing
			// value shows as checked.
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA)).equals("不")) {
				check_text_view8.setChecked(false);
			}else{
				check_text_view8.setChecked(true);
			}
			// Box 9 is checked only on "已", the value saveData2DB writes when it is checked.
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA)).equals("已")) {
				check_text_view9.setChecked(true);
			}else{
				check_text_view9.setChecked(false);
			}
			// Starts from the list Bimp_map hands out; addAll below appends to that same list
			// object.
			faHuanAttachments = Bimp_map.getFaHuanAttachments();
			// 附件图片集合
			fahuan = new ArrayList<ImageItem>();
			ArrayList<HashMap<String, Object>> fileAttachments = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA
			.get("recordfilepath_json");
			// Keeps only attachments whose extendinfo contains "RECORD_02_SIDE_04", the tag
			// writeSaveAttachment passes to AddAttachment, so this section reads back only what it
			// wrote.
			if (fileAttachments != null && fileAttachments.size() > 0) {
				for (int i = 0; i < fileAttachments.size(); i++) {
					HashMap<String, Object> fileAttachment = fileAttachments.get(i);
					String attType = (String) fileAttachment.get("extendinfo");
					if (attType.contains("RECORD_02_SIDE_04")) {
						ImageItem image = new ImageItem();
						image.imageId = (String) fileAttachment.get("id");

						// The local image path is derived from the attachment id as
						// SAVE_DIR/file/<trimmed id>.bit; the file itself is not checked here.
						File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(image.imageId) + ".bit");
						image.imagePath = file.getAbsolutePath();
						fahuan.add(image);
					}
				}
			}
			if (fahuan != null || fahuan.size() > 0) {
				// Loaded images are appended after whatever the Bimp_map list already holds, and
				// the grid shows both.
				faHuanAttachments.addAll(fahuan);
			}
			// Under 101 the adapter gets true as its third argument, while 103 and 102 pass false.
			gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments, true);
			fahuan_gridview.setAdapter(gridAdapter);
			fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A position equal to the list size is the cell after the last image; under
					// 101 it only shows a toast instead of adding a photo.
					if (position == faHuanAttachments.size()) {
						showShortToast("您没设置过附件,不可以再编辑了哦...");
					} else {
						Intent intent = new Intent(getActivity(), PangZhanPicture.class);
						// The whole list and the tapped index go to PangZhanPicture for viewing.
						intent.putExtra("image_urls", faHuanAttachments);
						intent.putExtra("image_index", position);
						startActivity(intent);
					}
				}
			});
		}else if(look == 103){
			// Loads the text, boxes and stored images exactly as the 101 branch does, but leaves
			// the boxes enabled and lets the trailing cell add photos.
			waterproof_fahuan_explain.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况/内容", PangzhanUtil.CURRENT_DATA)));
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/基层表面是否洁净、平整，含水率是否符合规范要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view1.setChecked(true);
			}else{
				check_text_view1.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/基层阴阳角是否做成圆弧或45°坡角", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view2.setChecked(true);
			}else{
				check_text_view2.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/检查防水基层的表面处理剂是否漏刷", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view3.setChecked(true);
			}else{
				check_text_view3.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/转角处、变形缝、施工缝、穿墙管部位是否铺贴附加层", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view4.setChecked(true);
			}else{
				check_text_view4.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/加强层宽度是否大于500mm", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view5.setChecked(true);
			}else{
				check_text_view5.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/防水卷材的铺贴顺序和搭接长度是否符合规范要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view6.setChecked(true);
			}else{
				check_text_view6.setChecked(false);
			}
			
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/整个施工工艺是否符合图纸及规范要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
				check_text_view7.setChecked(true);
			}else{
				check_text_view7.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA)).equals("不")) {
				check_text_view8.setChecked(false);
			}else{
				check_text_view8.setChecked(true);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA)).equals("已")) {
				check_text_view9.setChecked(true);
			}else{
				check_text_view9.setChecked(false);
			}
			faHuanAttachments = Bimp_map.getFaHuanAttachments();
			// 附件图片集合
			fahuan = new ArrayList<ImageItem>();
			ArrayList<HashMap<String, Object>> fileAttachments = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA
			.get("recordfilepath_json");
			if (fileAttachments != null && fileAttachments.size() > 0) {
				for (int i = 0; i < fileAttachments.size(); i++) {
					HashMap<String, Object> fileAttachment = fileAttachments.get(i);
					String attType = (String) fileAttachment.get("extendinfo");
					if (attType.contains("RECORD_02_SIDE_04")) {
						ImageItem image = new ImageItem();
						image.imageId = (String) fileAttachment.get("id");

						File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(image.imageId) + ".bit");
						image.imagePath = file.getAbsolutePath();
						fahuan.add(image);
					}
				}
			}
			if (fahuan != null || fahuan.size() > 0) {
				faHuanAttachments.addAll(fahuan);
			}
			gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments, false);
			fahuan_gridview.setAdapter(gridAdapter);
			fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == faHuanAttachments.size()) {
						// Without camera permission, the ConstantValue.permission set is requested
						// with code 321, which onRequestPermissionsResult handles; otherwise the
						// album/camera chooser opens.
						if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
							PermissionUtils.configPermission(WaterproofFaHuanFragment.this, ConstantValue.permission, 321);//申请权限
						} else {
							selectPicture();//选择图片
						}
					} else {
						Intent intent = new Intent(getActivity(), PangZhanPicture.class);
						intent.putExtra("image_urls", faHuanAttachments);
						intent.putExtra("image_index", position);
						startActivity(intent);
					}
				}
			});
		}else if(look == 102){
			// No record data is read here, so fahuan stays null and only the Bimp_map list is
			// shown.
			faHuanAttachments = Bimp_map.getFaHuanAttachments();
			gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments, false);
			fahuan_gridview.setAdapter(gridAdapter);
			fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == faHuanAttachments.size()) {
						if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
							PermissionUtils.configPermission(WaterproofFaHuanFragment.this, ConstantValue.permission, 321);//申请权限
						} else {
							selectPicture();//选择图片
						}
					} else {
						Intent intent = new Intent(getActivity(), PangZhanPicture.class);
						intent.putExtra("image_urls", faHuanAttachments);
						intent.putExtra("image_index", position);
						startActivity(intent);
					}
				}
			});
			// On this path every box starts checked, so saving without changes stores "是" for
			// boxes 1–7, " " for box 8 and "已" for box 9.
			check_text_view1.setChecked(true);
			check_text_view2.setChecked(true);
			check_text_view3.setChecked(true);
			check_text_view4.setChecked(true);
			check_text_view5.setChecked(true);
			check_text_view6.setChecked(true);
			check_text_view7.setChecked(true);
			check_text_view8.setChecked(true);
			check_text_view9.setChecked(true);
		}
	}
	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	/**
	 * Writes each box as one of two values, then the trimmed explanation, into CURRENT_DATA, and
	 * registers attachments last; it uses whatever state the views hold at that moment.
	 */
	@Override
	public void saveData2DB() {
		if(check_text_view1.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/基层表面是否洁净、平整，含水率是否符合规范要求", PangzhanUtil.CURRENT_DATA, "是");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/基层表面是否洁净、平整，含水率是否符合规范要求", PangzhanUtil.CURRENT_DATA, "否");
		}
		if(check_text_view2.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/基层阴阳角是否做成圆弧或45°坡角", PangzhanUtil.CURRENT_DATA, "是");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/基层阴阳角是否做成圆弧或45°坡角", PangzhanUtil.CURRENT_DATA, "否");
		}
		if(check_text_view3.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/检查防水基层的表面处理剂是否漏刷", PangzhanUtil.CURRENT_DATA, "是");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/检查防水基层的表面处理剂是否漏刷", PangzhanUtil.CURRENT_DATA, "否");
			
		}
		if(check_text_view4.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/转角处、变形缝、施工缝、穿墙管部位是否铺贴附加层", PangzhanUtil.CURRENT_DATA, "是");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/转角处、变形缝、施工缝、穿墙管部位是否铺贴附加层", PangzhanUtil.CURRENT_DATA, "否");
		}
		if(check_text_view5.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/加强层宽度是否大于500mm", PangzhanUtil.CURRENT_DATA, "是");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/加强层宽度是否大于500mm", PangzhanUtil.CURRENT_DATA, "否");
		}
		if(check_text_view6.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/防水卷材的铺贴顺序和搭接长度是否符合规范要求", PangzhanUtil.CURRENT_DATA, "是");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/防水卷材的铺贴顺序和搭接长度是否符合规范要求", PangzhanUtil.CURRENT_DATA, "否");
		}
		if(check_text_view7.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/整个施工工艺是否符合图纸及规范要求", PangzhanUtil.CURRENT_DATA, "是");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/整个施工工艺是否符合图纸及规范要求", PangzhanUtil.CURRENT_DATA, "否");
		}
		// A checked box 8 is stored as a single space; look() trims that to an empty string, which
		// is not "不", so it reads back as checked.
		if(check_text_view8.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA, " ");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA, "不");
		}
		if(check_text_view9.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA, "已");
		}
		else{
			PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA, "未");
		}
		// Console trace of the two seasonal fields just written.
		System.out.println("是否按照季节性施工方案组织施工:"+PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA));
		System.out.println("是否符合季节性施工条件:"+PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA));
		PangzhanUtil.setValue("recordinfo_json/法环/发现的问题及处理情况/内容", PangzhanUtil.CURRENT_DATA, waterproof_fahuan_explain.getText().toString().trim());	
		writeSaveAttachment();
	}
	/**
	 * Marks each attachment that was loaded from the record as "DEL" in the local database, then
	 * adds every image in the grid list again under the "RECORD_02_SIDE_04" tag, so loaded images
	 * that remain in the list are re-added.
	 */
	private void writeSaveAttachment(){
		if (fahuan != null && fahuan.size() > 0) {
			for (int i = 0; i < fahuan.size(); i++) {
				String fileId = fahuan.get(i).imageId;
				// Looks up each loaded image by the same id that named its .bit file in look().
				Attachment currentAttachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(fileId);
				currentAttachment.setLocalModifyState("DEL");
				DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(currentAttachment);
			}
		}
		if (faHuanAttachments != null && faHuanAttachments.size() > 0) {
			for (ImageItem image : faHuanAttachments) {
				String imagepath = image.imagePath;
				// Images added by the camera and images loaded from the record both go through
				// this call, with an empty second argument.
				PangzhanUtil.AddAttachment(imagepath, "", "RECORD_02_SIDE_04");
			}
		}
	}
	@Override
	public int getContentView() {
		return R.layout.fragment_waterproof_fahuan;
	}
	/**
	 * Request code for the camera intent started in camera().
	 */
	private static final int REQUESTCODE_CAMERA = 1020;
	/**
	 * Request code for the album screen started from the chooser dialog.
	 */
	private static final int REQUESTCODE_PICTURE = 1030;

	/**
	 * A camera result is turned into a grid item, and an album result only redraws the grid.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUESTCODE_CAMERA:
				// Camera shots are accepted only while the list holds fewer than 9 images, so the
				// ninth shot is the last one added this way; a shot taken at 9 is ignored.
				if (resultCode == Activity.RESULT_OK && faHuanAttachments.size() < 9) {
					try {
						// Replaces the raw camera path with the thumbnail file produced from it,
						// passing the current location (possibly null) and 1000.
						mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
						String fileName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
						// An empty name from saveFile means the copy failed; the method returns
						// and nothing is added.
						if (TextUtils.isEmpty(fileName)) {
							showShortToast("保存图片失败");
							return;
						}
						ImageItem image = new ImageItem();
						image.imagePath = new File(FileUtil.SAVE_DIR + "/" + fileName).getAbsolutePath();
						// New shots are flagged isExists = false, unlike the items built in
						// look(), which leave the flag unset.
						image.isExists = false;
						this.faHuanAttachments.add(image);
						gridAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						showShortToast("保存图片失败");
					}
				}
				break;
			case REQUESTCODE_PICTURE:
				if (resultCode == Activity.RESULT_OK) {
					// Only redraws from faHuanAttachments; this method does not change the list
					// for album results.
					gridAdapter.notifyDataSetChanged();
				}
				break;
		}

	}
	/**
	 * Makes sure PIC_DIR exists, names the target file after the current millisecond, and starts
	 * the camera intent built by CommonUtils for that path.
	 */
	private void camera() {
		FileUtil.mkFiledirs(FileUtil.PIC_DIR);
		mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
		Intent cameraIntent = CommonUtils.setCamera(mContext, mCameraFilePath);
		startActivityForResult(cameraIntent, REQUESTCODE_CAMERA);
	}

	/**
	 * Two-item chooser: index 0 opens PangZhanActivity with type "FAHUAN", and any other index
	 * opens the camera.
	 */
	private void selectPicture() {
		CharSequence[] strings = { "相册", "拍照" };
		new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(strings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					Intent intent = new Intent(mContext, PangZhanActivity.class);
					intent.putExtra("type", "FAHUAN");
					startActivityForResult(intent, REQUESTCODE_PICTURE);
				} else {
					camera();
				}
			}
		}).create().show();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only code 321, the code used by the grid's add cell, is handled here.
		if (321 == requestCode) {
			boolean flag = true;
			// 检查是否已授予全部权限
			for (String permission : ConstantValue.permission) {
				if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
					flag = false;
					break;
				}
			}
			if (!flag) {
				showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
			} else {
				// Once all permissions are granted, the camera opens directly, without the
				// album/camera chooser.
				camera();
			}
		}
	}
}
