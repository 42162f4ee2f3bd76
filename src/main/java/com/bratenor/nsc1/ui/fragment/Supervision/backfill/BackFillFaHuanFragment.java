/*
 * Shows and saves one section of a record, stored under "recordinfo_json/法环" in
 * PangzhanUtil.CURRENT_DATA: a problem text box, eight check boxes and a grid of picture
 * attachments. initView binds the views, starts a one-off location request and calls look().
 * look() reads the host activity's EDIT_TYPE extra and sets the form up as read-only (101),
 * pre-filled and editable (103) or blank (102, the default). Pictures come from an album screen
 * (result 1030) or the camera (result 1020), behind a permission request (321), and go into
 * faHuanAttachments, the list the grid adapter shows. saveData2DB writes the check boxes and text
 * back into CURRENT_DATA and then rewrites the section's attachment records.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.backfill;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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

public class BackFillFaHuanFragment extends BaseFragment {

	private EditText write_problem_et;
	private TextView num_limit_tv;
	private CheckTextView check_text_view1,check_text_view2,check_text_view3,
			check_text_view4,check_text_view5,check_text_view6,
			check_text_view7,check_text_view8;
	/**
	 * Pictures rebuilt from the stored record's file list in look(), in modes 101 and 103 only. It
	 * stays null in mode 102. writeSaveAttachment uses it to find the stored attachments to mark
	 * deleted.
	 */
	private ArrayList<com.bratenor.nsc1.bin.ImageItem> fahuan;
	private AutoMeasureGridView fahuan_gridview;
	/**
	 * The list the grid adapter shows and the click handlers index into. It is taken from Bimp_map
	 * and then extended with loaded and newly taken pictures.
	 */
	private ArrayList<com.bratenor.nsc1.bin.ImageItem> faHuanAttachments;
	private PangZhanFaHuanGridAdapter gridAdapter;
	/**
	 * Target path handed to the camera in camera(). onActivityResult reads it back and replaces it
	 * with the thumbnail file's path, so camera() must run before a 1020 result arrives.
	 */
	private String mCameraFilePath = "";
	/**
	 * Filled asynchronously by the single location request in initView. It stays null when GPS is
	 * off or before the callback runs, and is passed as-is to the thumbnail helper.
	 */
	private TencentLocation location = null;
	/**
	 * EDIT_TYPE read from the host activity's intent; look() handles 101, 102 and 103.
	 */
	private int look;

	@Override
	public int getContentView() {
		return R.layout.fragment_backfill_fahuan_info;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Only the GPS provider is tested, so network location alone does not start the request.
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!gps) {
			location =null;
			Toast.makeText(getActivity(),"未获取到定位信息，请您在设置中打开定位开关",Toast.LENGTH_LONG).show();
		}else {
			try {
				TencentLocationManager locationManager1 = TencentLocationManager.getInstance(getActivity());
				// Asks for one fresh fix, delivered on the main looper, so the callback writes the
				// field on the UI thread; no further updates are requested.
				locationManager1.requestSingleFreshLocation(null, new TencentLocationListener() {
					@Override
					public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
						location = tencentLocation;
					}

					@Override
					public void onStatusUpdate(String s, int i, String s1) {

					}
				}, Looper.getMainLooper());
			}catch (Exception e){
				// A failure here is only logged; location stays null and photos are then processed
				// without it.
				e.printStackTrace();
			}


		}
		write_problem_et = rootView.findViewById(R.id.write_problem_et);
		num_limit_tv = rootView.findViewById(R.id.num_limit_tv);
		check_text_view1 = rootView.findViewById(R.id.check_text_view1);
		check_text_view2 = rootView.findViewById(R.id.check_text_view2);
		check_text_view3 = rootView.findViewById(R.id.check_text_view3);
		check_text_view4 = rootView.findViewById(R.id.check_text_view4);
		check_text_view5 = rootView.findViewById(R.id.check_text_view5);
		check_text_view6 = rootView.findViewById(R.id.check_text_view6);
		check_text_view7 = rootView.findViewById(R.id.check_text_view7);
		check_text_view8 = rootView.findViewById(R.id.check_text_view8);
		write_problem_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 300, so 42 characters gives "42/300". It only
				// displays the count and does not cut the text.
				num_limit_tv.setText(write_problem_et.getText().toString().length()+"/300");
			}
		});

		fahuan_gridview = rootView.findViewById(R.id.fahuan_gridview);
		if (faHuanAttachments != null){
			faHuanAttachments =null;
		}
		// Must run after the views above are bound, since look() both reads and sets them.
		look();
	}


	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	/**
	 * Sets up the form for the mode given by EDIT_TYPE, which defaults to 102 when the extra is
	 * missing. Any other value leaves the check boxes as inflated and the grid without an adapter
	 * or click handler.
	 */
	private void look(){
		Intent intent = getActivity().getIntent();
		look = intent.getIntExtra("EDIT_TYPE",102);
		// Read-only mode fills every field from CURRENT_DATA and then disables every input.
		if (look == 101){//查看详情
			write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况/内容",PangzhanUtil.CURRENT_DATA)));
			check_text_view1.setEnabled(false);
			check_text_view2.setEnabled(false);
			check_text_view3.setEnabled(false);
			check_text_view4.setEnabled(false);
			check_text_view5.setEnabled(false);
			check_text_view6.setEnabled(false);
			check_text_view7.setEnabled(false);
			check_text_view8.setEnabled(false);
			write_problem_et.setEnabled(false);
			// Boxes 1 to 6 are checked only when the stored value equals "是". Any other stored
			// value, including a missing one, leaves them unchecked.
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/检查基底是否有积水、淤泥、垃圾等杂物未清理",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view1.setChecked(true);
			}else {
				check_text_view1.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/现场所用回填土料是否符合设计和规范要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view2.setChecked(true);

			}else {
				check_text_view2.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/回填土含水量是否符合要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view3.setChecked(true);
			}else {
				check_text_view3.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/分层厚度及压实遍数是否符合规范和方案要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view4.setChecked(true);
			}else {
				check_text_view4.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/环刀取样数量是否符合规范要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view5.setChecked(true);
			}else {
				check_text_view5.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/分层压实系数是否达到设计要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view6.setChecked(true);
			}else {
				check_text_view6.setChecked(false);
			}
			// Box 7 works the other way round: it is unchecked only for "不", so a missing value
			// shows as checked. This matches saveData2DB, which stores "不" only for an unchecked
			// box.
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件",PangzhanUtil.CURRENT_DATA)).equals("不")){
				check_text_view7.setChecked(false);
			}else {
				check_text_view7.setChecked(true);
			}
			// Box 8 is checked only for "已"; saveData2DB writes "已" or "未".
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工",PangzhanUtil.CURRENT_DATA)).equals("已")){
				check_text_view8.setChecked(true);
			}else {
				check_text_view8.setChecked(false);
			}
			// The pictures loaded from the record below are appended to this list.
			faHuanAttachments= Bimp_map.getFaHuanAttachments();
			fahuan = new ArrayList<>();
			// Each entry is a map holding at least "id" and "extendinfo". Only entries whose
			// extendinfo contains "RECORD_02_SIDE_04" belong to this section; writeSaveAttachment
			// uses the same tag.
			ArrayList<HashMap<String, String>> filePath = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
			if (filePath != null && filePath.size() > 0){
				for (int i = 0; i < filePath.size(); i++) {
					HashMap<String, String> map = filePath.get(i);
					String extendinfo = map.get("extendinfo");
					if (extendinfo.contains("RECORD_02_SIDE_04")){
						com.bratenor.nsc1.bin.ImageItem imageItem = new com.bratenor.nsc1.bin.ImageItem();
						imageItem.imageId = map.get("id");
						// Points at the local copy of a stored file: an id of "abc" maps to
						// SAVE_DIR/file/abc.bit.
						File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
						imageItem.imagePath = file.getAbsolutePath();
						fahuan.add(imageItem);
					}
				}
			}
			if (fahuan != null || fahuan.size() > 0){
				faHuanAttachments.addAll(fahuan);
			}
			// The third argument is true only in this read-only branch; the other two modes pass
			// false.
			gridAdapter = new PangZhanFaHuanGridAdapter(mContext,faHuanAttachments, true);
			fahuan_gridview.setAdapter(gridAdapter);
			fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position one past the last picture is the grid's add slot. In read-only
					// mode, tapping it shows a toast instead of opening a picker.
					if (position == faHuanAttachments.size()) {//如果添加图片
						showShortToast("您没设置过附件,不可以再编辑了哦...");
					} else {
						// Any other position opens the viewer with the whole list and the tapped
						// index.
						Intent intent = new Intent(getActivity(), PangZhanPicture.class);
						intent.putExtra("image_urls", faHuanAttachments);
						intent.putExtra("image_index",position);
						startActivity(intent);
					}
				}
			});
		}else if(look == 103){
			// Loads the same values and pictures as mode 101 but keeps every input enabled and
			// lets the user add pictures.
			write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况/内容",PangzhanUtil.CURRENT_DATA)));
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/检查基底是否有积水、淤泥、垃圾等杂物未清理",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view1.setChecked(true);
			}else {
				check_text_view1.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/现场所用回填土料是否符合设计和规范要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view2.setChecked(true);

			}else {
				check_text_view2.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/回填土含水量是否符合要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view3.setChecked(true);
			}else {
				check_text_view3.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/分层厚度及压实遍数是否符合规范和方案要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view4.setChecked(true);
			}else {
				check_text_view4.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/环刀取样数量是否符合规范要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view5.setChecked(true);
			}else {
				check_text_view5.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/分层压实系数是否达到设计要求",PangzhanUtil.CURRENT_DATA)).equals("是")){
				check_text_view6.setChecked(true);
			}else {
				check_text_view6.setChecked(false);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件",PangzhanUtil.CURRENT_DATA)).equals("不")){
				check_text_view7.setChecked(false);
			}else {
				check_text_view7.setChecked(true);
			}
			if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工",PangzhanUtil.CURRENT_DATA)).equals("已")){
				check_text_view8.setChecked(true);
			}else {
				check_text_view8.setChecked(false);
			}
			faHuanAttachments= Bimp_map.getFaHuanAttachments();
			fahuan = new ArrayList<>();
			ArrayList<HashMap<String, String>> filePath = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
			if (filePath != null && filePath.size() > 0){
				for (int i = 0; i < filePath.size(); i++) {
					HashMap<String, String> map = filePath.get(i);
					String extendinfo = map.get("extendinfo");
					if (extendinfo.contains("RECORD_02_SIDE_04")){
						com.bratenor.nsc1.bin.ImageItem imageItem = new com.bratenor.nsc1.bin.ImageItem();
						imageItem.imageId = map.get("id");
						File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
						imageItem.imagePath = file.getAbsolutePath();
						fahuan.add(imageItem);
					}
				}
			}
			if (fahuan != null || fahuan.size() > 0){
				faHuanAttachments.addAll(fahuan);
			}
			gridAdapter = new PangZhanFaHuanGridAdapter(mContext,faHuanAttachments, false);
			fahuan_gridview.setAdapter(gridAdapter);
			fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == faHuanAttachments.size()) {//如果添加图片
						// Only CAMERA is tested here, but the request asks for the whole
						// ConstantValue.permission list under code 321. When it is granted,
						// onRequestPermissionsResult goes straight to the camera rather than to
						// the picker dialog.
						if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
							PermissionUtils.configPermission(BackFillFaHuanFragment.this, ConstantValue.permission, 321);
						} else {
							selectPicture();
						}
					} else {
						Intent intent = new Intent(getActivity(), PangZhanPicture.class);
						intent.putExtra("image_urls", faHuanAttachments);
						intent.putExtra("image_index",position);
						startActivity(intent);
					}
				}
				});
		}else  if(look == 102){//新建
			// A new record loads no stored pictures, so fahuan stays null and saving marks nothing
			// deleted.
			faHuanAttachments= Bimp_map.getFaHuanAttachments();
			gridAdapter = new PangZhanFaHuanGridAdapter(mContext,faHuanAttachments, false);
			fahuan_gridview.setAdapter(gridAdapter);
			fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == faHuanAttachments.size()) {//如果添加图片
						if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
							PermissionUtils.configPermission(BackFillFaHuanFragment.this, ConstantValue.permission, 321);
						} else {
							selectPicture();
						}
					} else {
						Intent intent = new Intent(getActivity(), PangZhanPicture.class);
						intent.putExtra("image_urls", faHuanAttachments);
						intent.putExtra("image_index",position);
						startActivity(intent);
					}
				}
			});
			// Every box starts checked. For box 7 this means a value other than "不" is stored on
			// save.
			check_text_view1.setChecked(true);
			check_text_view2.setChecked(true);
			check_text_view3.setChecked(true);
			check_text_view4.setChecked(true);
			check_text_view5.setChecked(true);
			check_text_view6.setChecked(true);
			check_text_view7.setChecked(true);
			check_text_view8.setChecked(true);
		}


	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes: 1020 comes from camera() and 1030 from the album screen opened in
		// selectPicture().
		switch (requestCode) {
			case 1020:
				if (resultCode == Activity.RESULT_OK) {
					// A camera picture is kept only while the list holds fewer than 9 items. At 9,
					// the photo just taken is ignored without a message.
					if (faHuanAttachments.size() < 9) {
						try {
							// Uses the current location, which may still be null, and overwrites
							// mCameraFilePath with the thumbnail's file path.
							mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(),location,mCameraFilePath, 1000).file.toString();
							// The result is a path relative to SAVE_DIR. An empty result means the
							// copy failed, and nothing is added.
							String tempPath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
							if (TextUtils.isEmpty(tempPath)) {
								showShortToast("保存图片失败");
								return;
							} else {
								ImageItem imageItem = new ImageItem();
								File file = new File(FileUtil.SAVE_DIR + "/" + tempPath);
								imageItem.imagePath = file.getAbsolutePath();
								// New pictures are marked isExists = false; the items loaded in
								// look() leave the field at its default.
								imageItem.isExists = false;
								faHuanAttachments.add(imageItem);
								gridAdapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							e.printStackTrace();
							showShortToast("保存图片失败");
						}
					}
				}
				break;
			case 1030:
				if (resultCode == Activity.RESULT_OK) {
					// No item is added here; the grid is only redrawn from the list it already
					// holds.
					gridAdapter.notifyDataSetChanged();
				}

				break;
		}

	}

	/**
	 * Creates PIC_DIR if needed and launches the capture intent from CommonUtils.setCamera under
	 * code 1020.
	 */
	private void camera(){
		FileUtil.mkFiledirs(FileUtil.PIC_DIR);
		// The file name is the current time in milliseconds plus ".jpg", so each capture gets its
		// own file.
		mCameraFilePath=FileUtil.PIC_DIR+ File.separator+ System.currentTimeMillis()+".jpg";
		Intent intent= CommonUtils.setCamera(mContext,mCameraFilePath);
		startActivityForResult(intent,1020);
	}
	private void selectPicture(){
		// Index 0 opens the album screen with type "FAHUAN" for result 1030; any other index
		// starts the camera.
		final CharSequence[] items = {"相册", "拍照"};
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setTitle("选择图片");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					Intent intent = new Intent(mContext, PangZhanActivity.class);
					intent.putExtra("type","FAHUAN");
					startActivityForResult(intent, 1030);
				} else {
					camera();
				}
			}
		});
		builder.create().show();
	}

	@Override
	public void saveData2DB() {
		PangzhanUtil.setValue("recordinfo_json/法环/发现的问题及处理情况/内容",PangzhanUtil.CURRENT_DATA,write_problem_et.getText().toString().trim());
		if (check_text_view1.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/检查基底是否有积水、淤泥、垃圾等杂物未清理",PangzhanUtil.CURRENT_DATA,"是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/检查基底是否有积水、淤泥、垃圾等杂物未清理",PangzhanUtil.CURRENT_DATA,"否");
		}
		if (check_text_view2.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/现场所用回填土料是否符合设计和规范要求",PangzhanUtil.CURRENT_DATA,"是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/现场所用回填土料是否符合设计和规范要求",PangzhanUtil.CURRENT_DATA,"否");
		}
		if (check_text_view3.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/回填土含水量是否符合要求",PangzhanUtil.CURRENT_DATA,"是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/回填土含水量是否符合要求",PangzhanUtil.CURRENT_DATA,"否");
		}
		if (check_text_view4.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/分层厚度及压实遍数是否符合规范和方案要求",PangzhanUtil.CURRENT_DATA,"是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/分层厚度及压实遍数是否符合规范和方案要求",PangzhanUtil.CURRENT_DATA,"否");
		}
		if (check_text_view5.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/环刀取样数量是否符合规范要求",PangzhanUtil.CURRENT_DATA,"是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/环刀取样数量是否符合规范要求",PangzhanUtil.CURRENT_DATA,"否");
		}
		if (check_text_view6.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/分层压实系数是否达到设计要求",PangzhanUtil.CURRENT_DATA,"是");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/分层压实系数是否达到设计要求",PangzhanUtil.CURRENT_DATA,"否");
		}
		if (check_text_view7.isChecked()){
			// When checked, box 7 stores an empty string; when unchecked, it stores "不". look()
			// only tests for "不" on reload.
			PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件",PangzhanUtil.CURRENT_DATA,"");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件",PangzhanUtil.CURRENT_DATA,"不");
		}
		if (check_text_view8.isChecked()){
			PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工",PangzhanUtil.CURRENT_DATA,"已");
		}else {
			PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工",PangzhanUtil.CURRENT_DATA,"未");
		}
		writeSaveAttachment();
	}

	/**
	 * Replaces the section's attachment records in two passes. First, each picture loaded in
	 * look() has its stored attachment marked "DEL" and saved. Then every item now in
	 * faHuanAttachments, loaded ones included, is added again under "RECORD_02_SIDE_04" with its
	 * current path.
	 */
	private void writeSaveAttachment(){
		if (fahuan !=null && fahuan.size()>0) {
			for (int i = 0; i < fahuan.size(); i++) {
				String imageid = fahuan.get(i).imageId;
				// Looks the attachment up by the id taken from recordfilepath_json in look().
				com.bratenor.nsc1.db.model.Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(imageid);
				attachment.setLocalModifyState("DEL");
				DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
			}
		}
		if (faHuanAttachments != null && faHuanAttachments.size() > 0) {
			for (com.bratenor.nsc1.bin.ImageItem item : faHuanAttachments) {
				PangzhanUtil.AddAttachment(item.imagePath, "", "RECORD_02_SIDE_04");
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (321 == requestCode) {
			//权限申请回调
			boolean isA = true;
			// Rechecks each permission directly instead of reading grantResults. A single denied
			// permission is enough to block the camera.
			for (String permission : ConstantValue.permission) {
				if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
					isA = false;
			}
			if (!isA) {
				showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
			}else{
				// Goes straight to the camera, skipping the album-or-camera choice.
				camera();
			}
		}
	}
}
