/*
 * Hosts the main screen: a bottom bar of four tabs swaps cached fragments in one content area, a
 * locked side drawer offers a grid for choosing project people, and an image button starts a
 * series of photos tagged with a location. Badge counts on the work and to-do tabs come from local
 * database queries chosen by AuthUtil.ROLETYPE, and they are recomputed when EventBus delivers
 * refresh events. Each photo first waits for one fresh location fix, with a five second fallback,
 * before the camera opens. Each saved result goes into Bimp.tempSelectBitmap and the camera
 * reopens until nine photos are held, then the album opens. A settings service is bound while the
 * saved "state" preference or a toggle event says so.
 */
package com.bratenor.nsc1.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.bin.PersonInfo;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.event.ChoicePeopleEvent;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.ThreadClearFile;
import com.bratenor.nsc1.service.SettingService;
import com.bratenor.nsc1.ui.activity.picture.AlbumActivity;
import com.bratenor.nsc1.ui.fragment.home.DaiBanFragment;
import com.bratenor.nsc1.ui.fragment.home.HomeFragment;
import com.bratenor.nsc1.ui.fragment.home.OwnFragment;
import com.bratenor.nsc1.ui.fragment.home.WorkFragment;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.PermissionUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.manager.AppManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the EventBus subscriber and as the click listener for the tabs, drawer buttons and image
 * button; currentFragment tracks the visible cached fragment, while list, checked and personlist
 * hold the drawer's selection state between events.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {




    protected static final int ERROR = 1;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint rather than exiting.
     */
    private long currentTime = 0;

    private DrawerLayout drawerLayout;
    private Button confirmBut;
    private Button cancelBut;
    /**
     * Role code cached by JudgeUI and read by the tab click methods, so JudgeUI must run before
     * any tab is clicked; initUI makes sure it does.
     */
    private String rOLETYPE;

    /**
     * 缓存Fragment
     */
    public Fragment workFragment;
    private Fragment homeFragment;
    /**
     * The fragment currently shown in content_layout; addOrShowFragment calls hide on it before
     * showing another, so it must be set, which initTab does at start.
     */
    private Fragment currentFragment;
    private Fragment daiBanFragment;
    private Fragment ger_en;

    private RelativeLayout rl_ge_ren;
    private RelativeLayout homeLayout;
    private RelativeLayout workLayout;
    private RelativeLayout daiBanLayout;
    private ImageView Geren;
    private ImageView HomeIv;
    private ImageView WorkIv;
    private ImageView DaiBankIv;


    private LinearLayout ll_bottom_tab;
    /**
     * When true, the back key is routed to WorkFragment.add() instead of the exit check;
     * onBackPressed clears it once that call returns true.
     */
    public boolean flag = false;
    private List<PersonInfo> personlist;
    private GridView person_gridview;
    /**
     * Grid positions of the people selected in the drawer; checked holds the matching user ids and
     * is what the confirm button posts.
     */
    private ArrayList<Integer> list;
    private ArrayList<String> checked;
    private personAdapter leadadapter;
    private ImageView main_image;

    /**
     * Static mirror of whether the settings service is switched on, set from the saved "state"
     * flag at start and from SettingService1 events.
     */
    static public boolean flag1;
    /**
     * True only after bindService reported success, so onDestroy knows whether an unbind is
     * needed.
     */
    private boolean bound;
    private SettingService myservice = null;
    private TextView work;
    private TextView daiban;
    private List<ProjectUser> projectUserAll;
    private ProgressDialog progressDialog;

    private LoadingDialog loadingDialog;


    private DBBusinessHelper dbBusinessHelper;

    private View line;
    /**
     * File the camera writes the next photo to, kept so onActivityResult can process it once the
     * camera returns.
     */
    private String mCameraFilePath;

    /**
     * Location attached to the photo being taken, or null when none was obtained;
     * handleCameraLogic sets it and onActivityResult passes it to BitmapUtils.getThumbnailFile.
     */
    public TencentLocation location = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before the layout and before the init-state check below, which reads the
        // logged-in user's info through this helper.
        dbBusinessHelper = DBBusinessHelper.getInstance(this);
        setContentView(R.layout.activity_main);
        // Registered before any refresh handler can be needed; onDestroy unregisters it so events
        // stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        AppManager.getInstance().addActivity(this);
        // Preferences are kept in a file named by AuthUtil.USERID, so each user has their own; a
        // missing "state" key reads as false and leaves the service unbound.
        SharedPreferences sharedPreferences = getSharedPreferences(AuthUtil.USERID, MODE_PRIVATE);
        boolean aBoolean = sharedPreferences.getBoolean("state", false);
        if (aBoolean) {
            flag1 = true;
            bindService();
        } else {
            flag1 = false;
        }
        // initUI runs first because it may create homeFragment from the launch intent and, through
        // JudgeUI, caches the role the tabs use; initTab then shows the home fragment.
        initUI();
        // Both branches call initTab, so the home tab is shown whatever the stored init state is.
        if (dbBusinessHelper.getUserLoginInfo().getInitState() == "INIT_OK") {
            initTab();
        } else {
            initTab();
        }
        ThreadClearFile clearFile = new ThreadClearFile(this);
        clearFile.start();
    }

    public void bindService() {
        Intent intent = new Intent(this, SettingService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the boolean result is kept so
        // that only a successful bind is undone later.
        bound = bindService(intent, conn, this.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unbinds only when the last bind succeeded, so a connection that was never made is not
        // unbound.
        if (bound) {
            unbindService(conn);
        }
        super.onDestroy();
    }


    /**
     * Caches the service object from its binder while connected; myservice is null before the
     * connection is made and again after it is lost.
     */
    public ServiceConnection conn = new ServiceConnection() {

        // 获取服务对象时的操作
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 获取服务的操作对象
            myservice = ((SettingService.MyBinder) service).getService();
        }

        // 无法获取到服务对象时的操作
        public void onServiceDisconnected(ComponentName name) {
            myservice = null;
        }
    };

    /**
     * Turns the settings service on or off at runtime; the off branch also clears bound so
     * onDestroy will not unbind a second time.
     */
    public void onEvent(HomeEvent.SettingService1 event) {
        if (event.b) {
            flag1 = true;
            bindService();
        } else {
            flag1 = false;
            unbindService(conn);
            bound = false;
        }

    }

    /**
     * Like every onEvent handler here, this runs on the thread that posted the event, because no
     * threading suffix is used, and it updates views, so the event must be posted from the main
     * thread.
     */
    public void onEvent(InspectEvent.RefreshProcessSummaryData event) {
        JudgeUI();
    }

    /**
     * Hides the bottom tab bar, the image button and the divider when b is true and restores them
     * when false, passing the same value to WorkFragment.back; workFragment must already exist,
     * since the cast result is used without a null check.
     */
    public void visibleOrgone(boolean b) {
        WorkFragment defence = (WorkFragment) this.workFragment;
        if (b) {
            rl_ge_ren.setVisibility(View.GONE);
            homeLayout.setVisibility(View.GONE);
            workLayout.setVisibility(View.GONE);
            daiBanLayout.setVisibility(View.GONE);
            main_image.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            defence.back(true);
        } else {
            rl_ge_ren.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.VISIBLE);
            workLayout.setVisibility(View.VISIBLE);
            daiBanLayout.setVisibility(View.VISIBLE);
            main_image.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            defence.back(false);
        }
    }

    /**
     * Reads the launch extra "int", which is 0 when absent: 0 pre-creates the home fragment and 1
     * pre-creates the personal fragment that the fourth tab then reuses; any other value creates
     * neither here.
     */
    private void initUI() {
        Intent intent = getIntent();
        int position = intent.getIntExtra("int", 0);

        if (position == 0) {
            homeFragment = new HomeFragment();
        }
        if (position == 1) {
            ger_en = new OwnFragment();
        }
        list = new ArrayList<Integer>();
        checked = new ArrayList<String>();
        personlist = new ArrayList<PersonInfo>();
        confirmBut = (Button) findViewById(R.id.main_confirm_but);
        cancelBut = (Button) findViewById(R.id.main_cancel_but);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Locked closed so a swipe cannot open the people drawer; it opens only from code, in the
        // choose-people event handler.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        main_image = (ImageView) findViewById(R.id.main_image);
        rl_ge_ren = (RelativeLayout) findViewById(R.id.rl_ge_ren);
        homeLayout = (RelativeLayout) findViewById(R.id.rl_know);
        workLayout = (RelativeLayout) findViewById(R.id.rl_want_know);
        ll_bottom_tab = (LinearLayout) findViewById(R.id.ll_bottom_tab);
        daiBanLayout = (RelativeLayout) findViewById(R.id.rl_me);
        person_gridview = (GridView) findViewById(R.id.person_gridview);
        line = findViewById(R.id.line);
        rl_ge_ren.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        daiBanLayout.setOnClickListener(this);
        main_image.setOnClickListener(this);
        confirmBut.setOnClickListener(this);
        cancelBut.setOnClickListener(this);
        HomeIv = (ImageView) findViewById(R.id.iv_know);
        WorkIv = (ImageView) findViewById(R.id.iv_i_want_know);
        work = (TextView) findViewById(R.id.work);
        daiban = (TextView) findViewById(R.id.daiban);
        DaiBankIv = (ImageView) findViewById(R.id.iv_me);
        Geren = (ImageView) findViewById(R.id.iv_ge_ren);
        JudgeUI();
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // While open, the drawer is unlocked so the user can swipe it shut; closing locks
                // it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes personlist as it stood when the adapter was built, which is why
                // the choose-people handler replaces the list and the adapter together.
                PersonInfo personInfo = personlist.get(position);
                String id1 = personInfo.getId();
                // list holds selected grid positions and checked holds the matching user ids, and
                // both are updated together. On deselect, the tapped view is reset to the
                // unselected look here as well.
                if (list.contains(position)) {
                    // list.get(i) is unboxed for the comparison with the int position, so values
                    // are compared, not Integer objects.
                    for (int i = 0; i < list.size(); i++) {
                        if (position == list.get(i)) {
                            // remove(int) removes by index, which is why the loop first finds the
                            // index of the stored position instead of passing the position itself.
                            list.remove(i);
                            checked.remove(id1);
                            RelativeLayout rela = (RelativeLayout) view.findViewById(R.id.rela);
                            TextView item_lead_tv = (TextView) view.findViewById(R.id.item_lead_tv);
                            rela.setBackgroundResource(R.drawable.small_shape);
                            item_lead_tv.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                } else {
                    list.add(position);
                    checked.add(id1);
                }

                // Redraws the grid so a newly tapped item takes the selected look from getView;
                // the deselect branch has already reset its own view.
                leadadapter.notifyDataSetChanged();
            }
        }
        );
    }

    /**
     * Sets the work and to-do tab icons for the current role, then fills the badges: USER_01
     * counts unreviewed logs and pending reviews, USER_03 counts acceptance and follow-up items,
     * and any other role hides both badges. AuthUtil.ROLETYPE must be non-null, since equals is
     * called on it.
     */
    private void JudgeUI() {
        rOLETYPE = AuthUtil.ROLETYPE;
        if (rOLETYPE.equals("1") || rOLETYPE.equals("2")) {
            WorkIv.setImageResource(R.drawable.gongchengxunjian1);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
        } else if (rOLETYPE.equals("CONSTRACT_08")) {
            WorkIv.setImageResource(R.drawable.jiance);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
        } else {
            WorkIv.setImageResource(R.drawable.gongzuo1_05);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
        }
        if (AuthUtil.ROLETYPE.equals("USER_01")) {
            unMajordomoClickDaiBan();
            unMajordomoClickWork();
        } else if (AuthUtil.ROLETYPE.equals("USER_03")) {
            unSupervisionClickWork();
            unSupervisionClickDaiBan();
        } else {
            work.setVisibility(View.GONE);
            daiban.setVisibility(View.GONE);
        }
    }

    /**
     * Counts acceptance work for the supervising role, shows it on the work badge and returns the
     * list.
     */
    public List<Process> unSupervisionClickWork() {
        List<Process> jobs = new ArrayList<>();
        List<Process> allDuplicateList1 = DBStoreHelper.getInstance(this).getSuperYanShouProcessListNew(AuthUtil.PROID, AuthUtil.USERID, 3);
        if (allDuplicateList1 != null) {
            for (Process jobLiuCheng : allDuplicateList1) {
                // A type 3 process counts whenever its stage is not 5; every other process,
                // including a type 3 one at stage 5, counts only when getYsProcessStage names its
                // stage 待验收. Rows of type 3 at stage 2, type 3 at stage 5 not named 待验收, and type
                // 1 named 待验收 give a badge of 2.
                boolean isGongXu = jobLiuCheng.getProcessType() == 3;
                if (isGongXu && jobLiuCheng.getProcessStage() != 5) {
                    jobs.add(jobLiuCheng);
                } else if (CommonUtils.getYsProcessStage(jobLiuCheng.getProcessStage()).equals("待验收"))
                    jobs.add(jobLiuCheng);
            }
        }
        // A count of zero hides the badge rather than showing 0.
        if (jobs.size() < 1) {
            work.setVisibility(View.GONE);
        } else {
            work.setText(jobs.size() + "");
            work.setVisibility(View.VISIBLE);
        }
        return jobs;
    }


    /**
     * Process list updates and diary updates both recompute the role icons and badges through
     * initData.
     */
    public void onEvent(RecordEvent.UpdateProcessListEvent event) {
        initData();
    }

    public void onEvent(RecordEvent.UpdateSDiaryEvent event) {
        initData();//日志刷新数量
    }

    private void initData() {
        JudgeUI();
    }

    /**
     * Counts to-do items for the supervising role from two queries, follow-up and oversight, and
     * shows the total on the to-do badge; the lists are not merged, so a process returned by both
     * queries counts once per query.
     */
    public List<Process> unSupervisionClickDaiBan() {
        List<Process> jobs = new ArrayList<>();
        List<Process> followProcessList = DBStoreHelper.getInstance(this).getSuperFollowProcessListNew(AuthUtil.PROID, AuthUtil.USERID, 2);//复查
        if (followProcessList != null) {
            for (Process jobLiuCheng : followProcessList) {
                String sendState = CommonUtils.getProcessStageName(jobLiuCheng.getProcessStage());
                if (sendState.equals("待复查")) {
                    jobs.add(jobLiuCheng);
                }
            }
        }
        //督办
        List<Process> duBanProcessList = DBStoreHelper.getInstance(this).getSuperDuBanProcessListNew(AuthUtil.PROID, AuthUtil.USERID, 1);//督办
        if (duBanProcessList != null) {
            for (Process jobLiuCheng : duBanProcessList) {
                String sendState = CommonUtils.getProcessStageName(jobLiuCheng.getProcessStage());
                if (sendState.equals("待复查")) { // 复查
                    jobs.add(jobLiuCheng);
                } else {
                    // An oversight process not awaiting review counts only when its follow-up
                    // record exists, that record has send type "4", and its stage is named 待执行;
                    // with no record it is not counted.
                    ProcessRecord sycnProcessRecord = DBStoreHelper.getInstance(null).getFollowProcessRecord(jobLiuCheng.getId());
                    if (sycnProcessRecord != null && sycnProcessRecord.getSendType().equals("4")) {
                        if (sendState.equals("待执行")) {
                            jobs.add(jobLiuCheng);
                        }
                    }
                }
            }
        }
        if (jobs.size() < 1) {
            daiban.setVisibility(View.GONE);
        } else {
            daiban.setVisibility(View.VISIBLE);
            daiban.setText(jobs.size() + "");
        }
        return jobs;

    }

    /**
     * Counts to-do items for the USER_01 role: oversight processes awaiting review (待审阅) or, for
     * type 3 ones, rated 不合格, plus assigned inspections. Both kinds go into one list of Object, so
     * only the element types tell them apart.
     */
    public List<Object> unMajordomoClickDaiBan() {
        List<Object> jobs = new ArrayList<Object>();
        List<Process> allDuplicateList1 = DBStoreHelper.getInstance(this).getMajorDubanProcess(AuthUtil.PROID);
        if (null != allDuplicateList1) {
            for (Process dupProce : allDuplicateList1) {
                String sendState = CommonUtils.getProcessStageName(dupProce.getProcessStage());
                if (sendState.equals("待审阅")) {
                    jobs.add(dupProce);
                } else {
                    boolean isGongXu = dupProce.getProcessType() == 3;
                    if (isGongXu) {
                        String ysProcessStage = CommonUtils.getYsProcessStage(dupProce.getProcessStage());
                        if (ysProcessStage.equals("不合格")) {
                            jobs.add(dupProce);
                        }
                    }
                }
            }
        }
        List<InspectProcess> assignProcess = DBStoreHelper.getInstance(this).getAssignProcess(AuthUtil.PROID);
        if (assignProcess != null) {
            for (InspectProcess inspProcess : assignProcess) {
                String processId = inspProcess.getID();
                List<InspectUserItem> inspectUserItemsByProcessId = DBStoreHelper.getInstance(this).getInspectUserItemsByProcessId(processId);
                // An inspection counts once if any of its user items is in state "3"; the break
                // keeps it from being added again for later matching items. The item list is
                // iterated without a null check, so the query must return a list.
                for (InspectUserItem inspItem : inspectUserItemsByProcessId) {
                    if (inspItem.getInspectCurrentState().equals("3")) {
                        jobs.add(inspProcess);
                        break;
                    }
                }
            }
        }
        if (jobs.size() < 1) {
            daiban.setVisibility(View.GONE);
        } else {
            daiban.setVisibility(View.VISIBLE);
            daiban.setText(jobs.size() + "");
        }
        return jobs;
    }

    /**
     * Counts work diaries and work logs whose review state is 0 for the USER_01 role and shows
     * their sum on the work badge.
     */
    public List<Object> unMajordomoClickWork() {
        List<Object> jobs = new ArrayList<Object>();
        List<WorkDiary> workDiarys = DBStoreHelper.getInstance(this).getWorkDiaryByTime();
        if (workDiarys != null) {
            for (WorkDiary wk : workDiarys)
                if (wk.getReviewState() == 0) {
                    jobs.add(wk);
                }
        }
        List<WorkLog> workLogs = DBStoreHelper.getInstance(this).queryWorkLogByCondition(AuthUtil.PROID);
        if (workLogs != null) {
            for (WorkLog workLog : workLogs) {
                if (workLog.getReviewState() == 0) {
                    jobs.add(workLog);
                }
            }
        }

        if (jobs.size() < 1) {
            work.setVisibility(View.GONE);
        } else {
            work.setVisibility(View.VISIBLE);
            work.setText(jobs.size() + "");
        }
        return jobs;
    }

    /**
     * Adds the home fragment to content_layout and makes it currentFragment, reusing one made by
     * initUI; when isAdded() reports it already added, nothing changes, which matters because the
     * permission result for code 112 calls this again.
     */
    private void initTab() {
        //第一次启动时，默认选中第一个Tab
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (!homeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, homeFragment)
                    .commit();
            currentFragment = homeFragment;
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the four tabs, the drawer's confirm and cancel buttons and the image
        // button; cancel closes the drawer but keeps the current selection.
        switch (v.getId()) {
            case R.id.rl_ge_ren:
                clickTab4Layout();
                break;
            case R.id.rl_know:
                clickTab1Layout();
                break;
            case R.id.rl_want_know:
                clickTab2Layout();
                break;
            case R.id.rl_me:
                clickTab3Layout();
                break;
            case R.id.main_confirm_but:
                setConfirm();
                break;
            case R.id.main_cancel_but:
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.main_image:
                // From API 23, camera and fine location are runtime permissions: when both are
                // granted the photo series starts, otherwise only the missing ones are passed to
                // PermissionUtils to be requested.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean permissionCamera = CommonUtils.setPermission(this, Manifest.permission.CAMERA);
                    boolean permissionLocation = CommonUtils.setPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permissionCamera && permissionLocation) {
                        // -1 marks the first shot of a new series, which empties the held photos;
                        // see handleCameraLogic.
                        camera(-1);
                    } else {
                        //申请权限
                        List<String> permissions = new ArrayList<>();
                        if (!permissionCamera) {
                            permissions.add(Manifest.permission.CAMERA);
                        }
                        if (!permissionLocation) {
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                        String[] param = new String[permissions.size()];
                        permissions.toArray(param);
                        PermissionUtils.configPermission(this, param);
                    }
                } else {
                    camera(-1);
                }
                break;
        }
    }

    /**
     * Closes the drawer and posts the user ids selected in the grid to whoever handles
     * RefreshRecordCount.
     */
    private void setConfirm() {
        drawerLayout.closeDrawer(Gravity.END);
        EventBus.getDefault().post(new HomeEvent.RefreshRecordCount(checked));
    }

    /**
     * A full data refresh recomputes the role icons and both badges.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {
        JudgeUI();
    }

    /**
     * Asks the Tencent location service for one fresh fix before opening the camera. The handled
     * flag, a one-element array so the anonymous classes can change it, lets only the first of the
     * location callback and the 5000 ms timeout open the camera; the other returns early. With GPS
     * off, or if the request throws, the camera opens at once with no location.
     */
    private void camera(final int CAMERA_REQUEST_CODE) {
        //判断GPS是否正常启动
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps_enabled) { //定位已打开，开始定位拍照
            final boolean[] handled = {false};
            try {
                final Handler handler = new Handler(Looper.getMainLooper());
                final Runnable timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (handled[0]) {
                            return;
                        }
                        handled[0] = true;
                        handleCameraLogic(null, CAMERA_REQUEST_CODE);
                        Toast.makeText(getApplicationContext(), "定位超时，继续拍照。", Toast.LENGTH_LONG).show();
                    }
                };
                // Posted on the main looper, where the location callback also runs, so both run on
                // one thread and the handled check needs no locking.
                handler.postDelayed(timeoutRunnable, 5000);//超时回调
                TencentLocationManager manager = TencentLocationManager.getInstance(getApplicationContext());
                manager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                        // Removing the timeout first means a fix that arrives within 5000 ms
                        // cancels the fallback, while one arriving at 5001 ms finds handled
                        // already set and is dropped.
                        handler.removeCallbacks(timeoutRunnable);
                        if (handled[0]) {
                            return;
                        }
                        handled[0] = true;
                        handleCameraLogic(tencentLocation, CAMERA_REQUEST_CODE);

                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {


                    }


                }, Looper.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
                // Marks the request handled so that the timeout, already posted before the
                // failure, does nothing when it fires.
                handled[0] = true;
                handleCameraLogic(null, CAMERA_REQUEST_CODE);
                Toast.makeText(this,"定位请求失败，继续拍照。",Toast.LENGTH_LONG).show();
            }
        } else {
            handleCameraLogic(null, CAMERA_REQUEST_CODE);
            Toast.makeText(this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Single-fix path with no timeout: the camera opens only when the location callback fires, and
     * if the request throws, the error is only logged and no camera opens.
     */
    private void cameraOld(final int CAMERA_REQUEST_CODE) {
        //判断GPS是否正常启动
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps_enabled) { //定位已打开，开始定位拍照
            try {
                TencentLocationManager manager = TencentLocationManager.getInstance(getApplicationContext());
                manager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation location, int error, String reason) {
                        handleCameraLogic(location, CAMERA_REQUEST_CODE);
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
            handleCameraLogic(null, CAMERA_REQUEST_CODE);
            Toast.makeText(this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the fix for onActivityResult, then, if the camera permission is held, opens the
     * camera on a new file under FileUtil.PIC_DIR named by the current time in milliseconds, such
     * as 1500000000000.jpg.
     */
    private void handleCameraLogic(TencentLocation location, int CAMERA_REQUEST_CODE) {
        this.location = location;
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            String filePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
            this.mCameraFilePath = filePath;
            Intent openCameraIntent = CommonUtils.setCamera(this, filePath);
            // -1 starts a new series with request code 10001 and empties Bimp.tempSelectBitmap;
            // any other code, such as the 10001 used to continue a series, keeps the photos
            // already taken.
            if (CAMERA_REQUEST_CODE == -1) { //照片的添加的拍照
                startActivityForResult(openCameraIntent, 10001);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
            } else {
                startActivityForResult(openCameraIntent,CAMERA_REQUEST_CODE);
            }

        } else {
            Toast.makeText(this, "您没有授予拍照权限！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the home fragment with the home icon highlighted; the work icon still follows the role
     * exactly as in JudgeUI.
     */
    private void clickTab1Layout() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), homeFragment);
        if (rOLETYPE.equals("1") || rOLETYPE.equals("2")) {
            HomeIv.setImageResource(R.drawable.shouye2_03_03);
            WorkIv.setImageResource(R.drawable.gongchengxunjian1);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren1_09);
        } else if (rOLETYPE.equals("CONSTRACT_08")) {
            HomeIv.setImageResource(R.drawable.shouye2_03_03);
            WorkIv.setImageResource(R.drawable.jiance);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren1_09);
        } else {
            HomeIv.setImageResource(R.drawable.shouye2_03_03);
            WorkIv.setImageResource(R.drawable.gongzuo1_05);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren1_09);
        }
    }

    /**
     * Every role gets the same WorkFragment instance, created on first use; the role only picks
     * which highlighted work icon is shown.
     */
    private void clickTab2Layout() {
        if (AuthUtil.ROLETYPE.equals("2") || AuthUtil.ROLETYPE.equals("1")) {
            //工程巡检
            if (workFragment == null) {
                workFragment = new WorkFragment();
            }
            addOrShowFragment(getSupportFragmentManager().beginTransaction(), workFragment);
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.gongchengxunjian);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren1_09);

        } else if ("CONSTRACT_08".equals(rOLETYPE)) {
            //监测
            if (workFragment == null) {
                workFragment = new WorkFragment();
            }
            addOrShowFragment(getSupportFragmentManager().beginTransaction(), workFragment);
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.jiance1);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren1_09);

        } else {
            //工作
            if (workFragment == null) {
                workFragment = new WorkFragment();
            }
            addOrShowFragment(getSupportFragmentManager().beginTransaction(), workFragment);
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.gongzuo2_05);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren1_09);
        }
    }

    /**
     * Shows the to-do fragment, created on first use, with the to-do icon highlighted.
     */
    private void clickTab3Layout() {
        if (daiBanFragment == null) {
            daiBanFragment = new DaiBanFragment();
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), daiBanFragment);
        if (rOLETYPE.equals("1") || rOLETYPE.equals("2")) {
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.gongchengxunjian1);
            DaiBankIv.setImageResource(R.drawable.daiban2_07);
            Geren.setImageResource(R.drawable.geren1_09);
        } else if (rOLETYPE.equals("CONSTRACT_08")) {
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.jiance);
            DaiBankIv.setImageResource(R.drawable.daiban2_07);
            Geren.setImageResource(R.drawable.geren1_09);
        } else {
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.gongzuo1_05);
            DaiBankIv.setImageResource(R.drawable.daiban2_07);
            Geren.setImageResource(R.drawable.geren1_09);
        }
    }

    /**
     * Shows the personal fragment, which initUI may already have created when the activity was
     * launched with "int" set to 1.
     */
    private void clickTab4Layout() {
        if (ger_en == null) {
            ger_en = new OwnFragment();
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), ger_en);
        if (rOLETYPE.equals("1") || rOLETYPE.equals("2")) {
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.gongchengxunjian1);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren2_09);
        } else if (rOLETYPE.equals("CONSTRACT_08")) {
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.jiance);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren2_09);
        } else {
            HomeIv.setImageResource(R.drawable.shouye1_03);
            WorkIv.setImageResource(R.drawable.gongzuo1_05);
            DaiBankIv.setImageResource(R.drawable.daiban1_07);
            Geren.setImageResource(R.drawable.geren2_09);
        }
    }

    /**
     * 添加或者显示 fragment
     *
     * @param transaction
     * @param fragment
     */
    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        // Tapping the tab already shown does nothing, so no transaction is committed and the
        // fragment is not hidden or added again.
        if (currentFragment == fragment)
            return;

        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            // The previous fragment is hidden, not removed, so each tab keeps its state and views
            // while another one is shown.
            transaction.hide(currentFragment)
                    .add(R.id.content_layout, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code for the photo series, used for both the first shot and each
        // repeat.
        if (requestCode == 10001) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    //使用android自带相机的时候使用下面的方法
                    mCameraFilePath = BitmapUtils.getThumbnailFile(MainActivity.this, location, mCameraFilePath, 1000).file.toString();
                    String name = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                    EventBus.getDefault().post(new HomeEvent.RefreshIamgeCount());
                    // An empty name is turned into an exception so that the shared catch shows the
                    // save-failure toast.
                    if (!TextUtils.isEmpty(name)) {
                        ImageItem item = new ImageItem();
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/" + name).getAbsolutePath();
                        item.isExists = false;
                        item.imageId = Utils.getUUID();
                        Bimp.tempSelectBitmap.add(item);
                        // The camera reopens until nine photos are held: after the eighth save the
                        // size is 8 and the camera opens again, after the ninth it is 9 and the
                        // album opens with INTENT_TYPE 1. The repeat passes 10001 rather than -1,
                        // so the held photos are kept.
                        if (Bimp.tempSelectBitmap.size() < 9) { //不足九张时继续拍照
                            camera(10001);
                        } else {
                            Intent goAlbum = new Intent(this, AlbumActivity.class);
                            goAlbum.putExtra("INTENT_TYPE", 1);
                            startActivity(goAlbum);
                        }
                    } else {
                        throw new Exception("保存失败");
                    }
                } else {
                    // Cancelling the camera ends the series: USER_01 and USER_03 go on to the
                    // album with the photos held so far, while other roles stay on this screen. A
                    // switch on a null role throws, and the catch turns that into the save-failure
                    // toast.
                    int albumCode = 1;
                    switch (AuthUtil.ROLETYPE) {
                        case "USER_01":
                        case "USER_03":
                            Intent goAlbum = new Intent(this, AlbumActivity.class);
                            goAlbum.putExtra("INTENT_TYPE", albumCode);
                            startActivity(goAlbum);
                    }

                }
            } catch (Exception e) {
                Toast.makeText(this, "保存图片失败,请打开读写SD卡权限", Toast.LENGTH_SHORT).show();
            }
        }
        // Passed on for every request code, so results meant for the fragments still reach them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the work fragment is in its nested mode, back goes to it, and the tabs come back
        // only when add() returns true.
        if (flag) {
            WorkFragment defence = (WorkFragment) this.workFragment;
            boolean isReturn = defence.add();
            if (isReturn) {
                visibleOrgone(false);
                this.flag = false;
            }

        } else {
            // Exit needs two presses within 2000 ms: a press at 10,000 ms then one at 11,500 ms
            // exits, while a second press at 12,100 ms only shows the hint again and restarts the
            // window.
            if (System.currentTimeMillis() - currentTime >= 2000) {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                currentTime = System.currentTimeMillis();

            } else {
                super.onBackPressed();
                // After the activity's own back handling, AppManager is asked to close the whole
                // app.
                AppManager.getInstance().exitApp();
            }
        }
    }

    /**
     * Type 0 opens the people drawer and rebuilds its grid from the project's users, grouped by
     * user type in a fixed order of seven groups; other types are ignored.
     */
    public void onEvent(ChoicePeopleEvent.ChoicePeopleClickEvent event) {
        if (event != null && event.type == 0) {
            drawerLayout.openDrawer(Gravity.END);
            projectUserAll = DBStoreHelper.getInstance(this).getprojectId(AuthUtil.PROID);
            List<PersonInfo> personInfoList1 = new ArrayList<PersonInfo>();
            List<PersonInfo> personInfoList2 = new ArrayList<PersonInfo>();
            List<PersonInfo> personInfoList3 = new ArrayList<PersonInfo>();
            List<PersonInfo> personInfoList4 = new ArrayList<PersonInfo>();
            List<PersonInfo> personInfoList5 = new ArrayList<PersonInfo>();
            List<PersonInfo> personInfoList6 = new ArrayList<PersonInfo>();
            List<PersonInfo> personInfoList7 = new ArrayList<PersonInfo>();
            // Before reading entry i, the inner loops remove the entry at j whenever a later entry
            // k has the same user id, shrinking projectUserAll in place; the outer bound is read
            // again from size() on each pass.
            for (int i = 0; i < projectUserAll.size(); i++) {
                for (int j = 0; j < projectUserAll.size() - 1; j++) {
                    for (int k = projectUserAll.size() - 1; k > j; k--) {
                        if (projectUserAll.get(j).getUserId().equals(projectUserAll.get(k).getUserId())) {
                            projectUserAll.remove(j);
                        }
                    }
                }
                ProjectUser projectUser = projectUserAll.get(i);
                // User types map to groups in this order: USER_01, USER_03, CONSTRACT_01, USER_02,
                // USER_04 or 05, BUILD_01 or 02, and CONSTRACT_02 to 08; a user of any other type
                // is left out of the grid.
                if ("USER_01".equals(projectUser.getUserType())) {

                    String realNameByUserId = DBStoreHelper.getInstance(this).getRealNameByUserId(projectUser.getUserId());
                    String userId = projectUser.getUserId();
                    personInfoList1.add(new PersonInfo(realNameByUserId, userId));
                } else if ("USER_03".equals(projectUser.getUserType())) {
                    String realNameByUserId = DBStoreHelper.getInstance(this).getRealNameByUserId(projectUser.getUserId());
                    String userId = projectUser.getUserId();
                    personInfoList2.add(new PersonInfo(realNameByUserId, userId));

                } else if ("CONSTRACT_01".equals(projectUser.getUserType())) {
                    String realNameByUserId = DBStoreHelper.getInstance(this).getRealNameByUserId(projectUser.getUserId());
                    String userId = projectUser.getUserId();
                    personInfoList3.add(new PersonInfo(realNameByUserId, userId));

                } else if ("USER_02".equals(projectUser.getUserType())) {
                    String realNameByUserId = DBStoreHelper.getInstance(this).getRealNameByUserId(projectUser.getUserId());
                    String userId = projectUser.getUserId();
                    personInfoList4.add(new PersonInfo(realNameByUserId, userId));

                } else if ("USER_04".equals(projectUser.getUserType()) || "USER_05".equals(projectUser.getUserType())) {
                    String realNameByUserId = DBStoreHelper.getInstance(this).getRealNameByUserId(projectUser.getUserId());
                    String userId = projectUser.getUserId();
                    personInfoList5.add(new PersonInfo(realNameByUserId, userId));

                } else if (("BUILD_01".equals(projectUser.getUserType()) || "BUILD_02".equals(projectUser.getUserType()))) {
                    String realNameByUserId = DBStoreHelper.getInstance(this).getRealNameByUserId(projectUser.getUserId());
                    String userId = projectUser.getUserId();
                    personInfoList6.add(new PersonInfo(realNameByUserId, userId));

                } else if ("CONSTRACT_02".equals(projectUser.getUserType()) ||
                        "CONSTRACT_03".equals(projectUser.getUserType()) ||
                        "CONSTRACT_04".equals(projectUser.getUserType()) ||
                        "CONSTRACT_05".equals(projectUser.getUserType()) ||
                        "CONSTRACT_06".equals(projectUser.getUserType()) ||
                        "CONSTRACT_07".equals(projectUser.getUserType()) ||
                        "CONSTRACT_08".equals(projectUser.getUserType())) {
                    String realNameByUserId = DBStoreHelper.getInstance(this).getRealNameByUserId(projectUser.getUserId());
                    String userId = projectUser.getUserId();
                    personInfoList7.add(new PersonInfo(realNameByUserId, userId));
                }
            }
            // The groups are joined in that order before the list is collapsed by display name
            // below.
            personlist.clear();
            if (personInfoList1.size() > 0) {
                personlist.addAll(personInfoList1);
            }
            if (personInfoList2.size() > 0) {
                personlist.addAll(personInfoList2);
            }
            if (personInfoList3.size() > 0) {
                personlist.addAll(personInfoList3);
            }
            if (personInfoList4.size() > 0) {
                personlist.addAll(personInfoList4);
            }
            if (personInfoList5.size() > 0) {
                personlist.addAll(personInfoList5);
            }
            if (personInfoList6.size() > 0) {
                personlist.addAll(personInfoList6);
            }
            if (personInfoList7.size() > 0) {
                personlist.addAll(personInfoList7);
            }
            // Keyed by display name, so two users with the same name keep only the later one;
            // HashMap order is unspecified, so the grid's final order need not follow the group
            // order.
            Map<String, PersonInfo> map = new HashMap<>();
            if (personlist.size() > 0) {
                for (PersonInfo info : personlist) {
                    map.put(info.getName(), info);
                }
            }
            // With no people at all, personlist stays as the cleared list and the grid shows
            // nothing.
            if (map.size() > 0) {
                personlist = new ArrayList<>();
                for (String key : map.keySet()) {
                    PersonInfo personInfo = map.get(key);
                    personlist.add(personInfo);
                }
            }
            // The new adapter reads the rebuilt personlist; list and checked are not cleared here,
            // so positions selected earlier still mark whatever items now sit at those positions.
            leadadapter = new personAdapter();
            person_gridview.setAdapter(leadadapter);
        }
    }




    /**
     * Adapter over personlist for the drawer grid; getView paints an item as selected when its
     * position is in list.
     */
    class personAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return personlist.size();
        }

        @Override
        public Object getItem(int position) {
            return personlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows keep their holder in the tag, so findViewById runs only when a row is first
            // inflated, not each time it is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.lead_item, null);
                holder.holderText = (TextView) convertView.findViewById(R.id.item_lead_tv);
                holder.holderRelat = (RelativeLayout) convertView.findViewById(R.id.rela);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.holderText.setText(personlist.get(position).getName());
            // Each row is reset to the unselected look first, because a recycled row may still
            // carry the selected look from another position.
            holder.holderRelat.setBackgroundResource(R.drawable.small_shape);
            holder.holderText.setTextColor(Color.parseColor("#000000"));
            for (int i = 0; i < list.size(); i++) {

                if (position == list.get(i)) {
                    holder.holderRelat.setBackgroundResource(R.drawable.person_select);
                    holder.holderText.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout holderRelat;
            TextView holderText;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 321, a grant on the first result sends the camera and location pair,
        // after PermissionUtils.filterGrantedPermissions, to be requested again; then the camera
        // opens only when both are held, and otherwise a toast says photos need those permissions.
        if (requestCode == 321) {
            ArrayList<String> permissions1 = new ArrayList<>();
            permissions1.add(Manifest.permission.CAMERA);
            permissions1.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.reqPermissions(this, null, PermissionUtils.filterGrantedPermissions(this, permissions1), 321);
            }
            boolean permissionCamera = CommonUtils.setPermission(this, Manifest.permission.CAMERA);
            boolean permissionLocation = CommonUtils.setPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCamera && permissionLocation) {
                camera(-1);
            } else {
                Toast.makeText(this, "没有获取拍照或位置权限，无法拍照，请在设置中授予权限", Toast.LENGTH_LONG).show();
            }
            return;
        } else if (requestCode == 112) {
            // For request code 112, the home tab is shown whatever the outcome, and a toast warns
            // when any requested permission is still not granted; an empty permission array counts
            // as all granted.
            boolean initTab = true;
            for (String s : permissions) {
                if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    initTab = false;
                    break;
                }
            }

            initTab();
            if (!initTab) {
                Toast.makeText(this, "没有获取相应权限，将造成某些功能异常，请在设置中授予权限", Toast.LENGTH_LONG).show();
            }
            return;
        }
    }
}
