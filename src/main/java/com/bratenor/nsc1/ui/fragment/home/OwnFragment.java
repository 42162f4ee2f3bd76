/*
 * Shows the signed-in user's profile page and runs logout. When the view is created, initData
 * fills the avatar, name, role and project title from the local store and the static AuthUtil
 * fields, and hides menu rows depending on the role code. Rows and the avatar open other screens
 * through one click handler. The logout button starts a worker thread that checks the server and
 * calls BusinessUtil.login, then posts a coded Message to handler. The handler marks the stored
 * login info as LOGOUT and opens LoginActivity. EventBus events redraw the avatar or reload all
 * data.
 */
package com.bratenor.nsc1.ui.fragment.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Constant.LoginState;
import com.bratenor.nsc1.db.model.Constant.ProjectUser_UserType;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.BusinessUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.ui.activity.PrivacyProtocolsActivity;
import com.bratenor.nsc1.ui.activity.home.PhotoActivity;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.activity.personal.AboutUsActivity;
import com.bratenor.nsc1.ui.activity.personal.PersonalInfoActivity;
import com.bratenor.nsc1.ui.activity.personal.ProjectInfoActivity;
import com.bratenor.nsc1.ui.activity.search.DonwloadActivity;
import com.bratenor.nsc1.ui.activity.setting.SettingActivity;
import com.bratenor.nsc1.ui.activity.signin.SignInInfo;
import com.bratenor.nsc1.util.CTelephoneInfo;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.NetWorkUtils;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class OwnFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	/**
	 * Row loaded from the local store for AuthUtil.USERID; null when the store has no such user.
	 */
	private User user;
	private RelativeLayout tab4_relative1, tab4_relative2, tab4_relative3, tab4_relative5, tab4_relative6, tab4_relative7, AboutUs;
	private Button tab4_button;
	/**
	 * Shared by onClick and handler, so each assignment replaces the last Intent.
	 */
	private Intent intent;
	/**
	 * Created in commit and dismissed by every handler case, so commit must run before any message
	 * reaches the handler.
	 */
	private LoadingDialog loadingDialog;
	private ImageView main_tab4_image;
	private TextView home_own_name, home_own_juese, text_JianZhuMing;// 个人信息view
	private AlertDialog create;

	private ProgressBar progressBar1;
	private TextView tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_home_own, container, false);
		initUI();
		return rootView;
	}

	/**
	 * One listener, this fragment, serves every row, and onClick tells them apart by view id.
	 * initData runs last because it writes into the views found here.
	 */
	private void initUI() {
		main_tab4_image = (ImageView) rootView.findViewById(R.id.main_tab4_image);

		home_own_name = (TextView) rootView.findViewById(R.id.home_own_name);
		home_own_juese = (TextView) rootView.findViewById(R.id.home_own_juese);
		text_JianZhuMing = (TextView) rootView.findViewById(R.id.text_JianZhuMing);

		tab4_relative1 = (RelativeLayout) rootView.findViewById(R.id.tab4_relative1);
		tab4_relative2 = (RelativeLayout) rootView.findViewById(R.id.tab4_relative2);
		tab4_relative3 = (RelativeLayout) rootView.findViewById(R.id.tab4_relative3);
		AboutUs = (RelativeLayout) rootView.findViewById(R.id.AboutUs);
		tab4_relative5 = (RelativeLayout) rootView.findViewById(R.id.tab4_relative5);
		tab4_relative6 = (RelativeLayout) rootView.findViewById(R.id.tab4_relative6);
		tab4_relative7 = (RelativeLayout) rootView.findViewById(R.id.tab4_relative7);
		tab4_button = (Button) rootView.findViewById(R.id.tab4_button);
		tab4_relative1.setOnClickListener(this);
		tab4_relative2.setOnClickListener(this);
		tab4_relative3.setOnClickListener(this);
		AboutUs.setOnClickListener(this);
		tab4_relative5.setOnClickListener(this);
		tab4_relative6.setOnClickListener(this);
		tab4_relative7.setOnClickListener(this);
		tab4_button.setOnClickListener(this);
		main_tab4_image.setOnClickListener(this);
		initData();
	}

	/**
	 * Builds the avatar path from the folder and the user id, so a user id of "42" gives path +
	 * "42.jpg". FileUtil is tried first, then Utils. If both return null, the built-in default
	 * drawable is shown.
	 */
	private void SetImage() {
		String imgurl = PersonalInfoActivity.path + AuthUtil.USERID + ".jpg";
		Bitmap bitmap = FileUtil.getBitmapByAbsolute(imgurl, 0, 0);
		Bitmap qqBitmap = Utils.getLoacalBitmap(imgurl);
		if (bitmap == null) {
			if (qqBitmap == null) {
				main_tab4_image.setImageResource(R.drawable.touxiang_03);
			} else {
				main_tab4_image.setImageBitmap(qqBitmap);
			}
		} else {
			main_tab4_image.setImageBitmap(bitmap);
		}
	}

	/**
	 * Reads the user and the REALNAME preference, then branches on the role code. Rows are hidden
	 * but only the USER_01 case makes a row visible again, so a later run through RefreshAllData
	 * keeps rows an earlier run hid.
	 */
	private void initData() {
		user = DBStoreHelper.getInstance(getActivity()).getUser(AuthUtil.USERID);
		String sharedPreName = SharedPreferencesUtils.getData(getActivity(), "REALNAME", "");// 个人中心真实姓名
		// With no stored user, the avatar, name and role keep whatever the layout or an earlier
		// run set.
		if (user != null) {
			// 设置头像
			SetImage();
			home_own_name.setText(StringUtil.trim(user.getRealName()));
			home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, ""));
			home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, "---"));
		}
		Project project = DBStoreHelper.getInstance(getActivity()).getProject(AuthUtil.PROID);
		// A String switch throws NullPointerException on null, so AuthUtil.ROLETYPE must be set
		// before this runs. A code that matches no case leaves every row visible and the project
		// title unset.
		switch (AuthUtil.ROLETYPE) {
			case "BUILD_01":
			case "BUILD_02":
				if (user != null) {
					Unit unitRole = DBStoreHelper.getInstance(getActivity()).getUnit(StringUtil.trim(user.getUnit()));
					if (unitRole != null) {
						// 组织机构名称
						home_own_juese.setText(unitRole.getORGName());
					}
				}
				// Hides the row that opens SignInInfo for these roles.
				tab4_relative5.setVisibility(View.GONE);
				home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, "---"));
				if (project != null) {
					text_JianZhuMing.setText(StringUtil.trim(project.getProjectName()));
				}
				break;
			case "CONSTRACT_01":
			case "CONSTRACT_02":
			case "CONSTRACT_03":
			case "CONSTRACT_04":
			case "CONSTRACT_05":
			case "CONSTRACT_06":
			case "CONSTRACT_07":
			case "USER_03":
				home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, "---"));
				if (project != null) {
					// 项目名称
					text_JianZhuMing.setText(StringUtil.trim(project.getProjectName()));
				}
				break;
			case "CONSTRACT_08":
				// This role keeps only the personal info, about, privacy and logout entries.
				// Project info, download, sign-in and settings are hidden.
				tab4_relative1.setVisibility(View.GONE);
				tab4_relative3.setVisibility(View.GONE);
				tab4_relative5.setVisibility(View.GONE);
				tab4_relative6.setVisibility(View.GONE);
				home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, "---"));
				if (project != null) {
					text_JianZhuMing.setText(StringUtil.trim(project.getProjectName()));
				}
				break;
			case "USER_01":
				tab4_relative1.setVisibility(View.VISIBLE);
				home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, "---"));
				if (project != null) {
					text_JianZhuMing.setText(StringUtil.trim(project.getProjectName()));
				}
				break;
			// Roles "1" and "2" take the display name from the saved REALNAME preference instead
			// of the user row and show a fixed title instead of a project name.
			case "1":
				tab4_relative1.setVisibility(View.GONE);
				tab4_relative5.setVisibility(View.GONE);
				home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, ""));
				home_own_name.setText(StringUtil.trim(sharedPreName));
				text_JianZhuMing.setText(StringUtil.trim("管酷云台"));
				break;
			case "2":
				tab4_relative1.setVisibility(View.GONE);
				tab4_relative5.setVisibility(View.GONE);
				home_own_juese.setText(ProjectUser_UserType.getName(AuthUtil.ROLETYPE, ""));
				home_own_name.setText(StringUtil.trim(sharedPreName));
				text_JianZhuMing.setText(StringUtil.trim("管酷云台"));
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each case starts one screen, except the avatar case, which builds extras, and the logout
		// button, which starts commit.
		switch (v.getId()) {
			case R.id.tab4_relative1:
				startActivity(new Intent(getActivity(), ProjectInfoActivity.class));
				break;
			case R.id.tab4_relative2:
				intent = new Intent(getActivity(), PersonalInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.tab4_relative3:
				intent = new Intent(getActivity(), DonwloadActivity.class);
				startActivity(intent);
				break;
			case R.id.AboutUs:
				intent = new Intent(getActivity(), AboutUsActivity.class);
				startActivity(intent);
				break;
			case R.id.tab4_relative5:
				intent = new Intent(getActivity(), SignInInfo.class);
				startActivity(intent);
				break;
			case R.id.tab4_relative6:
				intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);
				break;
			// PhotoActivity gets a one-item list. It holds the saved avatar file when it exists,
			// or else an android_res URL for the default drawable, tagged "head".
			case R.id.main_tab4_image:
				ArrayList<String> list = new ArrayList<String>();
				String imgurl = PersonalInfoActivity.path + AuthUtil.USERID + ".jpg";
				File file = new File(imgurl);
				if (file.exists()) {
					list.add(imgurl);
				} else {
					list.add("file:///android_res/drawable/touxiang_03.png");
				}
				Intent intent = new Intent(getActivity(), PhotoActivity.class);
				intent.putExtra("image_urls", list);
				intent.putExtra("flag", "head");
				intent.putExtra("image_index", 1);
				startActivity(intent);
				break;
			case R.id.tab4_relative7:
				startActivity(new Intent(getActivity(), PrivacyProtocolsActivity.class));
				break;
			case R.id.tab4_button:
				// Disabled to block repeat taps while logout is running. The offline return below
				// and every handler case enable it again.
				tab4_button.setEnabled(false);
				String getnet = Utils.NetWork(getActivity());
				if ("断开".equals(getnet)) {
					ShowToastUtils.showToast(NSCApp.getAppContext(), "网络连接断开,请打开网络...");
					tab4_button.setEnabled(true);
					return;
				}
				DBStoreHelper.getInstance(getActivity()).getSignRecord4Home();
				commit();
				break;
		}
	}

	/**
	 * Shows the loading dialog, then does the network work off the main thread. The device id and
	 * the activity are read here, on the main thread, before the thread starts. A stored phone id
	 * is used if present, or else CTelephoneInfo.getIMEL. The outcome goes to handler as what 1
	 * (login call returned), 2 (an exception was thrown) or 3 (server unreachable).
	 */
	private void commit() {
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setDesc("正在退出,请稍候");
		loadingDialog.show();
		final String phoneIdStr = SharedPreferencesUtils.getPhoneId();
		final FragmentActivity activity = getActivity();
		new Thread() {
			@Override
			public void run() {
				try {
					String phone = TextUtils.isEmpty(phoneIdStr) ? CTelephoneInfo.getIMEL(activity) : phoneIdStr;
					String userName = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("name", "");
					// 网络诊断
					String ip = Constants.getUrl();
					// The thread gives up only when both the connection check and the ping fail,
					// so either one passing is enough to go on.
					if (!Utils.isConnect(ip) && !NetWorkUtils.pingIpAddress(ip)) {
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = "ping " + ip + "失败\n请检查您的网络环境";
						handler.sendMessage(msg);
						return;
					}
					// The returned array is sent as msg.obj, but the handler reads only msg.what.
					String[] loginInfo = BusinessUtil.login(activity, userName, "", "", phone, "false");
					Message msg = new Message();
					msg.what = 1;
					msg.obj = loginInfo;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * worker-thread messages are handled there and can touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment is detached. Then getActivity() is null, so
			// the message is dropped instead of used below.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
				// Sets the stored login state to LOGOUT, clears AuthUtil, opens LoginActivity and
				// closes the host activity. The "isVisible" key is built after AuthUtil.logout(),
				// so it uses whatever USERID holds after that call.
				case 1:
					loadingDialog.dismissLoading();
					UserLoginInfoModel userinfo = DBBusinessHelper.getInstance(null).getUserLoginInfo();
					if (userinfo != null) {
						userinfo.setLoginState(LoginState.LOGOUT);
						DBBusinessHelper.getInstance(getActivity()).updateLoginInfo(userinfo);
					}
					tab4_button.setEnabled(true);
					AuthUtil.logout();

					ShowToastUtils.showToast(getActivity(), "退出成功!");
					intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("okupdate", false);
					SharedPreferencesUtils.SaveData(getActivity(), "isVisible" + AuthUtil.USERID, false);
					startActivity(intent);
					getActivity().finish();
					break;
				// On an exception, the user stays signed in and the "isVisible" flag for this user
				// is set to true.
				case 2:
					loadingDialog.dismissLoading();
					tab4_button.setEnabled(true);
					ShowToastUtils.showToast(getActivity(), "同步失败");
					SharedPreferencesUtils.SaveData(getActivity(), "isVisible" + AuthUtil.USERID, true);
					break;
				// The text built in msg.obj is not shown. A fixed toast is used instead.
				case 3:
					loadingDialog.dismissLoading();
					tab4_button.setEnabled(true);
					ShowToastUtils.showToast(getActivity(), "网络当前不可用,请尝试重新连接!");
					break;
			}
		}
	};

	/**
	 * EventBus 2 delivers onEvent methods by parameter type on the posting thread, so this event
	 * must be posted from the main thread because SetImage changes a view.
	 */
	public void onEvent(RecordEvent.UpdataOwnImageEvent event) {
		SetImage();
	}

	/**
	 * Runs all of initData again, including the role-based hiding of rows, on the thread that
	 * posts the event.
	 */
	public void onEvent(HomeEvent.RefreshAllData event) {
		initData();

	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
