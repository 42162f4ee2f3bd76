/*
 * Shows one stored sign-in or sign-out record read-only, reusing the sign-in layout. initView
 * hides the weather spinner, shows the area text and stops the place field from being edited.
 * initData loads the record named by the "id" extra, the recorder's real name, the time, place,
 * area and weather, plus the first attachment photo of the matching type. Finding that photo sets
 * picPath, which the image click needs before it opens PhotoActivity.
 */
package com.bratenor.nsc1.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.WorkRecord_Type;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSignInExamineActivity extends BaseActivity {

	private ImageView signImageView;
	private TextView signStateTv;
	private TextView userNameTv;
	private TextView signTimeTv;
	private EditText signPlaceTv;
	private Spinner weatherSpinner;
	private TextView weatherTv;
	private TextView areaTv;
	/**
	 * Stays null until initData finds an attachment; it holds "/<attachmentId>.bit".
	 */
	private String picPath;

	@Override
	public void initView(Bundle savedInstanceState) {
		signImageView = (ImageView) findViewById(R.id.sign_imageView);
		signStateTv = (TextView) findViewById(R.id.sign_state_tv);
		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		signTimeTv = (TextView) findViewById(R.id.sign_time_tv);
		signPlaceTv = (EditText) findViewById(R.id.sign_place_tv);
		weatherTv = (TextView) findViewById(R.id.weather_tv);
		areaTv = (TextView) findViewById(R.id.area_tv);
		weatherSpinner = (Spinner) findViewById(R.id.weather_spinner);
		weatherSpinner.setVisibility(View.GONE);
		areaTv.setVisibility(View.VISIBLE);
		// TYPE_NULL keeps the soft keyboard from editing the place, leaving the field
		// display-only.
		signPlaceTv.setInputType(InputType.TYPE_NULL);
		signPlaceTv.setHint("");
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		signImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty also covers null, so the click does nothing for records
				// without a photo.
				if (!TextUtils.isEmpty(picPath)) {
					Intent intent = new Intent(mContext, PhotoActivity.class);
					ArrayList<String> image_urls = new ArrayList<String>();
					image_urls.add(picPath);
					intent.putExtra("image_urls", image_urls);
					intent.putExtra("image_index", 0);
					intent.putExtra("flag", "flag");
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getContentView() {
		return R.layout.activity_qian_dao;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		String id = StringUtil.trim(getIntent().getStringExtra("id"));

		WorkRecord workRecord = dbStoreHelper.getWorkRecord(id);
		if (workRecord != null) {
			User user = dbStoreHelper.getUser(workRecord.getRecordUser());
			if (user != null) {
				userNameTv.setText(StringUtil.trim(user.getRealName()));
			}
			signStateTv.setText(WorkRecord_Type.getName(StringUtil.trim(workRecord.getRecordType()), ""));
			signPlaceTv.setText(StringUtil.trim(workRecord.getAddresInfo()));
			signTimeTv.setText(StringUtil.trim(workRecord.getCreateTime()));
			String attType = "";
			// Uses the same type mapping as the sign-in screen, so the attachment is found by
			// record type plus record id; any other type gives an empty type.
			if (workRecord.getRecordType().equals("RECORD_05")) {
				attType = "RECORD_05";
			} else if (workRecord.getRecordType().equals("RECORD_06")) {
				attType = "RECORD_06";
			}
			String weather = workRecord.getWeather();
			// Weather is stored as "area/weather", e.g. "North/Sunny" shows North and Sunny. The
			// limit -1 keeps a trailing empty part, so "North/" gives an empty weather text rather
			// than a missing element. Values without a slash are not shown.
			if (!TextUtils.isEmpty(weather) && weather.contains("/")) {
				String[] arr = weather.split("/", -1);
				areaTv.setText(arr[0]);
				weatherTv.setText(arr[1]);
			}
			List<Attachment> attachment = dbStoreHelper.getDataAttachment(attType, workRecord.getId());
			if (attachment != null && attachment.size() > 0) {
				Attachment attachment2 = attachment.get(0);
				String id2 = attachment2.getId();
				// Only the first attachment is used; id "a1" gives picPath "/a1.bit", and the
				// bitmap is read from "file/a1.bit".
				picPath = "/" + id2 + ".bit";
				Bitmap bitmap = FileUtil.getBitmap("file" + picPath, 5);
				if (bitmap != null) {
					signImageView.setImageBitmap(bitmap);// 图片回显
				}
			}
		}
	}
	@Override
	protected String setTopbarTitle() {
		return "记录查看";
	}

}
