/*
 * Lets the user set a background sync interval in minutes, turn timed sync on or off, and wipe
 * local data. Settings are read from and written to a per-user SharedPreferences file named by
 * AuthUtil.USERID, under the keys "data" (interval text) and "state" (sync on). A TextWatcher
 * clamps the typed interval to 1..1440 while the user edits it. The topbar done button checks the
 * value again, saves it, posts a HomeEvent.SettingService1 with the on/off state and closes the
 * screen. The clear button asks for confirmation, then deletes local data, logs out and returns to
 * login.
 */
package com.bratenor.nsc1.ui.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

public class SettingActivity  extends BaseActivity{

	private CheckBox checkbox;
	private int num;
	private EditText et_time;
	private TextView tvClean;
	private LinearLayout linear;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		tvClean = (TextView) findViewById(R.id.tv_clean);//清空本地数据
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		linear = (LinearLayout) findViewById(R.id.linear);
		et_time = (EditText) findViewById(R.id.et_frequency);
		et_time.setInputType(InputType.TYPE_CLASS_NUMBER);//设置为数字键盘

		// A missing or empty interval shows the default of 60, and the interval row is visible
		// only when sync was saved as on.
		SharedPreferences sharedPreferences = getSharedPreferences(AuthUtil.USERID, MODE_PRIVATE);
		String data = sharedPreferences.getString("data", "");
		boolean state = sharedPreferences.getBoolean("state", false);
		if (TextUtils.isEmpty(data)) {
			et_time.setText("60");
		}else {
			et_time.setText(data);
		}
		if (state) {
			checkbox.setChecked(true);
			linear.setVisibility(View.VISIBLE);
		}else {
			checkbox.setChecked(false);
			linear.setVisibility(View.GONE);
		}
		// Attached after the initial setText, so loading the saved values does not go through the
		// clamping logic.
		et_time.addTextChangedListener(new OnTextChangeListener());

		setTopbarDoneListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String data = et_time.getText().toString();
				// An empty field is rejected only when sync is on, while "0" and any leading zero
				// such as "05" are rejected even when sync is off. With sync off and an empty
				// field every check passes and an empty string is saved, which the next load turns
				// back into 60.
				if (checkbox.isChecked() && TextUtils.isEmpty(data)) {
					showShortToast("请填写分值!");
					return;
				}else if (data.equals("0")) {
					showShortToast("刷新频率应该大于0!");
					return;
				}else if (data.startsWith("0")) {
					showShortToast("请不要输入以0开头的数字!");
					return;
				}
				SharedPreferences sharedPreferences = getSharedPreferences(AuthUtil.USERID, MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// The interval is saved whether or not sync is on.
				edit.putString("data", data);//存入时间刷新频率
				if (checkbox.isChecked()) {
					edit.putBoolean("state", true);//是否开启后台定时同步
					// Subscribers receive the new on/off state through this event.
					EventBus.getDefault().post(new HomeEvent.SettingService1(true));
					showShortToast("同步开启!");
				}else {
					edit.putBoolean("state",false);
					EventBus.getDefault().post(new HomeEvent.SettingService1(false));
					showShortToast("同步关闭!");
				}
				// commit writes the values synchronously before the screen closes.
				edit.commit();
				finish();
			}
		});
	}

	/**
	 * Clamps the interval as it is typed and keeps the last accepted value in num, where 0 stands
	 * for an empty field.
	 */
	class OnTextChangeListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String s1 = s.toString();
			if (s1 == null || s1.equals("")) {
				//如果输入为空,就将值设为0
				num = 0;
				return;
			}
			// Input of up to four digits is parsed as a number. Longer input is replaced with 1440
			// without parsing, which also keeps parseInt within int range.
			if (s1.length() <= 4) {
				int s2 = Integer.parseInt(s1);
				if (s2 < 0) {
					//输入负数将值设为0
					num = 0;
					et_time.setText(String.valueOf(num));
					showShortToast("请输入一个大于0的数字");
					return;
				}
				// Typing "0" clears the field so that a zero interval is not left in place.
				if (s2 ==  0) {
					et_time.setText("");
					showShortToast("请不要输入0!");
					return;
				}

				// For example, 30 is kept and the cursor is moved to the end, while 2000 is
				// replaced with 1440 and a toast is shown.
				if (s2<=1440) {
					et_time.setSelection(et_time.getText().toString().length());
					num = s2;
					return;
				}else if (s2 > 1440) {
					num = 1440;
					et_time.setText(String.valueOf(num));
					showShortToast("最高限制为1440分钟");
					return;
				}
			}else if (s1.length() > 4) {
				et_time.setText("1440");
				showShortToast("最高限制为1440分钟");
				return;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		tvClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
						.setTitle("警告")
						.setMessage("清除后未同步的数据将被清除,您确定要执行清除吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// On confirm, store data and user info are deleted, the session is
								// ended, the per-user home visibility flag is removed, and the
								// login screen replaces this one.
								dbStoreHelper.DeleteAllData();
								dbBusinessHelper.DeleteUserInfoModel();
								AuthUtil.logout();
								SharedPreferencesUtils.remove(SettingActivity.this,"isVisible" + AuthUtil.USERID);//清除保存的首页是否可以打开标记
								startActivity(new Intent(SettingActivity.this, LoginActivity.class));
								finish();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
				dialog.show();
				// Button colours are set after show(), because the dialog's buttons are only
				// available once it has been shown.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
						ContextCompat.getColor(SettingActivity.this, R.color.topbar_bg_color));
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
						ContextCompat.getColor(SettingActivity.this, R.color.topbar_bg_color));
				// A tap outside the dialog does not dismiss it, so the user has to choose a
				// button.
				dialog.setCanceledOnTouchOutside(false);
			}
		});

		// Shows the interval row only while sync is checked, matching the initial state set in
		// initView.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					linear.setVisibility(View.VISIBLE);
				}else {
					linear.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected String setTopbarTitle() {
		return "个人设置";
	}

	@Override
	public int getContentView() {
		return R.layout.activity_setting;
	}


}
