/*
 * Runs the login screen: it validates input, resolves the saved server address into the "MYIP"
 * preference, submits credentials on a worker thread and lets the user pick a role for the project
 * the server returns. Worker threads never touch views; they post numbered messages to the single
 * handler, which updates dialogs, buttons and toasts on the UI thread. After a role is chosen the
 * login record is stored, initial data and missing attachment files are downloaded with a progress
 * dialog, and the record is marked INIT_OK before MainActivity opens. A record already in LOGIN
 * state skips the form in onCreate: it goes straight to MainActivity, or first uploads pending
 * data when the stored app version differs.
 */
package com.bratenor.nsc1.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.DialogAdapter;
import com.bratenor.nsc1.api.model.LoginModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.LoginState;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.init.InitBean;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.BusinessUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.Http4InitData;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.http.JsonUtil;
import com.bratenor.nsc1.http.PCHttpUtils;
import com.bratenor.nsc1.service.DataSyncService;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.PrivacyProtocolsActivity;
import com.bratenor.nsc1.ui.activity.UserProtocolsActivity;
import com.bratenor.nsc1.ui.activity.more_ip.MoreIpList;
import com.bratenor.nsc1.ui.activity.more_ip.SetIpActivity;
import com.bratenor.nsc1.ui.activity.tryout.ApplyTryOutActivity;
import com.bratenor.nsc1.util.AreaUtils;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.PeopleTypeUtils;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.manager.AppManager;
import com.bratenor.nsc1.views.PrivacyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fields set by login() (userName, password, myid, initState) are read later by initLoginModel(),
 * which runs from the role dialog after the network reply arrives, so they carry state across that
 * asynchronous gap.
 */
public class LoginActivity extends Activity {
    /**
     * 控件
     */
    private EditText userNameEt;
    private EditText passwordEt;
    private Button loginBtn;
    private TextView tvPrivacy,tvUser,tryOut_btn;
    private DBBusinessHelper dbBusinessHelper;
    protected DBStoreHelper dbStoreHelper;

    private String userName;
    private String password;
    /**
     * Reset to an empty string by each login() call and written into the new login record, so a
     * fresh login never starts as INIT_OK; showDialog() later sets INIT_OK on the stored record.
     */
    private String initState;

    private PrivacyDialog mPrivacyDialog;
    private LoadingDialog loadingDialog;

    private ProgressDialog progressDialog;

    /**
     * Message codes for the handler: ERROR, ERR0R_1, ERR0R_2 and ERR0R_3 report init failures, OK
     * opens the progress dialog, OK_3 advances it and OK_2 finishes init. Each value is distinct
     * and none clashes with 1001, 1002 or LOGIN_SUCCEED.
     */
    protected static final int ERROR = 1, ERR0R_1 = 2, OK = 3,
            OK_2 = 5, OK_3 = 6;
    private static final int ERR0R_2 = 4, ERR0R_3 = 7;


    /**
     * Id of the login record. It reuses the stored id for a known user name, or gets a new random
     * UUID, and is sent with the login request and the init request.
     */
    private String myid;

    private TextView tvSetting;
    private LinearLayout start_linear;

    /**
     * 复选框
     */
    private CheckBox cbPrivacy;

    /**
     * 复选框是否选中
     */
    private Boolean isPrivacyChecked = false;

    /**
     * The stored record is updated and registered with AuthUtil before NoSynclogin(), because
     * showDialog() and startService() look the record up again through AuthUtil.USERNAME and the
     * database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AppManager.getInstance().addActivity(this);
        dbBusinessHelper = DBBusinessHelper.getInstance(this);
        dbStoreHelper = DBStoreHelper.getInstance(this);

        loadingDialog = new LoadingDialog(this);

        initView();
        initEvent();

        UserLoginInfoModel info = dbBusinessHelper.getUserLoginInfo();
        Log.e("---", "====" + (info != null ? info.getLoginState() : null));
        // Only a record whose state is LOGIN triggers auto-login; otherwise the form stays open
        // with the fields prefilled by initView().
        if (info != null && info.getLoginState() == LoginState.LOGIN) {
            info.setLoginTime(DateUtil.getNow());
            info.setLoginState(LoginState.LOGIN);

            Log.e("---", "====111");
            // 更新用户登录信息
            dbBusinessHelper.updateLoginInfo(info);
            Log.e("---", "====222");
            AuthUtil.login(info);
            Log.e("---", "====333");

            NoSynclogin(info.getInitState(),info.getRoleType());
        }

    }
    /**
     * The "dbcreate" flag makes AreaUtils.insertArea() run once per install. The method then picks
     * a path: INIT_OK with the same stored "verson" opens MainActivity, INIT_OK with a different
     * version uploads pending data through commit(), and any other state starts the data download.
     */
    private void NoSynclogin(String initState,String roleType){
        String initData=SharedPreferencesUtils.getData(LoginActivity.this,"dbcreate","0");
        if(!initData.equals("1")){
            AreaUtils.insertArea();
            SharedPreferencesUtils.SaveData(LoginActivity.this,"dbcreate","1");
        }
        // StringUtil.trim is applied before comparing, so the stored state only needs to equal
        // INIT_OK after trimming.
        if (StringUtil.trim(initState).equals("INIT_OK")) {
            final SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);

            // The "data" preferences hold the version saved at the last successful entry. A match
            // means no upgrade happened since then, so no upload-and-reset is needed.
            if (Utils.getVersionName(LoginActivity.this).equals(sp.getString("verson", ""))) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("name", userNameEt.getText().toString().trim());
                editor.putString("work", passwordEt.getText().toString().trim());
                editor.putString("verson", Utils.getVersionName(LoginActivity.this));
                editor.commit();
                startMainActivity();
            } else {
                // After an upgrade, commit() uploads unsent records. On success the handler's 1002
                // case wipes local data and logs in again with the prefilled fields.
                commit();
            }

        } else {
            loadingDialog.setDesc("正在下载数据!");
            showDialog();
        }
        // startService() checks the stored record itself and starts DataSyncService only when it
        // is already INIT_OK, so on the download path the service is not started here.
        startService();
    }
    private void initEvent() {
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyProtocolsActivity.class);
                intent.putExtra("content", "");
                startActivity(intent);
            }
        });
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, UserProtocolsActivity.class);
                intent.putExtra("content", "");
                startActivity(intent);
            }
        });
        tryOut_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ApplyTryOutActivity.class));
            }
        });
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null list opens the single-server form. A non-null list, even an empty one,
                // opens the server list screen.
                List<MoreIP> list = DBStoreHelper
                        .getInstance(LoginActivity.this).getMoreIPAll();
                if (list == null) {
                    startActivity(new Intent(LoginActivity.this, SetIpActivity.class));
                } else {
                    startActivity(new Intent(LoginActivity.this, MoreIpList.class));
                }

            }
        });

        // The login button reads isPrivacyChecked rather than the checkbox, so this listener keeps
        // the flag in step with the box.
        cbPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isPrivacyChecked = b;
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is refused until the privacy box is ticked; the button stays enabled in
                // that case.
                if (!isPrivacyChecked) {
                    ShowToastUtils.showToast(LoginActivity.this, "请阅读并同意隐私政策后继续操作！");
                    return;
                }

                // The button is disabled at once to block repeat taps. Every early return below
                // that keeps this screen open must enable it again, and the handler enables it on
                // each outcome.
                loginBtn.setEnabled(false);
                //获取IP地址
                String ipAdr = SharedPreferencesUtils
                        .getData(LoginActivity.this, "MYIP", "");
                List<MoreIP> list = DBStoreHelper
                        .getInstance(LoginActivity.this).getMoreIPAll();

                // With no configured servers the user is sent to SetIpActivity, and
                // redirectToActivity() finishes this screen, so the button stays disabled here.
                if (list == null || list.size() == 0) {
                    ShowToastUtils.showToast(LoginActivity.this, "您还未设置服务器信息，请先设置服务器信息！");
                    redirectToActivity(SetIpActivity.class);
                    return;
                }
                MoreIP model = DBStoreHelper.getInstance(
                        LoginActivity.this).getByState("1");
                if (TextUtils.isEmpty(ipAdr)) {
                    if (model != null) {
                        String ip = model.getIp();
                        String prot = model.getPort();
                        if (ip.contains("http://")) {
                            if (TextUtils.isEmpty(prot)) {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", ip + "/");
                            } else {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", ip + ":"
                                                + prot + "/");
                            }
                        } else {
                            if (TextUtils.isEmpty(prot)) {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", "http://" + ip
                                                + "/");
                            } else {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", "http://" + ip
                                                + ":" + prot + "/");
                            }
                        }

                    } else {
                        ShowToastUtils.showToast(LoginActivity.this, "您还未设置服务器信息，请先点击【设置】设置服务器信息！");
                        loginBtn.setEnabled(true);
                        return;
                    }

                } else if (model != null) {
                    // A saved MYIP and an active server both exist. If the saved address contains
                    // the active ip it is rebuilt the same way; otherwise the active server
                    // differs and local data is cleared first.
                    String ip = model.getIp();
                    String prot = model.getPort();
                    if(model!=null&&ipAdr.contains(ip)){
                        if (ip.contains("http://")) {
                            if (TextUtils.isEmpty(prot)) {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", ip + "/");
                            } else {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", ip + ":"
                                                + prot + "/");
                            }
                        } else {
                            if (TextUtils.isEmpty(prot)) {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", "http://" + ip
                                                + "/");
                            } else {
                                SharedPreferencesUtils.SaveData(
                                        LoginActivity.this, "MYIP", "http://" + ip
                                                + ":" + prot + "/");
                            }
                        }
                    }else {
                        DBBusinessHelper.getInstance(LoginActivity.this).DeleteUserInfoModel();
                        DBStoreHelper.getInstance(LoginActivity.this).DeleteAllData();
                        Utils.deleteFolderFile(FileUtil.SAVE_DIR, true);
                        if (TextUtils.isEmpty(prot)) {
                            SharedPreferencesUtils.SaveData(
                                    LoginActivity.this, "MYIP", "http://" + ip
                                            + "/");
                        } else {
                            SharedPreferencesUtils.SaveData(
                                    LoginActivity.this, "MYIP", "http://" + ip
                                            + ":" + prot + "/");
                        }
                    }

                }
                // User name and password are checked only after MYIP has been written, so an empty
                // field still leaves the server change in place.
                String userName = userNameEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    loginBtn.setEnabled(true);
                    ShowToastUtils.showToast(LoginActivity.this, "请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    loginBtn.setEnabled(true);
                    ShowToastUtils.showToast(LoginActivity.this, "请输入密码");
                    return;
                }
                // login() receives trimmed values, the same ones just checked for emptiness.
                login(userNameEt.getText().toString().trim(),
                        passwordEt.getText().toString().trim());
            }
        });
    }


    /**
     * 在子线程中向服务器提交用户名、密码和设备码进行登录
     *
     * @param userName
     * @param password
     */
    private void login(final String userName, final String password) {
        // Stores the credentials in fields for initLoginModel(), chooses myid, then does the
        // network call on a new thread because BusinessUtil.login blocks. The result array goes
        // back to the UI thread through the handler as LOGIN_SUCCEED.
        this.userName = userName;
        this.password = password;
        UserLoginInfoModel info = dbBusinessHelper
                .getUserLoginInfo(userName);
        // Clearing initState here ensures the record saved after role selection starts without
        // INIT_OK, whatever an earlier attempt left behind.
        initState = "";
        if (info != null) {
            myid = info.getId();
        } else {
            myid = UUID.randomUUID().toString();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The saved phone id is preferred; only when it is empty is ANDROID_ID read and
                // then saved, so later logins send the same value.
                String phoneId = SharedPreferencesUtils.getPhoneId();
                if (TextUtils.isEmpty(phoneId)) {
                    // 没有保存的设备码时采用android_id
                    phoneId = Settings.System.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                SharedPreferencesUtils.setPhoneId(phoneId);

                // The handler and seleteType() read this array by position: [0] "true" on success,
                // [1] the key or an error text, [2] the user id, [3] a project id, [4] the real
                // name, [5] a flag tested against "true", and [6] a JSON list of LoginModel.
                String[] s = BusinessUtil.login(LoginActivity.this, userName,
                        password, myid,phoneId, "true");
                Message msg = Message.obtain();
                msg.obj = s;
                msg.what = LOGIN_SUCCEED;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private int position2;

    /**
     * 显示角色选择对话框
     */
    private void seleteType(final String[] login) {

        // Resets the selected index so a new dialog defaults to the first role. The method keeps
        // only the LoginModel entries whose proId equals login[3]; exactly one match logs in
        // directly, and any other count shows the dialog.
        position2 = 0;
        final AlertDialog.Builder ab = new AlertDialog.Builder(
                LoginActivity.this);
        final View selete = View.inflate(this, R.layout.dialog_selete, null);
        final ListView lv = (ListView) selete.findViewById(R.id.lv);
        final TextView userName = (TextView) selete.findViewById(R.id.name_tv);
        final TextView role_tv = (TextView) selete.findViewById(R.id.role_tv);
        ImageView cancel = (ImageView) selete
                .findViewById(R.id.dialog_cancel);
        final ImageView menu = (ImageView) selete.findViewById(R.id.menu);
        final RelativeLayout role = (RelativeLayout) selete
                .findViewById(R.id.role_rl);
        final Button yes = (Button) selete.findViewById(R.id.yes);
        final Button no = (Button) selete.findViewById(R.id.no);
        final List<ProjectUser> model = new ArrayList<ProjectUser>();
        try {
            // The real name is shown in the dialog and saved as REALNAME, before the project list
            // is parsed.
            String realName = login[4];
            userName.setText(realName);
            SharedPreferencesUtils.SaveData(this, "REALNAME", realName);
            // Gson turns login[6] into the list. A null or empty list ends the attempt here with a
            // toast, and no dialog is created.
            List<LoginModel> listmodel =
                    new Gson().fromJson(login[6], new TypeToken<List<LoginModel>>() {
                    }.getType());
            if (listmodel != null && listmodel.size() > 0) {
                // 判断是否参与项目
                for (LoginModel lo : listmodel) {
                    String proId = lo.getProId();
                    // Only entries for the project in login[3] become choices, so memberships in
                    // other projects never show up as roles.
                    if (proId != null && proId.equals(login[3])) {
                        ProjectUser m = new ProjectUser();
                        m.setUserType(lo.getUserType());
                        m.setProId(proId);
                        model.add(m);
                    }
                }
            } else {
                yes.setEnabled(true);
                ShowToastUtils.showToast(LoginActivity.this,
                        "该人员没有所属项目!请在PC端配置!");
                loginBtn.setEnabled(true);
                return;
            }
        } catch (Exception e) {
            // A parse or index error only re-enables the buttons. Execution continues with
            // whatever entries were added before the error, possibly none.
            yes.setEnabled(true);
            loginBtn.setEnabled(true);
        }
        ab.setView(selete);
        ab.setCancelable(false);
        final AlertDialog ad = ab.create();
        // With one matching entry the dialog is never shown; its listeners are still attached
        // below but go unused.
        if (model.size() == 1) {
            initLoginModel(initState, login, model.get(0).getUserType(), model.get(0)
                    .getProId());
        } else {
            ad.show();
        }
        role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开角色列表
                if (model.size() > 0) {
                    // removeDuplicate() edits model in place and returns the same list, so the
                    // adapter rows and model share indexes and position2 picks the right entry
                    // later. For user types [A, B, A] the list becomes [A, B].
                    List<ProjectUser> list = removeDuplicate(model);
                    role.setBackgroundResource(R.drawable.bg_login_change);
                    lv.setVisibility(View.VISIBLE);
                    menu.setImageResource(R.drawable.menu);
                    DialogAdapter adapter = new DialogAdapter(list,
                            LoginActivity.this);
                    lv.setAdapter(adapter);
                } else {
                    ShowToastUtils
                            .showToast(LoginActivity.this, "登录不成功\n用户没有参加项目或没有权限!");
                }
            }
        });
        // 点击叉叉，取消登陆
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                loginBtn.setEnabled(true);
                yes.setEnabled(true);
            }
        });
        // 点击"否"，取消登陆
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                loginBtn.setEnabled(true);
                yes.setEnabled(true);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.setEnabled(false);
                loginBtn.setEnabled(true);
                // If no row was tapped, position2 is still 0 and the first entry is used. The
                // empty-list branch only warns and leaves the dialog open.
                if (model.size() > 0) {
                    String userType = model.get(position2)
                            .getUserType();
                    String proId = model.get(position2).getProId();
                    ad.dismiss();
                    yes.setEnabled(true);
                    initLoginModel(initState, login, userType, proId);
                    return;
                } else {
                    loginBtn.setEnabled(true);
                    yes.setEnabled(true);
                    ShowToastUtils.showToast(LoginActivity.this, "请选择您的角色...");
                    return;
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 选中角色
                String typeStr = PeopleTypeUtils.type(model
                        .get(position).getUserType());
                role_tv.setText(typeStr);

                // Only the index is stored here; the login itself waits for the yes button.
                position2 = position;
            }
        });
    }

    /**
     * 保存登录信息并跳转
     *
     * @param initState
     * @param login
     * @param type
     *            角色类型
     * @param proid
     *            项目ID
     */
    public void initLoginModel(String initState, String[] login, String type,String proid) {
        // Builds the record from fields set by login() and from the server reply: login[1] is
        // stored encrypted as the key and login[2] as the user id. Saving it before AuthUtil.login
        // is required because showDialog() reloads it from the database.
        String key = login[1];
        final UserLoginInfoModel info = new UserLoginInfoModel();
        info.setId(myid);
        info.setKey(SecretUtil.encrypt(key));
        info.setLoginState(LoginState.LOGIN);
        info.setLoginTime(DateUtil.getNow());
        info.setUserName(userName);
        info.setUserId(login[2]);
        info.setProId(proid);
        info.setRoleType(type);
        info.setExtendInfo("");
        // initState is the empty value set in login(), so loginJump() always goes through the
        // download path for a fresh login.
        info.setInitState(initState);
        info.setPassword(password);
        dbBusinessHelper.saveLoginInfo(info);

        Log.e("--", "initLoginModel");
        AuthUtil.login(info);

        loginJump(info.getInitState(), type);
    }

    /**
     * 首次运行时初始化地区数据，然后进入主界面并开启同步服务
     */
    private void loginJump( String initState ,String roleType) {
        // Same once-per-install area setup as NoSynclogin(). The data download follows
        // unconditionally, and startService() only acts if the stored record is already INIT_OK.
        String initData=SharedPreferencesUtils.getData(LoginActivity.this,"dbcreate","0");
        if(!initData.equals("1")){
            AreaUtils.insertArea();
            SharedPreferencesUtils.SaveData(LoginActivity.this,"dbcreate","1");
        }
        loadingDialog.setDesc("正在下载数据!");
        showDialog();
        startService();
    }

    /**
     * 初始化数据并下载附件
     */
    private void showDialog() {
        // A record already marked INIT_OK skips all downloads. Otherwise a worker thread fetches
        // the init data, stores it, downloads the weather file, the head data and any missing
        // attachments, and reports progress through OK, OK_3, OK_2 or one of the error codes.
        UserLoginInfoModel info=DBBusinessHelper
                .getInstance(null).getUserLoginInfo(AuthUtil.USERNAME);
        if(info!=null&&"INIT_OK".equals(info.getInitState())){
            startMainActivity();
            return;
        }
        new Thread(){
            @Override
            public void run() {
                try {
                    UserLoginInfoModel info=dbBusinessHelper.getUserLoginInfo(AuthUtil.USERNAME);
                    // Credentials come from the stored record, with the key decrypted, so this
                    // works both after a new login and on auto-login from onCreate.
                    String result=Http4InitData.initData(info.getUserName(),
                            SecretUtil.decrypt(info.getKey()),info.getId());
                    JSONObject data = (JSONObject) new JSONTokener(result).nextValue();
                    String state = JsonUtil.getStringByPath(data,"code");
                    // Only a "code" of "1" is treated as success; any other value sends the
                    // server's "msg" text as ERROR.
                    if(state.equals("1")){
                        Log.e("初始化", Utils.getCurrentDateStr()+"解析数据");
                        InitBean.dealInitJsonData(dbBusinessHelper, data);

                        Http4RefreshData.downLoadWeatherFile();

                        Http4RefreshData.downLoadHead();

                        // Every stored attachment is checked against its local file
                        // SAVE_DIR/file/<id>.bit. A missing file or one of zero length puts the id
                        // and file name into two parallel lists that share indexes.
                        List<Attachment> null_id_list = DBStoreHelper
                                .getInstance(null).getAttachmentAll();
                        // 要下载的附件ID
                        List<String> attachmentIds = new ArrayList<String>();
                        // 要下载的附件文件名
                        List<String> attachmentFileNames=new ArrayList<String>();

                        if(null_id_list!=null && null_id_list.size()>0){
                            for(int i=0;i<null_id_list.size();i++){
                                String id = null_id_list.get(i).getId();
                                String fileName = null_id_list.get(i).getFileName();
                                File file = new File(FileUtil.SAVE_DIR,
                                        "file/" + id + ".bit");
                                //文件不存在或为空时存入List
                                if(!file.exists() || file.length() <= 0L){
                                    attachmentIds.add(id);
                                    attachmentFileNames.add(fileName);
                                }
                            }
                        }
                        // With nothing to download the record is marked INIT_OK at once and OK_2
                        // opens the main screen, with no progress dialog.
                        if(attachmentIds.size()<=0){
                            info.setInitState("INIT_OK");
                            dbBusinessHelper.saveLoginInfo(info);
                            Message msg = Message.obtain();
                            msg.what = OK_2;
                            handler.sendMessage(msg);
                        }else{
                            // OK carries the download count, which becomes the progress dialog's
                            // maximum before any OK_3 update arrives.
                            Message msg = Message.obtain();
                            msg.what = OK;
                            msg.obj = attachmentIds.size();
                            handler.sendMessage(msg);
                            // One is added per attachment whether its download succeeds, fails or
                            // throws, so the bar reaches its maximum once every file has been
                            // attempted.
                            int successNumber = 0;
                            //遍历所有要下载的附件的ID
                            for(int i=0;i<attachmentIds.size();i++){
                                File file = null;
                                try {
                                    FileUtil.mkFiledirs(FileUtil.FILE_DIR_PATH);
                                    String attachmentId = attachmentIds.get(i);
                                    File file2 = new File(FileUtil.SAVE_DIR,
                                            "file/" + attachmentId + ".bit");
                                    // The download goes to a .tmp file, and only a reported
                                    // success renames it to .bit. A failed download therefore
                                    // leaves no .bit file and is listed again on the next init.
                                    file = new File(FileUtil.SAVE_DIR,
                                            "file/" + attachmentId + ".tmp");
                                    String fileName=attachmentFileNames.get(i);
                                    HashMap<String, String> _data = new HashMap<String, String>();
                                    _data.put("localdata", attachmentId);
                                    _data.put("fileName",fileName);
                                    AuthUtil.setAuth(_data);
                                    //下载到临时文件，成功后改名
                                    if (PCHttpUtils.httpFileDownload(Constants.getUrl()
                                            + Constants.URL_DOWNLOAD, _data,
                                            file.getAbsolutePath(), true)) {
                                        file.renameTo(file2);
                                        successNumber++;
                                        Message msg2 = Message.obtain();
                                        msg2.what = OK_3;
                                        msg2.obj = successNumber;
                                        handler.sendMessage(msg2);
                                    }
                                    else
                                    {
                                        // A failed download still advances the count, so it does
                                        // not stop init from completing.
                                        successNumber++;
                                        Message msg2 = Message.obtain();
                                        msg2.what = OK_3;
                                        msg2.obj = successNumber;
                                        handler.sendMessage(msg2);
                                    }
                                }catch (Exception e){
                                    successNumber++;
                                    Message msg2 = Message.obtain();
                                    msg2.what = OK_3;
                                    msg2.obj = successNumber;
                                    handler.sendMessage(msg2);
                                }finally {
                                    // After a successful rename the .tmp path no longer exists;
                                    // after a failure this removes the partial file.
                                    if (file != null) {
                                        file.delete();
                                    }
                                }
                            }
                            // Because the count grows on every path, this holds after the loop, so
                            // INIT_OK is set even when some downloads failed; those failures are
                            // reported through PCHttpUtils.attachmentError in OK_2.
                            if (successNumber >= attachmentIds.size()) {
                                info.setInitState("INIT_OK");
                                dbBusinessHelper.saveLoginInfo(info);

                                Message msgDone = Message.obtain();
                                msgDone.what = OK_2;
                                handler.sendMessage(msgDone);
                            }
                        }
                    } else {
                        String errorMsg = JsonUtil.getStringByPath(data,"msg");
                        Log.e(null, errorMsg);
                        Message msg = Message.obtain();
                        msg.obj = errorMsg;
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                    }
                }catch (Exception e){
                    Log.e("数据初始化过程发生异常", e.getMessage(), e);
                    // org.json reports a missing key with a message such as "No value for
                    // addressList". Two of these messages get their own error codes and everything
                    // else maps to ERR0R_3. A null message becomes "" because a switch on a null
                    // String throws.
                    String errorMessage = e.getMessage();
                    switch (errorMessage == null ? "" : errorMessage) {
                        case "No value for proEngineerSurveyList":
                            Message msg1 = Message.obtain();
                            msg1.what = ERR0R_1;
                            handler.sendMessage(msg1);
                            break;
                        case "No value for addressList":
                            Message msg2 = Message.obtain();
                            msg2.what = ERR0R_2;
                            handler.sendMessage(msg2);
                            break;
                        default:
                            Message msg = Message.obtain();
                            msg.what = ERR0R_3;
                            handler.sendMessage(msg);
                            break;
                    }
                }
            }
        }.start();


    }

    /**
     * 版本变更时提交所有未上传的数据
     */
    private void commit() {
        // Uploads pending records off the UI thread. 1002 reports success and leads to a data wipe
        // and a fresh login; 1001 reports failure.
        new Thread() {
            public void run() {
                try {
                    Http4RefreshData.uploadList();
                    Message msg = new Message();
                    msg.what = 1002;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 1001;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Main界面跳转
     */
    private void startMainActivity() {
        // Finishing the activity removes the login screen from the back stack once the main screen
        // opens.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 开启DataSyncService服务
     */
    private void startService() {
        // The stored record is read directly; the service starts only when initialisation has
        // completed.
        UserLoginInfoModel info = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (info != null && info.getInitState().equals("INIT_OK")) {
            startService(new Intent(LoginActivity.this, DataSyncService.class));
        }
    }

    /**
     * Also finishes this screen, so the user lands on the target with no login screen behind it.
     */
    protected void redirectToActivity(Class<?> class1) {
        startActivity(new Intent(LoginActivity.this, class1));
        finish();
    }

    private void initView() {
        userNameEt = (EditText) findViewById(R.id.login_edit_name);
        passwordEt = (EditText) findViewById(R.id.login_edit_work);
        loginBtn = (Button)findViewById(R.id.login_btn);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        tryOut_btn=findViewById(R.id.tryOut_btn);
        tvPrivacy=findViewById(R.id.tv_privacy);
        tvUser=findViewById(R.id.tv_user);
        cbPrivacy = findViewById(R.id.box2);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(String.format("当前版本号：%s", Utils.getVersionName(this)));
        // The "data" preferences prefill the fields with the name and password saved by the last
        // successful entry, which the 1002 case later uses to log in again.
        final SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String name = sp.getString("name", "");
        String work = sp.getString("work", "");
        userNameEt.setText(name);
        passwordEt.setText(work);
        start_linear = (LinearLayout) findViewById(R.id.start_linear);

    }

    /**
     * Keeps the first entry for each user type and removes later ones from the list passed in. The
     * inner loop runs from the end toward i, so a removal never shifts an index still to be
     * visited.
     */
    private List<ProjectUser> removeDuplicate(List<ProjectUser> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getUserType()
                        .equals(list.get(i).getUserType())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 321, login is retried with the current field values only when
        // READ_PHONE_STATE is granted; otherwise a toast explains that login cannot continue.
        if (requestCode == 321) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"没有获取权限无法登陆",Toast.LENGTH_SHORT).show();
            } else {
                login(userNameEt.getText().toString().trim(),
                        passwordEt.getText().toString().trim());
            }
        }
    }

    /**
     * 是否有未获取的权限
     *
     * @return
     */
    private boolean startRequestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            for (String string : strings) {
                if (ContextCompat.checkSelfPermission(this, string)
                        != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清除服务器登录信息
     */
    private void clearLoginInfo() {
        // Needs a stored record for AuthUtil.USERNAME, because its id, decrypted key and user name
        // feed AuthUtil.setAuth, which fills the map read below.
        UserLoginInfoModel info = dbBusinessHelper.getUserLoginInfo(AuthUtil.USERNAME);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AuthUtil.USERID);
        AuthUtil.setAuth(map, info.getId(), SecretUtil.decrypt(info.getKey()), info.getUserName());
        String url = Constants.getUrl() + "mobileInit/loginFail.do";
        RequestParams params = new RequestParams();

        // The auth values placed in the map by AuthUtil.setAuth become request headers, with the
        // user name and password encrypted together into "ttsx".
        params.addHeader("nsc", map.get("auth_myid"));
        params.addHeader("app_type", AuthUtil.APP_TYPE_ANDROID);
        params.addHeader("ttsx", SecretUtil.encrypt(map.get("auth_username"), map.get("auth_password")));

        // The POST to loginFail.do runs asynchronously through xUtils, and both callbacks are
        // empty, so its outcome never affects this screen.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Created with the field initialisers on the UI thread, so each case runs there and may touch
     * views. Worker threads in login(), showDialog() and commit() communicate only through these
     * codes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // LOGIN_SUCCEED: msg.obj is the array returned by BusinessUtil.login.
                case 1112:
                    Log.e("--", "登陆成功");
                    String s[] = (String[]) msg.obj;

                    if (s[0].equalsIgnoreCase("true")) {

                        // When s[5] is "true" and the project list has no "proId" text, the user
                        // is told to use another app and no role dialog opens.
                        if ("true".equals(s[5]) && !s[6].contains("proId")) {
                            ShowToastUtils.showToast(LoginActivity.this, "请使用领导端APP!");
                            loginBtn.setEnabled(true);
                        } else {
                            seleteType(s);
                        }
                    } else {
                        loadingDialog.dismissLoading();
                        loginBtn.setEnabled(true);
                        // Error texts are matched by substring in this order and the first match
                        // wins, so a message containing both "用户名" and "设备" gets the credentials
                        // toast.
                        if (s[1].contains("用户名")) {
                            ShowToastUtils.showToast(LoginActivity.this,
                                    "登录失败，请检查您的用户名或者密码是否正确");
                        } else if (s[1].contains("设备")) {
                            String imei = SharedPreferencesUtils.getPhoneId();
                            ShowToastUtils.showToast(LoginActivity.this,
                                    s[1] + "\n设备码：" + imei);
                        } else if (s[1].contains("该用户不存在")) {
                            ShowToastUtils.showToast(LoginActivity.this,
                                    s[1]);
                        } else if (s[1].contains("未知错误")) {
                            ShowToastUtils.showToast(LoginActivity.this,
                                    "服务器异常，请联系管理员");
                        } else if (s[1].contains("跟服务器通讯出现异常")) {
                            ShowToastUtils.showToast(LoginActivity.this, s[1]);
                        } else if (s[1].contains("用户被禁用")) {
                            ShowToastUtils.showToast(LoginActivity.this, s[1]);
                        } else {
                            ShowToastUtils.showToast(LoginActivity.this,
                                    "请检查网络!");
                        }
                    }
                    break;

                // Each init failure calls clearLoginInfo() on the server, closes any open dialog
                // and re-enables the button so the user can try again.
                case ERROR:
                    clearLoginInfo();
                    String messageStr = (String) msg.obj;
                    ShowToastUtils.showToast(LoginActivity.this, messageStr);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    loadingDialog.dismissLoading();
                    loginBtn.setEnabled(true);
                    break;
                case ERR0R_1:
                    clearLoginInfo();
                    ShowToastUtils.showToast(LoginActivity.this,
                            "请联系管理员在PC端,设置工程概况信息...");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    loadingDialog.dismissLoading();
                    loginBtn.setEnabled(true);
                    break;
                case ERR0R_2:
                    clearLoginInfo();
                    ShowToastUtils.showToast(LoginActivity.this,
                            "请联系管理员在PC端,设置位置信息...");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    loadingDialog.dismissLoading();
                    loginBtn.setEnabled(true);
                    break;
                case ERR0R_3:
                    clearLoginInfo();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    loadingDialog.dismissLoading();
                    ShowToastUtils.showToast(LoginActivity.this,
                            "服务器异常");
                    loginBtn.setEnabled(true);
                    break;
                case OK:
                    progressDialog = new ProgressDialog(LoginActivity.this);
                    // 设置进度条风格，风格为长形
                    progressDialog
                            .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // 设置ProgressDialog 提示信息
                    progressDialog.setTitle("正在初始化,请等候!");
                    // 设置ProgressDialog 进度条进度格式
                    progressDialog.setProgressNumberFormat("");

                    progressDialog.setCancelable(false);
                    // msg.obj is the number of attachments to download, which sets the bar's
                    // maximum; OK_3 then moves the bar from 1 up to it.
                    progressDialog.setMax((Integer) msg.obj);
                    progressDialog.show();
                    loginBtn.setEnabled(true);
                    loadingDialog.dismissLoading();
                    break;
                // msg.obj is the running attempt count from showDialog(); setProgress assumes the
                // OK case already created progressDialog.
                case OK_3:
                    int k = (Integer) msg.obj;
                    progressDialog.setProgress(k);
                    break;
                case OK_2:
                    // Download failures collected in PCHttpUtils.attachmentError are written as
                    // JSON to "<real name>附件同步信息.txt" in SAVE_DIR, replacing any earlier file, and
                    // the shared list is then cleared so the next sync starts empty.
                    List<String> attachmentError = PCHttpUtils.attachmentError;
                    if (attachmentError.size() > 0) {
                        File file=new File(FileUtil.SAVE_DIR+"/"+ DBStoreHelper
                                .getInstance(LoginActivity.this).getRealNameByUserId(AuthUtil.USERID) +"附件同步信息.txt");
                        if(file.exists()){ file.delete();}
                        Gson gson = new Gson();
                        String path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? FileUtil.SAVE_DIR
                                + "/" : FileUtil.SAVE_DIR + "/";
                        String fileName = DBStoreHelper
                                .getInstance(LoginActivity.this).getRealNameByUserId(AuthUtil.USERID) + "附件同步信息.txt";
                        FileUtil.writeTxtToFile(gson.toJson(attachmentError), path, fileName);
                        PCHttpUtils.attachmentError.clear();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Saving the name, password and current "verson" here lets the next launch
                    // prefill the form and lets NoSynclogin() open the main screen directly.
                    SharedPreferences sp = getSharedPreferences("data",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("name", userNameEt.getText().toString().trim());
                    editor.putString("work", passwordEt.getText().toString().trim());
                    editor.putString("verson", Utils.getVersionName(LoginActivity.this));
                    editor.commit();
                    startMainActivity();
                    loginBtn.setEnabled(true);
                    break;

                // The upload succeeded, so the stored login records and all store tables are
                // deleted, then login runs again with the field values so data is downloaded
                // fresh.
                case 1002:
                    Log.e("fuck", "删除数据");
                    DBBusinessHelper.getInstance(LoginActivity.this).DeleteUserInfoModel();
                    DBStoreHelper.getInstance(LoginActivity.this).DeleteAllData();
                    login(userNameEt.getText().toString().trim(), passwordEt.getText().toString().trim());
                    break;
                // The upload failed: the server is told through clearLoginInfo(), local data is
                // kept and the user is asked to reinstall.
                case 1001:
                    clearLoginInfo();
                    ShowToastUtils.showToast(LoginActivity.this, "数据更新失败,请卸载后重新安装本程序再试!");
                    loginBtn.setEnabled(true);
                    break;
                case 10023:
                    loginBtn.setEnabled(true);
                    startMainActivity();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * 1112 does not clash with the other message codes handled above.
     */
    private final int LOGIN_SUCCEED = 1112;
    private String[] strings = new String[0];

}
