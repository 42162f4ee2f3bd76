/*
 * Splash screen that waits three seconds, then routes by a launch counter kept in shared
 * preferences. With a counter of zero it shows a privacy dialog. Agreeing starts crash reporting,
 * fades the layout in, saves the counter incremented and opens the guide pages. Declining saves
 * zero and exits the app. With a non-zero counter, a stored login marked INIT_OK goes to the main
 * screen, and every other case goes to the login screen.
 */
package com.bratenor.nsc1.ui.activity.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Constant.LoginState;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.manager.AppManager;
import com.bratenor.nsc1.views.PrivacyDialog;

import java.util.List;

public class StartPageActivity extends BaseActivity {
	private LinearLayout start_linear;
	/**
	 * Launch counter read from preferences; zero means the privacy dialog has not been accepted
	 * yet.
	 */
	private int count;
	private SharedPreferences preferences;
	private PrivacyDialog privacyDialog;
	private Runnable routeRunnable;

	@Override
	public void initView(Bundle savedInstanceState) {
		start_linear = (LinearLayout) findViewById(R.id.start_linear);
		preferences = getSharedPreferences("count", MODE_PRIVATE);
		count = preferences.getInt("count", 0);
		privacyDialog = new PrivacyDialog(this, "");
		privacyDialog.setAgreeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				privacyDialog.dismiss();
				UserLoginInfoModel infoModel = DBBusinessHelper.getInstance(mContext).getUserLoginInfo();
				// Crash reporting starts only after the user agrees; the user id tag is the
				// trimmed real name of the stored login, skipped when no login is stored.
				CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_id), false);
				if (infoModel != null) {
					String userId = infoModel.getUserId();
					String realName=DBStoreHelper.getInstance(mContext).getRealNameByUserId(userId);
					CrashReport.setUserId(StringUtil.trim(realName));
				}
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
				alphaAnimation.setDuration(2000);
				start_linear.startAnimation(alphaAnimation);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						SharedPreferences.Editor edit = preferences.edit();
						// Prefix increment, so a first launch writes 0 as 1 and the next launch
						// skips the dialog.
						edit.putInt("count", ++count);
						edit.commit();
						redirectToActivity(ViewPagerActivity.class);
					}
				});
			}});
		privacyDialog.setDisagreeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = preferences.edit();
				// Writing zero makes the dialog appear again on the next launch.
				edit.putInt("count", 0);
				edit.commit();
				finish();
				AppManager.getInstance().exitApp();
			}});
	}

	private void startToActivity() {
		if (count == 0) {
			privacyDialog.show();
		} else {
			try {
				UserLoginInfoModel infoModel = dbBusinessHelper.getUserLoginInfo();
				// Only a stored login whose init state is INIT_OK skips the login screen; its
				// login time and state are written back before logging in.
				if (infoModel != null && "INIT_OK".equals(infoModel.getInitState())) {
					infoModel.setLoginTime(Utils.getCurrentDateStr());
					infoModel.setLoginState(LoginState.LOGIN);
					dbBusinessHelper.updateLoginInfo(infoModel);
					AuthUtil.login(infoModel);
					redirectToActivity(MainActivity.class);
				} else {
					List<MoreIP> list = dbStoreHelper.getMoreIPAll();
					if (list != null) {
						if (list.size() > 0) {
						}
					}
					redirectToActivity(LoginActivity.class);
				}
			}catch (Exception e){
				redirectToActivity(LoginActivity.class);
			}
		}
	}
	/**
	 * Finishing keeps the splash off the back stack, so Back does not return to it.
	 */
	protected void redirectToActivity(Class<?> cl) {
		startActivity(new Intent(this, cl));
		finish();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		routeRunnable = new Runnable() {
			@Override
			public void run() {
				startToActivity();

			}
		};
		// Uses start_linear as set in initView; the 3000 ms delay keeps the splash visible before
		// routing.
		start_linear.postDelayed(routeRunnable, 3000);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops startToActivity from running after the activity is
		// destroyed.
		if (start_linear != null && routeRunnable != null) {
			start_linear.removeCallbacks(routeRunnable);
		}
		super.onDestroy();
	}

	@Override
	public int getContentView() {
		return R.layout.activity_start_page;
	}


	@Override
	protected String setTopbarTitle() {
		return null;
	}

}
