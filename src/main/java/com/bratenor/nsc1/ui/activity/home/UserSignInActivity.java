/*
 * Records a sign-in (RECORD_05) or sign-out (RECORD_06) with a photo, place, weather and time.
 * initData picks the record type from the first stored sign record, shows the photo passed in as
 * "file" and fills the weather spinner, while getNetWorkTime checks reachability and posts to the
 * handler, which asks the server for its time. The time field is shared state: when extendInfo is
 * "0", failures leave an error text there instead of the phone clock, and both the retry click and
 * the save button compare against those texts. Saving stores an attachment and a WorkRecord
 * locally, posts refresh events and closes the screen.
 */
package com.bratenor.nsc1.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.spinner.WeatherAdapter;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.WorkRecord_Type;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.NetWorkUtils;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.WeatherUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UserSignInActivity extends BaseActivity {
	/**
	 * These texts are shown in the time field and also act as markers: the retry click and the
	 * save check compare the field's text against them.
	 */
	private final String NETWORK_ERROR="网络异常，请点击重试";
	private final String CODE_ERROR="获取时间失败，请点击重试";
	private ImageView signImageView;
	private TextView signStateTv;
	private TextView userNameTv;
	private TextView signTimeTv;
	private TextView signPlaceTv;
	private Spinner weatherSpinner;
	private TextView weatherTv;
	/**
	 * Set by initData; drives the title, the state label, the record type and the attachment type.
	 */
	private String state = "";
	private String filePath = "";
	private Bitmap bitmap = null;
	private WeatherAdapter weatherAdapter;
	private WeatherBean weatherBean;

	/**
	 * When this is "0", a failed time lookup shows an error text and blocks saving; any other
	 * value, including null, falls back to the phone's clock.
	 */
	private String extendInfo;
	private LoadingDialog loadingDialog;
	/**
	 * Captured in getNetWorkTime and read later by the handler when it builds the request URL.
	 */
	private String host;

	@Override
	protected String setTopbarTitle() {
		return WorkRecord_Type.getName(state, "签到/签退");
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		signImageView = (ImageView) findViewById(R.id.sign_imageView);
		signStateTv = (TextView) findViewById(R.id.sign_state_tv);
		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		signTimeTv = (TextView) findViewById(R.id.sign_time_tv);
		signPlaceTv = (TextView) findViewById(R.id.sign_place_tv);
		weatherSpinner = (Spinner) findViewById(R.id.weather_spinner);
		weatherTv = (TextView) findViewById(R.id.weather_tv);
		extendInfo=getIntent().getStringExtra("extendInfo");
		loadingDialog=new LoadingDialog(this);
		loadingDialog.setDesc("请稍候...");
		// Each path that ends the time lookup dismisses this dialog, whether it shows a time or an
		// error text.
		loadingDialog.show();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		initEvent();
		signTimeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text01 = signTimeTv.getText().toString();
				// Only an error text triggers a retry; clicking a displayed time does nothing.
				if (NETWORK_ERROR.equals(text01)||CODE_ERROR.equals(text01)) {
					getNetWorkTime();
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
		initData();
	}

	private void initData() {
		// Starts the asynchronous time lookup; the rest of initData runs without waiting for it.
		getNetWorkTime();

		// 获取签到签退记录
		List<WorkRecord> workRecord = dbStoreHelper.getSignRecord4Home();
		// Defaults to sign-in. Only when the first record returned is a sign-in does this become a
		// sign-out: first record RECORD_05 gives RECORD_06, while RECORD_06 or no records give
		// RECORD_05.
		state = "RECORD_05";
		if (workRecord != null && workRecord.size() > 0) {
			String type = StringUtil.trim(workRecord.get(0).getRecordType());
			if (type.equals("RECORD_05")) {
				state = "RECORD_06";
			}
		}

		// 标题
		titleTv.setText(WorkRecord_Type.getName(state, "签到/签退"));

		// 姓名
		String realName = StringUtil.trim(dbStoreHelper.getRealNameByUserId(AuthUtil.USERID));
		// Falls back to the login user name when no real name is stored.
		if (realName.length() <= 0) {
			realName = AuthUtil.USERNAME;
		}
		userNameTv.setText(realName);
		// 签到状态
		signStateTv.setText(WorkRecord_Type.getName(state, ""));
		// 图片路径
		filePath = StringUtil.trim(getIntent().getStringExtra("file"));
		if (!TextUtils.isEmpty(filePath)) {
			// A null bitmap leaves the image empty, and it also disables the zoom click and makes
			// saving fail with the take-a-photo message.
			bitmap = FileUtil.getBitmap(filePath, 5);
			if (bitmap != null) {
				signImageView.setImageBitmap(bitmap);// 图片回显
			}
		}
		// 天气
		List<WeatherBean> weather = WeatherUtils.getWeatherList();
		weatherAdapter = new WeatherAdapter(mContext, weather);
		weatherSpinner.setAdapter(weatherAdapter);
		CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weather);
	}
	/**
	 * An empty server URL, or a network check that reports "断开", goes straight to the failure
	 * message 1001 on the calling thread. Otherwise the connection and ping checks run on a
	 * background thread, which posts 1000 to start the server-time request.
	 */
	private void getNetWorkTime() {
		loadingDialog.show();
		host = Constants.getUrl();
		if(TextUtils.isEmpty(host)){
			handler.sendEmptyMessage(1001);
		}else{
			if("断开".equals(Utils.NetWork(this))){
				handler.sendEmptyMessage(1001);
			}else{
				new Thread(new Runnable() {
					public void run() {
						if (!Utils.isConnect(host)) {
							String ip = Utils.getIpAddress(host);
							if (!NetWorkUtils.pingIpAddress(ip)) {
								handler.sendEmptyMessage(1001);
							}
						}
						handler.sendEmptyMessage(1000);
					}
				}).start();
			}
		}
	}
	/**
	 * A Handler built without a looper binds to the thread that creates the activity, so
	 * handleMessage runs on the main thread and can change the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000:
					RequestParams params = Utils.RequestHeader(UserSignInActivity.this);
					HttpUtils httpUtils = new HttpUtils();
					// The cache expiry and both timeouts are in milliseconds, so each is 10
					// seconds.
					httpUtils.configCurrentHttpCacheExpiry(10000); // 设置缓存
					httpUtils.configTimeout(10000);
					httpUtils.configSoTimeout(10000);
					// The reply is JSON with "code" and "data"; code "1" with non-empty data shows
					// the server time, and empty data is treated as a network failure.
					String url = host + "mobileGetServerTime/getServerTime.do";
					httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject object = new JSONObject(result);
									String code = object.getString("code");
									if ("1".equals(code)) {
										String data = object.getString("data");
										if(!TextUtils.isEmpty(data)){
											signTimeTv.setText(data);
											loadingDialog.dismiss();
										} else {
											handler.sendEmptyMessage(1001);
										}
									} else {
										// The server answered with any other code: with extendInfo
										// "0" the field shows the time-error text, otherwise the
										// phone's clock.
										if ("0".equals(extendInfo)) {
											signTimeTv.setText(CODE_ERROR);
											loadingDialog.dismiss();
										} else {
											// 获取手机本地系统时间
											String currentDateStr = Utils.getCurrentDateStr();
											signTimeTv.setText(currentDateStr);
											loadingDialog.dismiss();
										}
									}
								} catch (Exception e) {
									// A reply that cannot be parsed, or that lacks "code" or
									// "data", is treated like a network failure.
									handler.sendEmptyMessage(1001);
								}
							} else {
								handler.sendEmptyMessage(1001);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if ("0".equals(extendInfo)) {
								signTimeTv.setText(NETWORK_ERROR);
								loadingDialog.dismiss();
							} else {
								// 获取手机本地系统时间
								String currentDateStr = Utils.getCurrentDateStr();
								signTimeTv.setText(currentDateStr);
								loadingDialog.dismiss();
							}
						}
					});
					break;
				case 1001:
					// With extendInfo "0" the error text is shown and also toasted; otherwise the
					// phone's clock quietly replaces the server time.
					if ("0".equals(extendInfo)) {
						signTimeTv.setText(NETWORK_ERROR);
						loadingDialog.dismiss();
						showShortToast(NETWORK_ERROR);
					} else {
						// 获取手机本地系统时间
						String currentDateStr = Utils.getCurrentDateStr();
						signTimeTv.setText(currentDateStr);
						loadingDialog.dismiss();
					}
					break;
			}
		}
	};
	private void initEvent() {
		// 点击图片放大
		signImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bitmap != null) {
					ArrayList<String> image_urls = new ArrayList<String>();
					// Drops everything up to the first slash, e.g. "file/abc.bit" becomes
					// "abc.bit"; a path without a slash gives indexOf -1, so the whole path is
					// kept.
					image_urls.add(filePath.substring(filePath.indexOf("/") + 1));
					Intent intent = new Intent(mContext, PhotoActivity.class);
					intent.putExtra("image_urls", image_urls);
					intent.putExtra("image_index", 0);
					startActivity(intent);
				}
			}
		});
		// 保存
		setTopbarDoneListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Validation failures are thrown and caught at the end of the listener, where
					// the message is shown after the record name and the failure text.
					if (bitmap == null) {
						throw new Exception("请先拍照");
					}
					String Time=signTimeTv.getText().toString();
					// The time field still shows an error text, so no trustworthy time exists and
					// the record is not saved.
					if (NETWORK_ERROR.equals(Time)||CODE_ERROR.equals(Time)) {
						ShowToastUtils.showToast(UserSignInActivity.this,"此项目不允许离线签到,请确保网络通畅后再进行签到/签退!");
					} else {
						// 新增
						WorkRecord workRecord = new WorkRecord();
						// 记录地点
						String placeStr = StringUtil.trim(signPlaceTv.getText().toString());
						if (TextUtils.isEmpty(placeStr)) {
							throw new Exception("[记录地点]不能为空");
						}
						// 记录类型
						String type = "";
						// The type only mirrors state for the two known values; any other state
						// gives an empty type.
						if (state.equals("RECORD_05")) {
							type = "RECORD_05";
						} else if (state.equals("RECORD_06")) {
							type = "RECORD_06";
						}
						// 附件
						String fileId = UUID.randomUUID().toString();
						// The attachment's two descriptive fields both get "user/time/place", e.g.
						// "zhang/2020-01-01 08:00/Gate".
						Attachment attachment = FileUtil.saveAttachment(filePath,
								AuthUtil.USERNAME + "/" + Time + "/" + placeStr,
								AuthUtil.USERNAME + "/" + Time + "/" + placeStr, type, fileId);
						if (attachment == null) {
							throw new Exception("保存附件失败");
						}
						// The upload is started before the record is written, so it runs even if
						// the database write below fails.
						CommonUtils.UpAttachment(UserSignInActivity.this, attachment);
						// id
						workRecord.setId(fileId);
						// 标题
						workRecord.setRecordTitle(dbStoreHelper.getRealNameByUserId(AuthUtil.USERID) + "在[" + placeStr + "]"
								+ WorkRecord_Type.getName(state, ""));
						// 类型
						workRecord.setRecordType(state);
						// 状态
						if (AuthUtil.ROLETYPE.equals("USER_01")) {
							workRecord.setState(0);
						} else if (AuthUtil.ROLETYPE.equals("USER_03")) {
							workRecord.setState(1);
						} else {
							workRecord.setState(2);
						}
						// 记录人
						workRecord.setRecordUser(AuthUtil.USERID);
						// 项目id
						workRecord.setProId(AuthUtil.PROID);
						// 附件信息
						String attachmentmsg = "[{'fileId':'" + attachment.getId() + "','fileState':'"
								+ attachment.getFileState() + "'}]";
						workRecord.setRecordFilePath(attachmentmsg);
						// 天气
						workRecord.setWeather(SharedPreferencesUtils.getWeather());
						// 记录地点
						workRecord.setAddresInfo(placeStr);
						// 创建日期
						workRecord.setCreateTime(Time);
						// ip
						workRecord.setCreateIp(Utils.getLocalHostIp());
						// createUserName
						workRecord.setCreateUserName(AuthUtil.USERID);
						// 最后一次本地更新人
						workRecord.setLocalModifyUserName(AuthUtil.USERID);
						// 最后一次本地更新时间
						workRecord.setLocalModifyTime(Time);
						// 最后一次本地更新状态
						workRecord.setLocalModifyState("ADD");
						// 非必填项
						workRecord.setAddressId("");
						workRecord.setRecordInfo("");
						workRecord.setRecordMaster("");
						workRecord.setRecordSupervisionUser("");
						workRecord.setRecordontent("");
						workRecord.setModifyIp("");
						workRecord.setModifyTime("");
						workRecord.setModifyUserName("");
						// A positive row result counts as success; the two events let other
						// screens refresh before this one closes.
						long insert = dbStoreHelper.saveWorkRecord(workRecord);
						if (insert > 0) {
							showShortToast(WorkRecord_Type.getName(state, "") + "成功");
							EventBus.getDefault().post(new HomeEvent.RefreshSignInData());
							EventBus.getDefault().post(new HomeEvent.SyncHint());
							finish();
						} else {
							throw new Exception("写数据库失败");
						}
					}
				} catch (Exception e) {
					showShortToast(WorkRecord_Type.getName(state, "") + "失败：" + e.getMessage());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			bitmap.isRecycled();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}
}
