/*
 * Runs the home screen of the app. onCreate starts a background load of the user's initial data,
 * and onCreateView wires the views, checks for an app update, clears stray temp files, fetches
 * missing log attachments and asks once for a location fix. Worker threads and network callbacks
 * report back through one Handler keyed by integer codes. Those codes load the ad carousel, start
 * the sign-in camera flow, record sync outcomes as per-user SharedPreferences flags and show the
 * update dialog. AuthUtil.ROLETYPE decides what the list shows: weather, sign-in records or
 * pending items. EventBus events, registered in onCreate and released in onDestroy, re-run the
 * refresh paths.
 */
package com.bratenor.nsc1.ui.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.TestNormalAdapter;
import com.bratenor.nsc1.adapter.UnClickthing;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.bin.HomeListBin;
import com.bratenor.nsc1.bin.UpApk;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.LoginState;
import com.bratenor.nsc1.db.model.Constant.WorkRecord_Type;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.db.model.OSSInfoModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.db.model.init.InitBean;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.BusinessUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.Http4InitData;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.http.JsonUtil;
import com.bratenor.nsc1.http.PCHttpUtils;
import com.bratenor.nsc1.http.RefreshData;
import com.bratenor.nsc1.service.NetBroadcastReceiver;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.diary.AddMajorDiaryActivity;
import com.bratenor.nsc1.ui.activity.diary.SeeSpuerDiaryActivity;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.MajorSummaryActivity;
import com.bratenor.nsc1.ui.activity.home.PictureActivity;
import com.bratenor.nsc1.ui.activity.home.ProjectSelectedListActivity;
import com.bratenor.nsc1.ui.activity.home.RollActivity;
import com.bratenor.nsc1.ui.activity.home.UserSignInActivity;
import com.bratenor.nsc1.ui.activity.home.UserSignInExamineActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSecurityLogActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSupervisorLogActivity;
import com.bratenor.nsc1.ui.activity.search.SearchActivity;
import com.bratenor.nsc1.ui.activity.supervision.SupervisionYSReviewActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.SupervisionDuBanActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.NetWorkUtils;
import com.bratenor.nsc1.util.PermissionUtils;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.ToastUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.WeatherUtils;
import com.bratenor.nsc1.util.manager.VersonUpdateUtils;
import com.bratenor.nsc1.views.MyDialog;
import com.bratenor.nsc1.views.rollview.OnItemClickListener;
import com.bratenor.nsc1.views.rollview.RollPagerView;
import com.bratenor.nsc1.views.rollview.hintview.ColorPointHintView;

import de.greenrobot.event.EventBus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the click listener for the project, sign-in, picture and search areas. It also receives
 * network-change callbacks, and onCreateView publishes it through the static evevt field so other
 * code can reach it.
 */
public class HomeFragment extends Fragment implements View.OnClickListener  ,NetBroadcastReceiver.NetEvevt{
    private RelativeLayout Relative_project;
    private RelativeLayout Relative_sign_in;
    private ImageView home_image_qian_dao;
    private TextView home_textview_project_name;
    private TextView home_bd_num;

    /**
     * Name of the SharedPreferences file that holds one boolean per permission name, read by
     * isFirstTimeAskingPermission and written by firstTimeAskingPermission.
     */
    private static final String IS_FIRST_TIME_ASKING_PERMISSION = "IsFirstTimeAskingPermission";

    /**
     * Codes posted by init() when initialisation throws. ERR0R_1 means the message named
     * proEngineerSurveyList, ERR0R_2 means it named addressList, and ERR0R_3 covers every other
     * message. The handler has no case for these three, so they reach its default branch.
     */
    protected static final int ERR0R_1 = 2222;

    private static final int ERR0R_2 = 4222;

    private static final int ERR0R_3 = 7222;

    /**
     * Code whose handler case saves the shared list of failed attachments to a per-user file and
     * then closes the progress dialog.
     */
    protected static final int OK_2 = 5222;

    protected static final int OK_3 = 6222;

    /** 初始化完成发消息 */
    protected static final int OK_INIT_FINISH = 1212;

    /**
     * 开始初始化的通知
     */
    protected static final int START = 3222;

    /**
     * Set in onAttach by casting the host activity. It is used for toasts, dialogs, intents and
     * the pending-item lists that UpData builds.
     */
    private MainActivity mActivity;

    /**
     * Message code whose obj must be a String array of five entries, in this order: a "true" flag,
     * the download URL, the offered version, the release notes and the apk name.
     */
    private static final int UPDATE = 12345;

    /**
     * 图片展示的viewpage
     */
    private RollPagerView mRollViewPager;
    /**
     * 临时变量
     */
    private HashMap<Bitmap, AdvertisingPicture> hm;
    /**
     * Bitmaps shown by the carousel, in display order. getAdver rebuilds this list together with
     * ids (attachment ids at the same positions) and hm (bitmap to ad record), so a click at
     * position n reads all three at n.
     */
    private List<Bitmap> imgs;
    private Button home_button;
    private ListView home_listview;
    private TextView main_title;
    private TextView qiandao;
    private View qiandao_view;
    private TextView home_text_qian_dao;
    private RelativeLayout Relative_picture;
    /**
     * Static handle to the most recently created fragment view, assigned in onCreateView.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;
    private DBBusinessHelper dbBusinessHelper;
    private DBStoreHelper dbStoreHelper;
    private String rOLETYPE;
    private boolean isBuildRole; //判断角色是否是建设单位
    private SwipeRefreshLayout swipeRefreshLayoyut;
    /**
     * Rows for the sign-in list. UpData recreates it for the CONSTRACT_01–07, USER_01 and USER_03
     * roles, and both MyListAdapter and the list click listener index it by position.
     */
    private ArrayList<HomeListBin> qianDaoInfoList;
    private MyListAdapter mlistadapter;
    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;
    private FrameLayout searchFrameLayout;
    private String extendInfo;
    private TestNormalAdapter testNormalAdapter;
    private final int SERVER_HOST_ERROR = 6;
    /**
     * Pending entries for USER_01 and USER_03, in the order the adapter shows them. The click
     * listener uses the clicked position to look up the object here, so this list must match what
     * UnClickthing was given.
     */
    private List<Object> items;
    private List<Object> unMajordomoClickDaiBan;
    private List<Object> unMajordomoClickwork;
    /**
     * goAddOut sets this to the new photo path before the camera starts. onActivityResult then
     * replaces it with the path of the processed image.
     */
    private String mCameraFilePath = ""; //照片路径

    /** ============ 广告切换相关 ================== */
    private List<String> ids;
    /**
     * Decode size for carousel images: half the screen width minus 30dp, and 100dp high. For
     * example, a 1080 px screen where 30dp is 90 px gives (1080 - 90) / 2 = 495 px.
     */
    private int itemWidth;
    private int itemHeight;

    private List<WeatherBean> weatherList = new ArrayList<>();

    /** 加载成功的广告个数计数器 */
    final AtomicInteger sucCount = new AtomicInteger();


    /**
     * Written only by the single location callback in onCreateView and read when a sign-in photo
     * is stamped in onActivityResult. It stays null when GPS is off or no fix has arrived yet.
     */
    private TencentLocation location = null; //定位信息

    /**
     * Messages joined and shown after a sync run through code 1, then cleared together with
     * Http4RefreshData.hint.
     */
    private List<String> hint = new ArrayList<>();

    private int permissionIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both database helpers must exist before init() starts, because its worker thread uses
        // dbBusinessHelper to store the parsed data and the login state.
        super.onCreate(savedInstanceState);
        dbBusinessHelper = DBBusinessHelper.getInstance(getActivity());
        dbStoreHelper = DBStoreHelper.getInstance(getActivity());
        // Registration here is paired with the unregister call in onDestroy. Without it, the
        // onEvent methods below would receive nothing.
        EventBus.getDefault().register(this);
        // OSS settings are fetched and stored only when none are saved yet. Later code builds
        // attachment download URLs from the stored bucket name.
        if (dbStoreHelper.getOssInfoModel() == null) {
            OSSInfoModel ossInfoModel = BusinessUtil.getOss();
            dbStoreHelper.saveOSSInfo(ossInfoModel);
        }
        // init() can post OK_INIT_FINISH before onCreateView has created the carousel views. The
        // handler wraps initAdPic in a catch-all, so an early run just leaves the carousel hidden.
        init();
        // Replaces the empty list with the stored weather entries. For construction-unit roles,
        // MyListAdapter shows the first one.
        weatherList = WeatherUtils.getWeatherList();
        //检测权限
        requestPermissions(allpermissions,112);
    }

    /**
     * Requested from onCreate with request code 112. onRequestPermissionsResult only acts on code
     * 321, so this request only reaches super.
     */
    String[] allpermissions = new String[] {
            Manifest.permission.INTERNET
    };
    /**
     * 检测权限
     * @param context
     * @param permissions
     * @return
     */
    public List<String> filterGrantedPermissions (
            @NonNull Context context,
            @NonNull List<String> permissions) {
        // Collects, in input order, each permission that ContextCompat reports as not granted. An
        // empty input gives an empty list, and so does a list where everything is granted.
        List<String> result = new ArrayList<>();
        for (String per : permissions) {
            int r = ContextCompat.checkSelfPermission(context, per);
            if (r != PackageManager.PERMISSION_GRANTED) {
                result.add(per);
            }
        }

        return result;
    }
    /**
     * Defaults to true, so a permission never recorded counts as a first request until
     * firstTimeAskingPermission stores false.
     */
    private boolean isFirstTimeAskingPermission(Context context, String permission){
        return context.getSharedPreferences(IS_FIRST_TIME_ASKING_PERMISSION, Context.MODE_PRIVATE).getBoolean(permission, true);
    }

    /**
     * apply() writes the flag asynchronously. A read right after this call in the same process
     * still sees the new value through the in-memory SharedPreferences.
     */
    private void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime){
        context.getSharedPreferences(IS_FIRST_TIME_ASKING_PERMISSION, Context.MODE_PRIVATE).edit().putBoolean(permission, isFirstTime).apply();
    }

    /**
     * The cast makes a MainActivity host a precondition. Any other host activity throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    /**
     * Does the initial data load off the main thread and reports through handler messages. It is
     * started once per onCreate.
     */
    private void init() {
        new Thread() {
            public void run() {
                try {
                    // Looks up the stored login record for the current user name. The code below
                    // dereferences it without a null branch, so a missing record ends up in the
                    // catch block.
                    UserLoginInfoModel userInfo = DBBusinessHelper
                            .getInstance(null).getUserLoginInfo(AuthUtil.USERNAME);
                    // When the user is already logged in and the record says INIT_OK,
                    // OK_INIT_FINISH is posted at once so stored ads appear. The download below
                    // still runs and refreshes the data.
                    if (userInfo != null
                            && userInfo.getLoginState() == LoginState.LOGIN
                            && StringUtil.trim(userInfo.getInitState()).equals("INIT_OK")) {
                        Message message = Message.obtain();
                        message.what = OK_INIT_FINISH;
                        handler.sendMessage(message);
                    }
                    // Sends the user name, the key decrypted by SecretUtil and the user id. The
                    // response must be a JSON object with a "code" field.
                    String jsonData = Http4InitData.initData(
                            userInfo.getUserName(),
                            SecretUtil.decrypt(userInfo.getKey()),
                            userInfo.getId());
                    JSONObject jdata = (JSONObject) new JSONTokener(jsonData)
                            .nextValue();
                    String code = JsonUtil.getStringByPath(jdata, "code");
                    Log.e("---","initData code= " + jsonData );
                    // A code of "1" means success. Any other code shows the server's "msg" text as
                    // a toast.
                    if (code.equals("1")) {
                        // 按他们的格式解析数据
                        Log.e("初始化", Utils.getCurrentDateStr() + "解析数据");
                        //存文本
                        FileUtil.mkFiledirs(FileUtil.FILE_DIR_PATH);
                        // The raw response is saved to vv.txt before it is parsed into the
                        // database. The finally block closes the writer even when the write
                        // throws, and that exception then goes to the outer catch.
                        File file = new File(FileUtil.FILE_DIR_PATH + "/vv.txt");
                        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                        try {
                            bw.write(jsonData);
                            bw.flush();
                        } finally {
                            bw.close();
                        }
                        // Stores the parsed initial data through dbBusinessHelper. This must
                        // finish before the avatar and weather downloads, and before the
                        // attachment table is read below.
                        InitBean.dealInitJsonData(dbBusinessHelper, jdata);

                        //下载头像
                        Http4RefreshData.downLoadHead();
                        //下载天气文件txt
                        Http4RefreshData.downLoadWeatherFile();
                        Log.e("---","隐藏dialog");
                        // OK_INIT_FINISH is posted a second time only when attachments exist after
                        // the import. In both branches the login record is marked INIT_OK and
                        // saved, so the next launch takes the early path above.
                        List<Attachment> attachments = DBStoreHelper.getInstance(null).getAttachmentAll();
                        if (attachments != null && attachments.size() > 0) {
                            Message message = Message.obtain();
                            message.what = OK_INIT_FINISH;
                            handler.sendMessage(message);
                            userInfo.setInitState("INIT_OK");
                            dbBusinessHelper.saveLoginInfo(userInfo);
                        } else {
                            userInfo.setInitState("INIT_OK");
                            dbBusinessHelper.saveLoginInfo(userInfo);
                        }
                    } else {
                        String msg = JsonUtil.getStringByPath(jdata, "msg");
                        Log.e(null, msg);
                        ShowToastUtils.showToast(getActivity(), msg);
                    }
                } catch (Exception e) {
                    Log.e("数据初始化过程发生异常", e.getMessage(), e);
                    String info = e.getMessage();
                    // Matches the exception message exactly. org.json reports a missing key as "No
                    // value for " plus the key, so those two missing keys get their own codes and
                    // every other message falls to ERR0R_3.
                    switch (info) {
                        case "No value for proEngineerSurveyList":
                            Message message1 = Message.obtain();
                            message1.what = ERR0R_1;
                            handler.sendMessage(message1);
                            break;
                        case "No value for addressList":
                            Message message2 = Message.obtain();
                            message2.what = ERR0R_2;
                            handler.sendMessage(message2);
                            break;
                        default:
                            Message message = Message.obtain();
                            message.what = ERR0R_3;
                            handler.sendMessage(message);
                            break;
                    }
                }
            }
        }.start();
    }

    /**
     * Built with a Callback, so it uses the looper of the thread that constructs the fragment, and
     * every case runs there. handleMessage returns false, which lets the Handler's own
     * handleMessage run afterwards; a plain Handler's does nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only creates and configures the progress dialog. Code 4 shows it, code 5 moves
                // it, and codes 6 and 9–11 close it, which is why those cases check for null
                // first.
                case START:
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setTitle("正在初始化,请等候!");
                    progressDialog.setMessage("下载中...");
                    break;
                case OK_INIT_FINISH:
                    try {
                        initAdPic();
                    } catch (Exception e) {
                    }
                    break;
                // Sent from onClick when the project disallows offline sign-in and the server did
                // not answer.
                case 1001:
                    ShowToastUtils.showToast(mActivity,"此项目不允许离线签到,请确保网络通畅后再进行签到/签退!");
                    break;
                // On Android M and later the camera permission is checked first. If it is missing,
                // it is requested with code 321, and onRequestPermissionsResult calls goAddOut
                // once it is granted. Older versions grant permissions at install time, so
                // goAddOut runs directly.
                case 1000:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if (CommonUtils.setPermission(mActivity,Manifest.permission.CAMERA)){
                            goAddOut(3);
                        }else {
                            Log.e("---","签到开始");
                            PermissionUtils.configPermission(HomeFragment.this, new String[]{Manifest.permission.CAMERA}, 321);
                        }

                    }else {
                        goAddOut(4);
                    }
                    break;
                // Saves the shared list of failed attachments, serialised by Gson as a JSON array,
                // into a file named after the user's real name under SAVE_DIR. The list is cleared
                // only after the write, so the next sync starts empty.
                case OK_2: {
                    List<String> errorList = PCHttpUtils.attachmentError;
                    if (errorList.size() > 0) {
                        //将失败的附件信息保存至本地json文件
                        File errorFile = new File(FileUtil.SAVE_DIR + "/" + DBStoreHelper.getInstance(getActivity()).getRealNameByUserId(AuthUtil.USERID) + "附件同步信息.txt");
                        // The old file is deleted first so the new file holds only the current
                        // list.
                        if (errorFile.exists()) {
                            errorFile.delete();
                        }
                        Gson errorGson = new Gson();
                        String dirStr;
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            dirStr = FileUtil.SAVE_DIR + "/";
                        } else {
                            dirStr = FileUtil.SAVE_DIR + "/";
                        }
                        String errorFileName = DBStoreHelper.getInstance(getActivity()).getRealNameByUserId(AuthUtil.USERID) + "附件同步信息.txt";
                        FileUtil.writeTxtToFile(errorGson.toJson(errorList), dirStr, errorFileName);
                        //清空附件同步失败数据
                        PCHttpUtils.attachmentError.clear();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
                // Acts only when the first entry is exactly "true". The dialog appears only when
                // the installed version name does not contain the offered version text. For
                // example, installed "2.1.13" with offered "2.1" contains it, so no dialog
                // appears.
                case UPDATE:
                    String[] data = (String[]) msg.obj;
                    if (data[0].equals("true")) {
                        final String url = data[1];
                        String update_version = data[2];
                        String msgs = data[3];
                        final String apkName = data[4];
                        final String ownVersioName = Utils.getVersionName(getActivity());
                        //判断版本号是否一致
                        if (!ownVersioName.contains(update_version)) {
                            final MyDialog builder = new MyDialog(getActivity());
                            //设置宽度
                            builder.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT);
                            builder.setContent(msgs);
                            builder.setWebContent(ownVersioName);
                            builder.setWebContent(update_version);
                            builder.setOwnContent(Utils.getVersionName(getActivity()));
                            // The dialog cannot be cancelled with Back or an outside tap, so only
                            // its two buttons close it. The positive button hands the URL and apk
                            // name to VersonUpdateUtils.downloadAPK, passing the dialog along.
                            builder.setCancelable(false);          //不允许取消
                            builder.show();                         //显示
                            //如果点击确认
                            builder.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VersonUpdateUtils.downloadAPK(mActivity, url, apkName, builder);

                                }
                            });
                            //如果点击取消
                            builder.setOnNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                }
                            });
                        }
                    }

                    break;
                // Reports the result of a sync thread started by code 3. It first saves failed
                // attachments as code OK_2 does, then reads RefreshData.upLoadSuccess() as
                // "state/message" and sets the per-user flags that code 3 reads next time.
                case 1:
                    try {
                        List<String> ss = PCHttpUtils.attachmentError;
                        if (ss.size() > 0) {
                            //1、将失败的附件信息保存至本地json文件
                            File f = new File(FileUtil.SAVE_DIR + "/" + DBStoreHelper.getInstance(getActivity()).getRealNameByUserId(AuthUtil.USERID) + "附件同步信息.txt");
                            if (f.exists()) {
                                f.delete();
                            }
                            Gson gson = new Gson();
                            String urlStr = "";
                            String s = Environment.getExternalStorageState();
                            if (s.equals(Environment.MEDIA_MOUNTED)) {
                                urlStr = FileUtil.SAVE_DIR + "/";
                            } else {
                                urlStr = FileUtil.SAVE_DIR + "/";
                            }
                            String fileUrlStr = DBStoreHelper.getInstance(getActivity()).getRealNameByUserId(AuthUtil.USERID) + "附件同步信息.txt";
                            FileUtil.writeTxtToFile(gson.toJson(ss), urlStr, fileUrlStr);
                            //清空附件同步失败数据
                            PCHttpUtils.attachmentError.clear();

                        }
                        String upOrDOwn = RefreshData.upLoadSuccess();
                        if (!TextUtils.isEmpty(upOrDOwn)) {
                            // Splits on "/" into a state and a message. For example,
                            // "true/timeout" gives "true" and "timeout". A non-empty result
                            // without a "/" throws when strs[1] is read, and the catch below then
                            // treats the run as failed.
                            String[] strs = upOrDOwn.split("/");
                            String state = strs[0];//上传是否成功
                            String str = strs[1]; //错误提示
                            Boolean booleanState = Boolean.valueOf(Boolean.parseBoolean(state));
                            // A "true" state keeps the UP and isVisible flags set, so the next
                            // code 3 uploads again, and shows the message with a request to sync
                            // again. Any other state clears all three flags and reports success.
                            if (booleanState) {
                                loadingDialog.dismissLoading();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "UP", true);
                                SharedPreferencesUtils.SaveData(mActivity, "isVisible" + AuthUtil.USERID, true);
                                ShowToastUtils.showToast(mActivity,str + ",请重新同步！");
                                if (hint.size() > 0) {
                                    String a = "";
                                    // Hints are joined with no separator, so ["a", "b"] becomes
                                    // one toast reading "ab".
                                    for (String s : hint) {
                                        a += s;
                                    }
                                    ShowToastUtils.showToast(mActivity, a);
                                    hint.clear();
                                    Http4RefreshData.hint.clear();
                                }
                            } else {
                                hint.clear();
                                Http4RefreshData.hint.clear();
                                SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "UP", false);
                                SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "DOWN", false);
                                SharedPreferencesUtils.SaveData(mActivity, "isVisible" + AuthUtil.USERID, false);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                loadingDialog.dismissLoading();
                                ShowToastUtils.showToast(mActivity, "同步成功");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception above sets UP and isVisible to true, so the next code 3
                        // retries the upload.
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "UP", true);
                        SharedPreferencesUtils.SaveData(mActivity, "isVisible" + AuthUtil.USERID, true);
                        ShowToastUtils.showToast(mActivity,"同步失败,请重新同步！");
                    }
                    // Posted after every outcome. onEvent(RefreshAllData) then runs initData,
                    // which re-reads the project, the list and the image count.
                    EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                    break;
                // Checks on a worker thread whether there is data to upload and to download. If
                // both return true it runs code 8 by calling handleMessage directly on that
                // thread, which only writes preferences. If only the upload check is true it sends
                // 9, and if the upload check is false it sends 10. An exception sends nothing.
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //获月上传数据
                                Boolean upnews = RefreshData.isUPNewData();
                                //获取下载数据
                                Boolean News = RefreshData.DownNewData();
                                if (upnews) {
                                    if (News) {
                                        Message message = new Message();
                                        message.what = 8;
                                        handleMessage(message);
                                    } else {
                                        //仅下载失败
                                        handler.sendEmptyMessage(9);
                                    }
                                } else {
                                    //仅上传失败
                                    handler.sendEmptyMessage(10);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                // The per-user flags choose the next action. UP and DOWN both set run a full
                // refresh, UP alone runs an upload, DOWN alone runs a download, and neither runs
                // nothing. With USERID "u1" the keys are "u1UP", "u1DOWN" and "isVisibleu1".
                // Each run then reports its result through code 1.
                case 3: //可点击
                    // isVisible is set before any work starts. Code 1 or its catch then sets the
                    // final value.
                    SharedPreferencesUtils.SaveData(mActivity, "isVisible" + AuthUtil.USERID, true);
                    boolean istrueUp = (boolean) SharedPreferencesUtils.getData(mActivity, AuthUtil.USERID + "UP", false);
                    boolean istrueDown = (boolean) SharedPreferencesUtils.getData(mActivity, AuthUtil.USERID + "DOWN", false);
                    if (istrueUp) {
                        if (istrueDown) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Http4RefreshData.refreshData();
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                    // Sent even when refreshData threw, so code 1 still closes the
                                    // dialogs and records the outcome flags.
                                    handler.sendEmptyMessage(1);
                                }
                            }).start();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Http4RefreshData.uploadList();
                                    handler.sendEmptyMessage(1);
                                }
                            }).start();
                        }
                    } else {
                        if (istrueDown) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("fuck", "fuck ee");
                                    Http4RefreshData.downloadList();
                                    handler.sendEmptyMessage(1);
                                }
                            }).start();
                        }

                    }
                    break;
                // Swaps the loading spinner for the progress dialog, if code START has created
                // one.
                case 4:
                    loadingDialog.dismissLoading();
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    break;
                case 5:
                    // obj must be a boxed Integer, and the dialog is used without a null check, so
                    // START must have run before any code 5.
                    int progress = (int) msg.obj;
                    progressDialog.setProgress(progress);
                    break;
                // obj carries the error text. The dialog closes before the toast appears.
                case 6:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String errorMsg = (String) msg.obj;
                    ShowToastUtils.showToast(mActivity,errorMsg);
                    break;
                // Sets isVisible back to true and tells the user the network is unavailable. No
                // sync is started.
                case 7:
                    SharedPreferencesUtils.SaveData(mActivity, "isVisible" + AuthUtil.USERID, true);
                    ShowToastUtils.showToast(mActivity,"网络当前不可用,请尝试重新连接！");
                    break;

                // Codes 8 to 11 only set the UP and DOWN flags that code 3 reads: 8 sets both
                // true, 9 sets UP true and DOWN false, 10 sets UP false and DOWN true, and 11
                // clears both along with isVisible.
                case 8: //成功
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "UP", true); //上传成功
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "DOWN", true); //下载成功
                    break;

                case 9: //下载失败
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "UP", true); //上传成功
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "DOWN", false); //下载失败
                    break;

                case 10: //上传失败
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "UP", false); //上传失败
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "DOWN", true); //下载成功
                    break;

                // Same final state as the success branch of code 1: every flag cleared and a
                // success toast. It does not touch the hint lists.
                case 11:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "UP", false);
                    SharedPreferencesUtils.SaveData(mActivity, AuthUtil.USERID + "DOWN", false);
                    SharedPreferencesUtils.SaveData(mActivity, "isVisible" + AuthUtil.USERID, false);
                    ShowToastUtils.showToast(mActivity,"同步成功");
                    break;
                default:
                    break;
            }
            // Returning false lets the message continue to the Handler's own handleMessage.
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Stores this fragment in the static field, so the newest home view replaces any earlier
        // one.
        evevt = this;
        // initView must run first, because every later call reads the view fields it assigns.
        initView(view);
        upApk();
        // Runs synchronously on the calling thread and only deletes files in SAVE_DIR/tmp.
        clearJunk();    //清理缓存
        initEvent();
        initData();

        try {
            // Goes through the attachments of "LOG_01" work logs and downloads each one whose
            // local encrypted copy is missing. Records marked "DEL" are skipped.
            List<Attachment> attachmentList = dbStoreHelper.getWorkLogAttachment("LOG_01");
            for (final Attachment attachment:attachmentList){
                if (!attachment.getLocalModifyState().equals("DEL")) {
                    String photofilePath = FileUtil.FILE_DIR_PATH + attachment.getFileName() + ".bit";
                    File photofile = new File(photofilePath);
                    // Builds the download URL from a fixed host pattern with two slots, filled in
                    // order by the stored bucket name and the attachment's file name. If no OSS
                    // info is stored, this throws and the catch below ends the loop.
                    final String url = String.format("https://%s.oss-cn-beijing.aliyuncs.com/%s", DBStoreHelper.getInstance(getActivity()).getOssInfoModel().getBucketName(), attachment.getFileName());
                    Log.e("logv","文件是否存在"+photofile.exists());
                    if (!photofile.exists()) {
                        // Tagged with the fragment so OkGo can cancel these requests by tag. Each
                        // one saves the response under the attachment's file name.
                        OkGo.<File>get(url)
                                .tag(this)
                                .execute(new FileCallback(attachment.getFileName()) {
                                    @Override
                                    public void onSuccess(Response<File> response) {

                                        File file = response.body();
                                        // The download is re-saved through SecretUtil.saveFile as
                                        // FILE_DIR_PATH plus the attachment id plus ".bit". A
                                        // failure there is logged and that attachment is skipped.
                                        String fileName = FileUtil.FILE_DIR_PATH + attachment.getId() + ".bit";
                                        try {
                                            SecretUtil.saveFile(file.getAbsolutePath(), false, fileName, true);

                                        } catch (Exception e) {
                                            Log.e("---","加密失败");
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            // One exception stops the whole loop, so attachments after the failing one are not
            // requested in this pass.
            Log.e("---","日志文件下载失败");
        }

        //定位
        // 获取位置管理服务
        boolean ok = false;
        LocationManager locationManager;
        String contextService = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) getActivity().getSystemService(contextService);
        // A location fix is requested only when the GPS provider is enabled. Otherwise location is
        // set to null and a toast asks the user to turn location on.
        ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            try {
                TencentLocationManager mLocManager = TencentLocationManager.getInstance(getActivity());
                // Asks for one fresh fix, delivered on the main looper, and only stores it. A fix
                // that arrives after a sign-in photo was processed is not applied to that photo.
                mLocManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    private void initView(View view) {
        loadingDialog = new LoadingDialog(mActivity);
        // Computes the decode size for two ad images per row. The value must be set before
        // getAdver decodes any bitmap.
        itemWidth = (Utils.getScreenWidth(getActivity()) - Utils.dp2px(mActivity,30)) / 2;
        itemHeight = Utils.dp2px(mActivity,100);
        main_title = ((TextView) view.findViewById(R.id.main_title));
        home_button = ((Button) view.findViewById(R.id.home_button));
        home_textview_project_name = ((TextView) view.findViewById(R.id.home_textview_project_name));
        home_text_qian_dao = ((TextView) view.findViewById(R.id.home_text_qian_dao));
        home_bd_num = ((TextView) view.findViewById(R.id.home_bd_num));
        Relative_project = (RelativeLayout) view.findViewById(R.id.Relative_project);
        Relative_sign_in = (RelativeLayout) view.findViewById(R.id.Relative_sign_in);
        qiandao = ((TextView) view.findViewById(R.id.qiandao));
        qiandao_view = view.findViewById(R.id.qiandao_view);
        main_title.setText("首页");
        rOLETYPE = AuthUtil.ROLETYPE;
        // The construction-unit roles BUILD_01 and BUILD_02 hide the sign-in panel and relabel the
        // list header for the weather row.
        isBuildRole = rOLETYPE.equals("BUILD_01") || rOLETYPE.equals("BUILD_02");
        if (isBuildRole) {
            Relative_sign_in.setVisibility(View.GONE);
            qiandao.setText("今日天气");
        }
        Relative_picture = (RelativeLayout) view.findViewById(R.id.Relative_picture);
        home_image_qian_dao = ((ImageView) view.findViewById(R.id.home_image_qian_dao));
        searchFrameLayout = (FrameLayout) view.findViewById(R.id.search_frame_layout);
        home_listview = ((ListView) view.findViewById(R.id.home_listview));
        home_listview.setFocusable(false);
        swipeRefreshLayoyut = ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoyut));
        mRollViewPager = ((RollPagerView) view.findViewById(R.id.roll_view_pager));
        // Kept hidden until getAdver has filled the adapter at least once.
        mRollViewPager.setVisibility(View.GONE);
        setViewPagerImage();
    }
    /**
     * 检测APP版本
     */
    private void upApk() {
        // Sends the server base URL to the version endpoint. The body of a successful response
        // goes to setApkData unless the current user name is one of four fixed names listed in
        // onSuccess.
        OkGo.<String>post(Constants.getUrl() + "mobileUpdateVersion/getVersion.do")
                .tag(this)
                .params("URL", Constants.getUrl())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        String[] names = {"ceshi001", "ceshi002", "ceshi003", "ceshi004"};
                        boolean b = Arrays.asList(names).contains(AuthUtil.USERNAME);
                        if (!b) {
                            setApkData(body);
                        }
                    }

                    // On failure, the response body, if present, is shown as a toast. An exception
                    // while reading it is only logged.
                    @Override
                    public void onError(Response<String> response) {
                        try {
                            String body = response.body();
                            ToastUtils.showToast(body);
                        } catch (Exception e) {
                            Log.e("---","获取更新版本信息异常");
                        }
                    }
                });
    }

    /**
     * 清理所有缓存
     */
    private void clearJunk() {
        //清理Tmp文件夹 与.bit移除比较
        File[] files = new File(FileUtil.SAVE_DIR,"tmp").listFiles();
        // Deletes each file in SAVE_DIR/tmp whose name ends in neither ".bit" nor ".jpg". For
        // example, a.bit and b.jpg stay and c.png goes. A missing directory gives null from
        // listFiles, and nothing happens.
        if (files != null && files.length > 0){
            for (File file:files) {
                String name = file.getName();
                if (!(name.endsWith(".bit")) && !(name.endsWith(".jpg"))) {
                    file.delete();
                }
            }
        }

    }

    /**
     * 轮播
     */
    private void setViewPagerImage() {
        // Shows each image for 2000 ms, with a 1000 ms transition between images.
        mRollViewPager.setPlayDelay(2000);
        mRollViewPager.setAnimationDurtion(1000);
        mRollViewPager.setHintView(new ColorPointHintView(mActivity, ContextCompat.getColor(mActivity , R.color.topbar_bg_color), Color.GRAY));
        mRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty map means getAdver found no ads with attachments, so a tap does
                // nothing. Otherwise the ad record and attachment id at the tapped position are
                // passed to RollActivity, which relies on imgs, ids and hm having been filled
                // together.
                if (hm.size() < 1) {
                    return;
                }
                Intent intent = new Intent(mActivity, RollActivity.class);
                intent.putExtra("adv", (Serializable) hm.get(imgs.get(position)));
                intent.putExtra("atid", ids.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化广告大图
     */
    public void initAdPic() {
        // Picks the ad list the same way getAdver does. A user whose unit reports
        // getIsSuperVisionUnit() == 1 gets the no-argument list; everyone else gets the list for
        // argument 1.
        List<AdvertisingPicture> advs = DBStoreHelper.getInstance(null).getAdvertisingPicturesForShow(1);
        DBStoreHelper.getInstance(null).getSystemConfig();
        User user = DBStoreHelper.getInstance(null).getUser(AuthUtil.USERID);
        int advFlag = 0;
        if (user != null) {
            String unitId = user.getUnit();
            if (unitId != null) {
                Unit unit = DBStoreHelper.getInstance(null).getUnit(unitId);
                if (unit != null) {
                    advFlag = unit.getIsSuperVisionUnit();
                }
            }
        }
        if (advFlag == 1) {
            advs = DBStoreHelper.getInstance(null).getAdvertisingPicturesForShow();
        }
        // The ad count is fixed here. A download callback calls getAdver once the shared counter
        // reaches it. For example, with 3 ads of which 2 are present locally, the loop counts 2,
        // and the finished download makes it 3 >= 3, so the carousel reloads with the new image.
        final Integer size = advs.size();
        // getAdver runs once for each ad in this loop, so the carousel first shows what is already
        // on disk and later calls refresh it. An empty list never calls getAdver here, and the
        // carousel stays hidden.
        for (AdvertisingPicture ap : advs) {
            //逐张判断广告大图是否存在
            final String componentId = ap.getId();
            final Attachment checkAttachment = DBStoreHelper.getInstance(null).getAttachmentByFileId(componentId);
            // An ad without an attachment record has nothing to download. It is counted as ready
            // straight away.
            if (checkAttachment == null) {
                sucCount.incrementAndGet();
                getAdver();
                continue;
            }
            String attachmentPath = FileUtil.FILE_DIR_PATH + checkAttachment.getId() + ".bit";
            File attachmentFile = new File(attachmentPath);
            final String url = String.format("https://%s.oss-cn-beijing.aliyuncs.com/%s", DBStoreHelper.getInstance(getActivity()).getOssInfoModel().getBucketName(), checkAttachment.getFileName());
            // Only missing images are downloaded. Each one is re-saved through SecretUtil under
            // the attachment id, and the shared counter goes up when that save succeeds, and
            // also for each ad that needs no download.
            if(!attachmentFile.exists()){
                Log.e("---",attachmentFile.getAbsolutePath()+"不存在");
                OkGo.<File>get(url)
                        .tag(this)
                        .execute(new FileCallback(checkAttachment.getFileName()) {
                            @Override
                            public void onSuccess(Response<File> response) {
                                File file = response.body();
                                Log.e("---","oss下载文件 "+ file.getAbsolutePath() + "成功,文件核实存在" + file.exists());
                                String fileName = FileUtil.FILE_DIR_PATH + checkAttachment.getId() + ".bit";
                                try {
                                    SecretUtil.saveFile(file.getAbsolutePath(), false, fileName, true);
                                    sucCount.incrementAndGet();
                                } catch (Exception e) {
                                    Log.e("---","加密失败");
                                    e.printStackTrace();
                                }
                                if(sucCount.get() >= size){
                                    getAdver();
                                }
                            }
                        });
            } else {
                sucCount.incrementAndGet();
            }
            /** 直接获取广告现示 */
            getAdver();

        }
    }
    /** 获取广告 */
    public void getAdver() {
        // Rebuilds the carousel from the database. getSystemConfig gives the configured number of
        // images as text, and a null value falls back to tenShowPicture.
        List<AdvertisingPicture> advs = DBStoreHelper.getInstance(null).getAdvertisingPicturesForShow(1);
        String size = DBStoreHelper.getInstance(null).getSystemConfig();
        User user = DBStoreHelper.getInstance(null).getUser(AuthUtil.USERID);
        int advFlag = 0;
        if (user != null) {
            String unitId = user.getUnit();
            if (unitId != null) {
                Unit unit = DBStoreHelper.getInstance(null).getUnit(unitId);
                if (unit != null) {
                    advFlag = unit.getIsSuperVisionUnit();
                }
            }
        }
        if (advFlag == 1) {
            advs = DBStoreHelper.getInstance(null).getAdvertisingPicturesForShow();
        }
        // All three collections are replaced on every call, so the adapter and the click listener
        // never mix entries from different runs.
        imgs = new ArrayList<>();
        ids = new ArrayList<>();
        hm = new HashMap<>();
        if (size == null) {
            if (advs != null) {
                tenShowPicture(advs);
            }
        } else {
            if (advs != null) {
                // Integer.parseInt throws on non-numeric text. That exception propagates to the
                // caller, either the initAdPic loop or the handler's catch for OK_INIT_FINISH.
                int photoCountSize = Integer.parseInt(size);
                // A count above 10 still shows at most 10. With 1–9 ads all of them show; with 10
                // or more, the first 10 show.
                if (photoCountSize > 10) {
                    if (advs.size() > 0 && advs.size() < 10) {
                        for (int i = 0; i < advs.size(); i++) {
                            /** 查询数据库里的附件 */
                            String fileId = advs.get(i).getId();
                            Attachment attachment = DBStoreHelper.getInstance(null).getAttachmentByFileId(fileId);
                            if (attachment != null) {
                                String attachmentId = attachment.getId();
                                File fi = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(attachmentId) + ".bit");
                                // Decoded at itemWidth by itemHeight. The decoded bitmap is then
                                // used as the key that maps back to its ad record.
                                Bitmap img = FileUtil.getBitmapByAbsolute(fi.getAbsolutePath(), itemWidth, itemHeight);
                                hm.put(img, advs.get(i));

                                imgs.add(img);
                                // Ads with no attachment record are skipped in imgs, ids and hm
                                // alike, so their positions stay aligned.
                                ids.add(attachmentId);
                            }
                        }
                    } else if (advs.size() == 0) {
                        // With no ads, the placeholder drawable is added and the method returns
                        // before the adapter or visibility is touched, so the carousel keeps its
                        // previous state.
                        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.fail);
                        imgs.add(img);
                        return;
                    } else {
                        for (int i = 0; i < 10; i++) {
                            /** 查询数据库里的附件 */
                            String fileId = advs.get(i).getId();
                            Attachment attachment = DBStoreHelper.getInstance(null).getAttachmentByFileId(fileId);
                            if (attachment != null) {
                                String attachmentId = attachment.getId();
                                File fi = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(attachmentId) + ".bit");
                                Bitmap img = FileUtil.getBitmapByAbsolute(fi.getAbsolutePath(), itemWidth, itemHeight);
                                hm.put(img, advs.get(i));

                                imgs.add(img);
                                ids.add(attachmentId);
                            }
                        }
                    }
                } else {
                    // A count of at most 10 takes the first count ads when the list holds at
                    // least that many. For example, "5" with 8 ads shows 5, and "3"
                    // with 2 ads shows both.
                    if (photoCountSize <= advs.size()) {
                        // Reached when the count is zero or the list holds at least that many ads.
                        // An empty list, possible only with a count of 0, returns without updating
                        // the adapter.
                        if (advs.size() == 0) {
                            return;
                        } else if (advs.size() > 0) {
                            for (int i = 0; i < photoCountSize; i++) {
                                /** 查询数据库里的附件 */
                                String fileId = advs.get(i).getId();
                                Attachment attachment = DBStoreHelper.getInstance(null).getAttachmentByFileId(fileId);
                                if (attachment != null) {
                                    String attachmentId = attachment.getId();
                                    File fi = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(attachmentId) + ".bit");
                                    Bitmap img = FileUtil.getBitmapByAbsolute(fi.getAbsolutePath(), itemWidth, itemHeight);
                                    hm.put(img, advs.get(i));

                                    imgs.add(img);
                                    ids.add(attachmentId);
                                }
                            }
                        }
                    } else if (advs.size() > 0) {
                        for (int i = 0; i < advs.size(); i++) {
                            /** 查询数据库里的附件 */
                            String fileId = advs.get(i).getId();
                            Attachment attachment = DBStoreHelper.getInstance(null).getAttachmentByFileId(fileId);
                            if (attachment != null) {
                                String attachmentId = attachment.getId();
                                File fi = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(attachmentId) + ".bit");
                                Bitmap img = FileUtil.getBitmapByAbsolute(fi.getAbsolutePath(), itemWidth, itemHeight);
                                hm.put(img, advs.get(i));

                                imgs.add(img);
                                ids.add(attachmentId);
                            }
                        }
                    } else {
                        // A positive count with an empty ad list shows the placeholder image. For
                        // example, a count of "3" with 0 ads.
                        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.fail);

                        imgs.add(img);
                    }
                }
            } else {
                // A null ad list shows the placeholder image, whatever the configured count.
                Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.fail);
                imgs.add(img);
            }
        }
        // The adapter is created once and afterwards only given the new list, so the RollPagerView
        // keeps the same adapter.
        if(testNormalAdapter == null) {
            testNormalAdapter = new TestNormalAdapter(imgs,mRollViewPager);
            mRollViewPager.setAdapter(testNormalAdapter);
        }else{
            testNormalAdapter.setData(imgs);
        }

        // Shown after each run that reaches this line. The early returns above leave the
        // visibility as it was.
        mRollViewPager.setVisibility(View.VISIBLE);
    }

    private void tenShowPicture(List<AdvertisingPicture> advs) {
        // Used when no count is configured: up to 10 ads show, taken from the front. For example,
        // 14 ads show entries 0–9. Each ad without an attachment record is skipped.
        if (advs.size() > 0 && advs.size() <= 10) {
            for (int i = 0; i < advs.size(); i++) {
                /** 查询数据库里的附件 */
                String fileId = advs.get(i).getId();
                Attachment attachment = DBStoreHelper.getInstance(null).getAttachmentByFileId(fileId);
                if (attachment != null) {
                    String attachmentId = attachment.getId();
                    File fi = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(attachmentId) + ".bit");
                    Bitmap img = FileUtil.getBitmapByAbsolute(fi.getAbsolutePath(), itemWidth, itemHeight);
                    hm.put(img, advs.get(i));

                    imgs.add(img);
                    ids.add(attachmentId);
                }
            }
        } else if (advs.size() == 0) {
            return;
        } else {
            for (int i = 0; i < 10; i++) {
                /** 查询数据库里的附件 */
                String fileId = advs.get(i).getId();
                Attachment attachment = DBStoreHelper.getInstance(null).getAttachmentByFileId(fileId);
                if (attachment != null) {
                    String attachmentId = attachment.getId();
                    File fi = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(attachmentId) + ".bit");
                    Bitmap img = FileUtil.getBitmapByAbsolute(fi.getAbsolutePath(), itemWidth, itemHeight);
                    hm.put(img, advs.get(i));

                    imgs.add(img);
                    ids.add(attachmentId);
                }
            }
        }
    }


    /**
     * Routes taps on the four areas to onClick. List taps are handled by role in the listener
     * below.
     */
    private void initEvent() {
        Relative_project.setOnClickListener(this);
        Relative_sign_in.setOnClickListener(this);
        Relative_picture.setOnClickListener(this);
        searchFrameLayout.setOnClickListener(this);
        home_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Construction-unit roles ignore list taps, because their single row is the
                // weather summary.
                if (!isBuildRole) {
                    switch (AuthUtil.ROLETYPE) {
                    /* 审核列表 */
                        case "CONSTRACT_07":
                    /* 审核列表 */
                        case "CONSTRACT_06":
                    /* 审核列表 */
                        case "CONSTRACT_05":
                    /* 审核列表 */
                        case "CONSTRACT_04":
                    /* 审核列表 */
                        case "CONSTRACT_03":
                    /* 审核列表 */
                        case "CONSTRACT_02":
                    /* 审核列表 */
                        case "CONSTRACT_01":
                            // For CONSTRACT_01–07 the position indexes qianDaoInfoList, and the
                            // record id of that row opens the sign-in review screen.
                            Intent intent = new Intent(mActivity, UserSignInExamineActivity.class);
                            intent.putExtra("id", qianDaoInfoList.get(position).getId());
                            startActivity(intent);
                            break;
                        case "USER_03": {
                            if (items != null) {
                                Object object = items.get(position);
                                // For USER_03 only Process entries open a screen: process type 3
                                // opens the YS review, type 2 the follow-up details, and every
                                // other type the supervision screen.
                                if (object instanceof Process) {
                                    Process model = (Process) object;

                                    if (model != null) {
                                        if (model.getProcessType() == 3) {
                                            Intent ii = new Intent(mActivity, SupervisionYSReviewActivity.class);
                                            ii.putExtra("INTENT_YS_DATA", model);
                                            startActivity(ii);
                                        } else if (model.getProcessType() == 2) {
                                            // 跟进
                                            Intent ii = new Intent(mActivity, WatchFollowUpInfoActivity.class);
                                            ii.putExtra("INTENT_FLLOW_DATA", model);
                                            startActivity(ii);
                                        } else {
                                            // 督办
                                            Intent ii = new Intent(mActivity, SupervisionDuBanActivity.class);
                                            ii.putExtra("data", model);
                                            startActivity(ii);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                        // For USER_01 the screen depends on the entry's class. Process, WorkDiary
                        // and WorkLog entries each have their own branch, and any other entry must
                        // be an InspectProcess, or the cast below fails.
                        case "USER_01": {
                            if (items != null) {
                                Object object = items.get(position);
                                if (object instanceof Process) {
                                    Process model = (Process) object;

                                    if (model != null) {
                                        if (model.getProcessType() == 3) {
                                            Intent ii = new Intent(mActivity, SeeConstYSActivity.class);
                                            ii.putExtra("INTENT_YS_DATA", model);
                                            startActivity(ii);
                                        } else {
                                            Intent ii = new Intent(mActivity, MajorDubanExamineActivity.class);
                                            ii.putExtra("process", model);
                                            startActivity(ii);
                                        }
                                    }
                                } else if (object instanceof WorkDiary) {
                                    // A "DIARY_01" diary opens the editable diary screen; every
                                    // other type, including null, opens the view screen. Both get
                                    // EDIT_TYPE 101.
                                    WorkDiary wk = (WorkDiary) object;
                                    String type = wk.getDiaryType();
                                    if (type != null && type.equals("DIARY_01")) {
                                        Intent ii = new Intent(mActivity, AddMajorDiaryActivity.class);
                                        ii.putExtra("EDIT_TYPE", 101);
                                        ii.putExtra("INTENT_DIARY_DATA", wk);
                                        startActivity(ii);
                                    } else {
                                        Intent ii = new Intent(mActivity, SeeSpuerDiaryActivity.class);
                                        ii.putExtra("INTENT_DIARY_DATA", wk);
                                        ii.putExtra("EDIT_TYPE", 101);
                                        startActivity(ii);
                                    }
                                } else if (object instanceof WorkLog) {
                                    // "LOG_02" opens the security log screen and "LOG_01" the
                                    // supervisor log screen, each with the log's review state as
                                    // EDIT_TYPE. Other log types do nothing, and a null log type
                                    // throws.
                                    WorkLog wl = (WorkLog) object;
                                    String logType = wl.getLogType();
                                    if (logType.equals("LOG_02")) {
                                        // 安全日志
                                        Intent ii = new Intent(mActivity, CheckSecurityLogActivity.class);
                                        ii.putExtra("EDIT_TYPE", wl.getReviewState());
                                        ii.putExtra("INTENT_DIARY_DATA", wl);
                                        startActivity(ii);
                                    } else if (logType.equals("LOG_01")) {
                                        // 总监理工程师日志
                                        Log.e("---","总监查看日志");
                                        Intent ii = new Intent(mActivity, CheckSupervisorLogActivity.class);
                                        ii.putExtra("EDIT_TYPE", wl.getReviewState());
                                        ii.putExtra("INTENT_DIARY_DATA", wl);
                                        startActivity(ii);
                                    }
                                } else {
                                    InspectProcess model = (InspectProcess) object;
                                    if (model != null) {
                                        Intent ii = new Intent(mActivity, MajorSummaryActivity.class);
                                        ii.putExtra("ProcessId", model);
                                        startActivity(ii);
                                    }
                                }
                            }
                        }
                        break;

                        default:
                            break;
                    }
                }
            }
        });

    }

    private void initData() {
        // With no server URL, one is built from the stored current IP record and saved under
        // "MYIP": scheme, host, then ":" and the port only when a port is set, then a trailing
        // "/". For example, port "8080" adds ":8080", and an empty port adds nothing.
        if (TextUtils.isEmpty(Constants.getUrl())) {
            MoreIP ip = DBStoreHelper.getInstance(getActivity()).getNowIP();
            if (ip != null) {
                String port = ip.getPort();
                String url;
                if (!TextUtils.isEmpty(port)) {
                    url = "http://" + ip.getIp() + ":" + port + "/";
                } else {
                    url = "http://" + ip.getIp() + "/";
                }
                SharedPreferencesUtils.SaveData(NSCApp.getAppContext(), "MYIP", url);
            } else {
                ShowToastUtils.showToast(mActivity, "服务器地址意外丢失,请联系管理员");
            }
        }

        rOLETYPE = AuthUtil.ROLETYPE;
        //隐藏签到
        if (rOLETYPE.equals("1") || rOLETYPE.equals("2")){
            // Roles "1" and "2" hide the sign-in panel and its header. CONSTRACT_08 also hides the
            // search box and turns off pull-to-refresh.
            Relative_sign_in.setVisibility(View.GONE);
            qiandao.setText(" ");
            qiandao_view.setVisibility(View.GONE);
        }else {
            Relative_sign_in.setVisibility(View.VISIBLE);
        }
        if (rOLETYPE.equals("CONSTRACT_08")){
            Relative_sign_in.setVisibility(View.GONE);
            qiandao.setVisibility(View.GONE);
            qiandao_view.setVisibility(View.GONE);
            searchFrameLayout.setVisibility(View.GONE);
            swipeRefreshLayoyut.setEnabled(false);
        }
        //刷新数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs a full refresh on its own thread. Exceptions are only printed, and no
                    // handler message is sent when it ends.
                    Http4RefreshData.refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        rOLETYPE = AuthUtil.ROLETYPE;
        // Recomputed because initData runs again on every RefreshAllData event, and
        // AuthUtil.ROLETYPE is read again each time.
        isBuildRole = (rOLETYPE.equals("BUILD_01") || rOLETYPE.equals("BUILD_02"));
        if (isBuildRole) {
            Relative_sign_in.setVisibility(View.GONE);
            qiandao.setText("今日天气");
        }
        // Shows the trimmed name of the default project, or a fixed title when no project with
        // that id is stored.
        Project p = DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID);
        if (p == null) {
            home_textview_project_name.setText("管酷云台");
        } else if (rOLETYPE.equals("1") || rOLETYPE.equals("2")) {
            home_textview_project_name.setText(StringUtil.trim(p.getProjectName()));
        } else {
            home_textview_project_name.setText(StringUtil.trim(p.getProjectName()));
        }
        // Badge with the number of ".bit" files in SAVE_DIR/tmp.
        home_bd_num.setText(getLocalFilesCount() + "");
        UpData();
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,android.R.color.holo_green_light,android.R.color.holo_orange_light);
        // Pull-to-refresh reruns UpData on the main thread. The spinner is stopped after a fixed
        // 3000 ms, whether or not anything changed.
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UpData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayoyut.setRefreshing(false);
                    }
                },3000);
            }
        });
    }

    private void UpData() {
        // Sets the header and list visibility from the role first. The role switch below then
        // installs the matching adapter and the sign-in button state.
        if (isBuildRole) {
            Relative_sign_in.setVisibility(View.GONE);
            qiandao.setText("今日天气");
            qiandao.setVisibility(View.VISIBLE);
            qiandao_view.setVisibility(View.VISIBLE);
        } else if (rOLETYPE.equals("1") || rOLETYPE.equals("2") ||rOLETYPE.equals("CONSTRACT_08")) {
            qiandao.setVisibility(View.GONE);
            qiandao_view.setVisibility(View.GONE);
            home_listview.setVisibility(View.GONE);
        }else if (rOLETYPE.equals("USER_01") || rOLETYPE.equals("USER_03")) {
            qiandao.setText("待处理事项");
            qiandao.setVisibility(View.VISIBLE);
            qiandao_view.setVisibility(View.VISIBLE);
            home_listview.setVisibility(View.VISIBLE);
        } else {
            qiandao.setText("签到记录");
            qiandao.setVisibility(View.VISIBLE);
            qiandao_view.setVisibility(View.VISIBLE);
            home_listview.setVisibility(View.VISIBLE);
        }
        MainActivity mainActivity = mActivity;
        // Read once here to set the sign-in button. loadQianDaoInfo reads the same records again
        // to build the list rows.
        List<WorkRecord> qiandao = DBStoreHelper.getInstance(getActivity()).getSignRecord4Home();
        switch (AuthUtil.ROLETYPE) {
            // Construction-unit roles get a MyListAdapter, whose count is 1 for these roles,
            // showing the weather row.
            case "BUILD_01":
            case "BUILD_02":
                home_button.setBackgroundResource(R.drawable.zaigang_03);
                Log.e("---==","============");
                home_listview.setAdapter(new MyListAdapter());
                break;
            case "CONSTRACT_01":
            case "CONSTRACT_02":
            case "CONSTRACT_03":
            case "CONSTRACT_04":
            case "CONSTRACT_05":
            case "CONSTRACT_06":
            case "CONSTRACT_07":
                qianDaoInfoList = new ArrayList<>();
                loadQianDaoInfo();
                if (qiandao != null && qiandao.size() > 0) {
                    // Only the first record's type counts. If it is "RECORD_06", the panel offers
                    // the "RECORD_05" action with the qd_05 image and ligang_03 button; otherwise
                    // it offers "RECORD_06" with qt_03 and zaigang_03. With no records, only the
                    // ligang_03 button is set.
                    if (StringUtil.trim(qiandao.get(0).getRecordType()).equals("RECORD_06")) {
                        home_image_qian_dao.setImageResource(R.drawable.qd_05);
                        home_text_qian_dao.setText(WorkRecord_Type.getName(
                                "RECORD_05", ""));
                        home_button.setBackgroundResource(R.drawable.ligang_03);
                    } else {
                        home_image_qian_dao.setImageResource(R.drawable.qt_03);
                        home_text_qian_dao.setText(WorkRecord_Type.getName(
                                "RECORD_06", ""));
                        home_button.setBackgroundResource(R.drawable.zaigang_03);
                    }
                } else {
                    home_button.setBackgroundResource(R.drawable.ligang_03);
                }
                mlistadapter = new MyListAdapter();
                home_listview.setAdapter(mlistadapter);
                break;
            case "USER_01": {
                items = new ArrayList<>();

                // The two lists from MainActivity are joined in this order. The click listener
                // indexes the same items list, so its positions match the adapter's.
                unMajordomoClickDaiBan = mainActivity.unMajordomoClickDaiBan();
                unMajordomoClickwork = mainActivity.unMajordomoClickWork();
                items.addAll(unMajordomoClickDaiBan);
                items.addAll(unMajordomoClickwork);

                home_listview.setAdapter(new UnClickthing(items, mainActivity));

                qianDaoInfoList = new ArrayList<>();
                loadQianDaoInfo();
                if (qiandao != null && qiandao.size() > 0) {
                    if (StringUtil.trim(qiandao.get(0).getRecordType()).equals("RECORD_06")) {
                        home_image_qian_dao.setImageResource(R.drawable.qd_05);
                        home_text_qian_dao.setText(WorkRecord_Type.getName(
                                "RECORD_05", ""));
                        home_button.setBackgroundResource(R.drawable.ligang_03);
                    } else {
                        home_image_qian_dao.setImageResource(R.drawable.qt_03);
                        home_text_qian_dao.setText(WorkRecord_Type.getName(
                                "RECORD_06", ""));
                        home_button.setBackgroundResource(R.drawable.zaigang_03);
                    }
                } else {
                    home_button.setBackgroundResource(R.drawable.ligang_03);
                }
            }
            break;
            case "USER_03": {
                items = new ArrayList<>();
                // USER_03 builds its list the same way from MainActivity's two supervision lists,
                // so every entry is a Process.
                List<Process> unInspectors1 = mainActivity.unSupervisionClickDaiBan();
                List<Process> unInspectors2 = mainActivity.unSupervisionClickWork();
                items.addAll(unInspectors1);
                items.addAll(unInspectors2);

                home_listview.setAdapter(new UnClickthing(items, mainActivity));

                qianDaoInfoList = new ArrayList<>();
                loadQianDaoInfo();
                if (qiandao != null && qiandao.size() > 0) {
                    if (StringUtil.trim(qiandao.get(0).getRecordType()).equals("RECORD_06")) {
                        home_image_qian_dao.setImageResource(R.drawable.qd_05);
                        home_text_qian_dao.setText(WorkRecord_Type.getName(
                                "RECORD_05", ""));
                        home_button.setBackgroundResource(R.drawable.ligang_03);
                    } else {
                        home_image_qian_dao.setImageResource(R.drawable.qt_03);
                        home_text_qian_dao.setText(WorkRecord_Type.getName(
                                "RECORD_06", ""));
                        home_button.setBackgroundResource(R.drawable.zaigang_03);
                    }
                } else {
                    home_button.setBackgroundResource(R.drawable.ligang_03);
                }
            }
            break;

            // Every other role, including "1", "2" and "CONSTRACT_08", only sets the button
            // background and keeps the current list adapter.
            default:
                home_button.setBackgroundResource(R.drawable.zaigang_03);
                break;
        }

    }

    private void loadQianDaoInfo() {
        List<WorkRecord> qiandao = DBStoreHelper.getInstance(getActivity()).getSignRecord4Home();
        // Appends to qianDaoInfoList, so the caller must create a fresh list first, as UpData
        // does. A row counts as a sign-in only when the record type is exactly "RECORD_05"; a null
        // record type throws.
        if (qiandao != null && qiandao.size() > 0) {
            for (int i = 0; i < qiandao.size(); i++) {
                boolean isQianDao = qiandao.get(i).getRecordType().equals("RECORD_05");
                qianDaoInfoList.add(new HomeListBin(isQianDao, StringUtil.trim(qiandao.get(i).getRecordTitle())
                        , StringUtil.trim(qiandao.get(i).getCreateTime()), StringUtil.trim(qiandao.get(i).getId())));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each case starts another screen, except sign-in, which first decides whether an offline
        // sign-in is allowed.
        switch (v.getId()) {
            case R.id.Relative_project:
                startActivity(new Intent(mActivity, ProjectSelectedListActivity.class));
                break;
            case R.id.Relative_sign_in:
                //判断是否有项目
                if (AuthUtil.PROID.equals("")) {
                    // An empty default project id stops the flow with a toast, before any lookup.
                    Toast.makeText(mActivity, "您未设置默认项目，请先设置默认项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                //获取当前项目是否允许离线签到
                Project p = DBStoreHelper.getInstance(getActivity()).getProject(AuthUtil.PROID);
                // extendInfo takes the project's value when it is non-empty, and "1" when it is
                // empty. If the project is missing, the value from the previous tap is kept. "0"
                // blocks signing in without a server connection.
                if (p != null) {
                    String info = p.getExtendInfo();
                    if (!TextUtils.isEmpty(info)) {
                        if ("0".equals(info)) {
                            extendInfo = info;
                        } else {
                            extendInfo = info;
                        }
                    } else {
                        extendInfo = "1";
                    }
                }
                //检测网络
                String s = Utils.NetWork(getActivity());
                // When the device reports a connection, reachability is checked on a worker thread
                // and the result goes to the handler as code 1000 (continue) or 1001 (refuse).
                // Offline devices decide here on the main thread.
                if (!"断开".equals(s)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String mIP = Constants.getUrl();
                            //如果连接上
                            if (Utils.isConnect(mIP)) {
                                // A reachable server always continues. Otherwise the ping result
                                // does not matter: "0" refuses, and every other value continues to
                                // the camera.
                                handler.sendEmptyMessage(1000);
                            } else {
                                //检测是否联网
                                boolean b = NetWorkUtils.pingIpAddress(Utils.getIpAddress(mIP));
                                //如果连接不上
                                if (!b) {
                                    //是否必须在线签到
                                    if ("0".equals(extendInfo)) {
                                        handler.sendEmptyMessage(1001);
                                    } else {
                                        handler.sendEmptyMessage(1000);
                                    }
                                } else if ("0".equals(extendInfo)) {
                                    handler.sendEmptyMessage(1001);
                                } else {
                                    handler.sendEmptyMessage(1000);
                                }
                            }
                        }
                    }).start();
                } else {
                    // With no connection, "0" shows the refusal toast and any other value goes
                    // straight to the camera.
                    if ("0".equals(extendInfo)){
                        ShowToastUtils.showToast(mActivity,"此项目不允许离线签到,请确保网络通畅后再进行签到/签退!");
                    }else {
                        goAddOut(1);
                    }
                }
                break;
            case R.id.Relative_picture:
                startActivity(new Intent(mActivity, PictureActivity.class));
                break;
            case R.id.search_frame_layout:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            default:
                break;

        }
    }

    private void goAddOut(int type) {
        // A failing permission check is printed and counts as no permission.
        boolean b = false;
        try {
            b = PermissionUtils.setPermission(getActivity(), Manifest.permission.CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (b) {
            //拍照
            FileUtil.mkFiledirs(FileUtil.PIC_DIR);
            // The photo path is PIC_DIR plus the current time in milliseconds plus ".jpg", so each
            // capture gets a new file. The result comes back to onActivityResult with request code
            // 10002.
            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
            startActivityForResult(CommonUtils.setCamera(getActivity(), mCameraFilePath)
                    , 10002);
        } else {
            // Without permission, the request is configured on the activity, not on this fragment,
            // so code 321 is not used on this path.
            PermissionUtils.configPermission(mActivity, new String[]{Manifest.permission.CAMERA});
        }
    }

    //获取图片数量
    private int getLocalFilesCount() {
        // Counts only ".bit" files in SAVE_DIR/tmp. For example, a.bit, b.jpg and c.bit give 2,
        // and a missing directory gives 0.
        File file = new File(FileUtil.SAVE_DIR, "tmp");
        int count = 0;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File vv = files[i];

                String name = vv.getName();
                if (name.endsWith(".bit")) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * EventBus 2 delivers events to public methods named onEvent by parameter type, on the thread
     * that posted the event. The null check skips posts that arrive before onCreateView.
     */
    public void onEvent(HomeEvent.RefreshIamgeCount event) {
        if (home_bd_num != null) {
            int count = getLocalFilesCount();
            home_bd_num.setText(count == 0 ? "0" : "" + count);
        }
    }

    /**
     * Rebuilds the header, button state and list adapter without reloading the project or badge.
     */
    public void onEvent(HomeEvent.RefreshSignInData event) {
        UpData();
    }

    /**
     * Runs the whole initData path again, including a new background refreshData thread.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    /**
     * When the event's flag is true, code 3 is sent, which starts an upload, a download or both,
     * depending on the stored flags.
     */
    public void onEvent(HomeEvent.SettingService event) {
        if (event.b) {
            Message message = Message.obtain();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request 10002 with RESULT_OK (-1) is processed. Other results are only
        // logged.
        if (requestCode == 10002) {
            if (resultCode == -1) {
                //相机回调
                try {
                    //大图的路径
                    mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                    //缩略图的路径
                    String urlName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                    // The badge refresh is posted before the saved name is checked, so it also
                    // runs when saving failed.
                    EventBus.getDefault().post(new HomeEvent.RefreshIamgeCount());
                    // An empty saved name throws so the catch below shows the save-failure toast.
                    // A non-empty name opens the sign-in form with the file name and the project's
                    // offline rule.
                    if (urlName.equals("")) {
                        throw new Exception("保存失败");
                    } else {
                        Intent intent = new Intent(mActivity,UserSignInActivity.class);
                        intent.putExtra("file",urlName);
                        intent.putExtra("extendInfo",extendInfo);
                        mActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e("---",e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(mActivity, "保存图片失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else{
                Log.e("---","vvv");
            }
        }else{
            Log.e("---","ddd");
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate, so no event
        // reaches the fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    //获取回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("---","requestCode:"+requestCode + "  perm:" + new Gson().toJson(permissions));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                // The permission is checked again instead of reading grantResults. When granted,
                // the camera starts; otherwise a toast explains how to enable the permission in
                // settings.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity, "没有获取拍照权限无法签到/签退,请在设置中授予权限\n" +
                            "设置-应用管理-管酷云台-权限管理-将拍照与录像权限打开", Toast.LENGTH_LONG).show();
                } else {
                    goAddOut(2);
                }
                break;
        }

    }

    //检测升级版本
    private void setApkData(String body) {
        try {
            // An empty or null body ends the method without a dialog.
            if (TextUtils.isEmpty(body) || TextUtils.isEmpty(body)) {
                return;
            }
            final Gson gson = new Gson();
            UpApk upApk = gson.fromJson(body, UpApk.class);
            // The dialog is considered only when the parsed code is "1" and data is present.
            if (upApk != null && "1".equals(upApk.getCode())) {
                UpApk.DataBean data = upApk.getData();
                if (data != null) {
                    final String upApkUrl = data.getUrl();
                    final String fileVersion = data.getFileVersion();
                    String fileDesc = data.getFileDesc();
                    final String apkName = data.getApkName();
                    String versionName = StringUtil.trim(Utils.getVersionName(mActivity));
                    String upNewAppVersion = StringUtil.trim(fileVersion);

                    // A version that fails to parse leaves the order at 0, so no dialog appears.
                    // Version texts that differ but compare equal, such as "2.0" and "2.0.0", do
                    // not prompt either.
                    int versionOrder = 0;
                    try {
                        // Versions are compared part by part as numbers, so "2.1.13" is older
                        // than "2.2.0". A version that fails to parse leaves the order at 0.
                        versionOrder = compareVersion(upNewAppVersion, versionName);
                    } catch (Exception e) {
                    }
                    //版本号不一致
                    if (!versionName.equals(upNewAppVersion) && versionOrder > 0) {

                        // Non-cancelable, so the buttons decide how it closes. Its progress bar is
                        // updated during the download below.
                        final MyDialog builder = new MyDialog(mActivity);

                        builder.setContent(fileDesc);
                        builder.setWebContent(upNewAppVersion);
                        builder.setOwnContent(versionName);

                        builder.setCancelable(false);          //不允许取消
                        builder.show();                         //显示
                        // 确认更新
                        builder.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Without storage permission, the dialog closes with a toast and
                                // nothing is downloaded. Otherwise the APK directory under
                                // SAVE_DIR is created if it is missing.
                                if (!CommonUtils.setPermission(mActivity)) { //没有权限
                                    ShowToastUtils.showToast(mActivity,"请打开手机存储权限，否则无法更新\n设置-应用管理-管酷云台-权限管理-读写手机储存");
                                    builder.dismiss();
                                } else {
                                    File file = new File(FileUtil.SAVE_DIR + "/APK");
                                    if (!file.isDirectory() && !file.exists()) { //文件不存在  创建文件夹
                                        file.mkdir();
                                    }
                                    //开始下载
                                    builder.setOnPositiveListener(new View.OnClickListener() {
                                        // Replaces the positive action once the download starts,
                                        // so further taps only show a toast instead of starting a
                                        // second download.
                                        @Override
                                        public void onClick(View v) {
                                            ShowToastUtils.showToast(mActivity,"更新中,请稍后");
                                        }
                                    });
                                    //访问url
                                    OkGo.<File>get(upApkUrl)
                                            .tag(builder)
                                            .execute(new FileCallback(apkName + ".apk") {
                                                // Tagged with the dialog, so the negative button can
                                                // cancel it through OkGo.getInstance().cancelTag.
                                                // The file is saved under the apk name plus ".apk".
                                                @Override
                                                public void onSuccess(Response<File> response) {
                                                    builder.dismiss();
                                                    // A file whose package name or signatures differ
                                                    // from the installed app is deleted, and
                                                    // installation does not start.
                                                    if (!matchesInstalledSignature(response.body())) {
                                                        response.body().delete();
                                                        ShowToastUtils.showToast(mActivity,"更新APP失败");
                                                        return;
                                                    }
                                                    Intent install = new Intent(Intent.ACTION_VIEW);
                                                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    //判断版本是否大于7　用于解决授权问题
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        // From Android N, a FileProvider content URI with
                                                        // read permission is used, because file URIs cannot
                                                        // be shared with the installer there. Below N, the
                                                        // plain file URI is used.
                                                        Uri contentUri = FileProvider.getUriForFile(
                                                                mActivity
                                                                , "com.bratenor.nsc1.fileprovider"
                                                                , response.body());
                                                        install.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                                    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                                        boolean b = mActivity.getPackageManager()
                                                                .canRequestPackageInstalls();
                                                        if (!b){
                                                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(intent);
                                                            return;
                                                        }
                                                    }else {
                                                        install.setDataAndType(Uri.fromFile(response.body()), "application/vnd.android.package-archive");
                                                    }
                                                    //执行意图进行安装
                                                    startActivity(install);

                                                }

                                                // Sizes are cast to int for the progress bar, with
                                                // the total as max and the bytes so far as progress.
                                                @Override
                                                public void downloadProgress(Progress progress) {
                                                    super.downloadProgress(progress);
                                                    ProgressBar progressBar = builder.getProgressbar();
                                                    progressBar.setMax((int) progress.totalSize);
                                                    progressBar.setProgress((int) progress.currentSize);
                                                }
                                            });
                                }
                            }
                        });

                        // A mandatory version ("1") leaves no way to close the dialog, unless the
                        // current user name is one of four fixed names; for them, and for optional
                        // updates, the negative button closes the dialog and cancels the tagged
                        // download.
                        if ("1".equals(data.getIsMust())
                                && !Arrays.asList(new String[]{"ceshi001","ceshi002","ceshi003","ceshi004"})
                                .contains(AuthUtil.USERNAME)) {
                            builder.setOnNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShowToastUtils.showToast(mActivity,"该版本为强制更新版本");
                                }
                            });
                        } else {
                            builder.setOnNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                    OkGo.getInstance().cancelTag(builder);
                                }
                            });
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Any exception while parsing or building the dialog ends in the same failure toast.
            ShowToastUtils.showToast(mActivity,"更新APP失败");
            e.getLocalizedMessage();
        }
    }

    private int compareVersion(String a, String b) {
        // Splits on literal dots, and trims each part before parsing.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A side with fewer parts counts the missing ones as 0. For example, "1.2" against
            // "1.2.0" compares 1=1, 2=2, 0=0 and returns 0.
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            // The first differing part decides: 1 when a is newer, -1 when it is older. For
            // example, "2.2.0" against "2.1.13" returns 1 at the second part.
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    //安装包须与当前应用包名一致且签名相同
    private boolean matchesInstalledSignature(File apk) {
        // Every failure, including an unreadable archive or a package lookup error, returns false,
        // and the caller then deletes the file.
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !mActivity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Needs at least one signature in the archive. Arrays.equals compares the two
            // signature arrays element by element, in order.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onNetChange(String netMobile) {
        "断开".equals(netMobile);
    }

    /**
     * Drives the home list for construction-unit and sign-in roles. The same isBuildRole flag
     * decides both the row count and how each row is filled.
     */
    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Construction-unit roles always get one row, for the weather, whatever
            // qianDaoInfoList holds.
            if (isBuildRole) {
                return 1;
            }
            if (qianDaoInfoList == null || qianDaoInfoList.size() <= 0)
                return 0;
            return qianDaoInfoList.size();
        }

        @Override
        public HomeListBin getItem(int i) {
            return qianDaoInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A recycled row keeps its holder in the view tag, so views are looked up only when a
            // row is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(mActivity, R.layout.item_home_listview, null);
                viewHolder.holder_image = (ImageView) view.findViewById(R.id.home_item_image);
                viewHolder.holder_title = (TextView) view.findViewById(R.id.home_item_text_title);
                viewHolder.holder_time = (TextView) view.findViewById(R.id.home_item_text_time);
                viewHolder.weixiazai = (ImageView) view.findViewById(R.id.weixiazai);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            showData(i, viewHolder);
            return view;
        }

        private void showData(int position, ViewHolder holder) {
            // With an empty weather list, the row is left as inflated or recycled. Otherwise the
            // first entry is shown as city, "---", weather, two spaces, WD and WS, two spaces,
            // then temp with "℃". For example, city A, sunny, N, 3 and 20 give "A---sunny  N3
            // 20℃".
            if (isBuildRole) {
                //建设单位显示的天气内容
                Gson gson = new Gson();
                Log.e("-=-=1", gson.toJson(weatherList));
                if (weatherList.size() < 1) {
                    return;
                }
                holder.holder_image.setSelected(true);
                WeatherBean weatherBean = weatherList.get(0);
                holder.holder_title.setText(weatherBean.city + "---"
                        + weatherBean.weather
                        + "  " + weatherBean.WD
                        + weatherBean.WS + "  "
                        + weatherBean.temp + "℃");
                holder.holder_time.setText(DateUtil.getNow());
            } else {
                // Sign-in rows take their selected state, title and time from the row. The stored
                // work record for the row's id decides whether the not-downloaded mark is shown.
                HomeListBin bin = getItem(position);
                holder.holder_image.setSelected(bin.isQdType());
                holder.holder_title.setText(bin.getTitle());
                holder.holder_time.setText(bin.getTime());
                WorkRecord child = DBStoreHelper.getInstance(null).getWorkRecord(bin.getId());
                Gson gson = new Gson();
                Log.e("-=-=2", gson.toJson(child));
                noDowload(holder, child);
            }
        }

        /**
         * Caches the four row views that getView would otherwise look up again on every bind.
         */
        class ViewHolder {
            ImageView holder_image;
            TextView holder_title;
            TextView holder_time;
            ImageView weixiazai;
        }
        /**
         * 未下载的要显示未下载
         */
        private void noDowload(ViewHolder bodyViewHolder, WorkRecord child) {
            // Needs a stored record with a non-null local state. "ADD", "MOD" and "TMP" show the
            // mark, and every other state hides it.
            String localModifyState = child.getLocalModifyState();
            if (localModifyState.equals("ADD") || localModifyState.equals("MOD")
                    || localModifyState.equals("TMP")) {
                bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);

            } else {
                bodyViewHolder.weixiazai.setVisibility(View.GONE);
            }
        }

    }
}
