/*
 * Robolectric tests drive the app through the personal tab of a logged-in user against a local
 * test server, covering logout, password change, project details, the about QR code, head photo
 * upload, sync settings, timed sync and pull-to-refresh. Each test builds an AppDriver logged in
 * through TestServer, taps views by their id names, and then checks toasts, the screen held in
 * app.current, the local database and the JSON files the server keeps under its data directory.
 * Network loss is simulated by clearing the shadow ConnectivityManager's active network and then
 * restoring the saved one.
 */
package com.bratenor.nsc1.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.model.Constant.LocalModifyState;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.db.model.Constant.LoginState;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.activity.personal.AboutUsActivity;
import com.bratenor.nsc1.ui.activity.personal.ModifyPwdActivity;
import com.bratenor.nsc1.ui.activity.personal.PersonalInfoActivity;
import com.bratenor.nsc1.ui.activity.setting.SettingActivity;
import com.bratenor.nsc1.service.SettingService;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.ui.activity.personal.ProjectInfoActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.NscServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

/** Personal pages, settings and sync, from the 个人 tab of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    @Before
    public void freshStore() throws Exception {
        // Reuses the store reset from the login tests so that each test starts from an empty local
        // store rather than one left by an earlier test.
        GettingInJobsTest.resetStore();
    }

    @After
    public void stopServer() {
        // Runs after every test, including the timed sync test that stops and restarts the server
        // itself, so no server outlives its test.
        TestServer.stop();
    }

    private static String serverFile(String name) throws Exception {
        File f = new File(TestServer.dataDir, name);
        // A missing file reads as an empty string, so a contains check on it is false rather than
        // an exception; the logout test relies on this once the session entry is gone.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    private static void logOut(AppDriver app) throws Exception {
        // Opens the personal tab and taps its logout button, then waits until the driver's current
        // screen is the login activity.
        app.tap("rl_ge_ren").tap("tab4_button");
        app.settleUntil(() -> app.current instanceof LoginActivity, 10000);
    }

    @Test
    public void logoutTellsTheServerAndReturnsToLogin() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        assertTrue(serverFile("sessions.json").contains("\"jianli\""));
        // The active network is saved before it is cleared so that it can be put back later in the
        // test.
        ConnectivityManager cm = (ConnectivityManager) app.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the logout tap is refused with the disconnected toast, and the
        // home screen stays current.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.tap("rl_ge_ren").tap("tab4_button");
        assertEquals("网络连接断开,请打开网络...", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof MainActivity);
        shadowOf(cm).setActiveNetworkInfo(network);
        logOut(app);
        assertEquals("退出成功!", ShadowToast.getTextOfLatestToast());
        // Logout is checked in three places: the login state stored locally, the server's session
        // file and the user name prefilled on the login screen.
        assertEquals(LoginState.LOGOUT, DBBusinessHelper.getInstance(app.current).getUserLoginInfo("jianli").getLoginState());
        assertFalse(serverFile("sessions.json").contains("\"jianli\""));
        assertEquals("jianli", app.text("login_edit_name"));
    }

    private static String changePassword(AppDriver app, String old, String fresh, String again) throws Exception {
        // Fills the old, new and repeated password fields in that order, then taps done; the
        // result is read from the latest toast because each outcome only shows a message.
        app.type("password_et", old).type("password_edit_new_word", fresh).type("password_edit_yes_word", again).tap("topbar_done");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        // The home screen is kept here because the password screen stays current after the
        // changes, and logOut needs the tabs of the home screen.
        MainActivity main = (MainActivity) app.current;
        app.tap("rl_ge_ren").tap("tab4_relative2").tap("personal_mi_ma");
        assertEquals(ModifyPwdActivity.class, app.current.getClass());
        // The four attempts check wrong old password, mismatched repeats, a three-letter password
        // that fails the 6 to 20 length rule, and finally a valid change.
        assertEquals("原密码错误,请重新输入...", changePassword(app, "111111", "abc12345", "abc12345"));
        assertEquals("您输入的俩次新密码不相同", changePassword(app, "123456", "abc12345", "abc12346"));
        assertEquals("密码长度不能小于6为或大于20位", changePassword(app, "123456", "abc", "abc"));
        assertEquals("修改密码成功!", changePassword(app, "123456", "abc12345", "abc12345"));
        assertTrue(serverFile("tables/User.json").contains("abc12345"));
        app.current = main;
        logOut(app);
        // The toast count is taken before the login attempt, so the wait ends on a new toast and
        // not on the logout toast that is already showing.
        int toasts = ShadowToast.shownToastCount();
        // Taps box2 and then logs in again with the old password, which the server must now
        // refuse.
        app.tap("box2").type("login_edit_work", "123456").tap("login_btn");
        app.settleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        assertEquals("登录失败，请检查您的用户名或者密码是否正确", ShadowToast.getTextOfLatestToast());
        app.type("login_edit_work", "abc12345").tap("login_btn");
        app.settleUntil(() -> app.current instanceof MainActivity, 20000);
        assertTrue(app.current instanceof MainActivity);
    }

    /** A text of the first row of a list on screen, as its adapter draws it. */
    private static String firstRow(AppDriver app, String listId, int textId) {
        ListView list = (ListView) app.find(listId);
        // Asks the adapter for row 0 with no recycled view, so the row is built and bound even if
        // the ListView has not laid out any children.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void projectInformationShowsUnitsPeopleAndServicePeriod() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        app.tap("rl_ge_ren").tap("tab4_relative1");
        assertEquals(ProjectInfoActivity.class, app.current.getClass());
        assertEquals("望京科技园二期综合楼工程", app.text("project_basic_info_text_name"));
        assertEquals("王建国", app.text("project_basic_info_text_majordomo"));
        assertEquals("李明", app.text("project_basic_info_text_supervisor"));
        assertEquals("2027-12-30", firstRow(app, "pro_basic_list", R.id.project_basic_info_text_serviceTime));
        // The expected count uses integer division of the millisecond gap by 86400000; for
        // example, a gap of 1.5 days gives 1, shown as 1 day remaining, and a gap of zero or less
        // gives the expired label.
        long days = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2027-12-30 00:00:00").getTime() - System.currentTimeMillis()) / 86400000L;
        assertEquals(days > 0 ? "剩余" + days + "天" : "已到期", firstRow(app, "pro_basic_list", R.id.project_basic_info_text_surplusTime));
        ViewPager pager = (ViewPager) app.find("view_pager");
        // Pages are switched without smooth scrolling, and the short settle gives each page's list
        // time to fill before its first row is read.
        pager.setCurrentItem(1, false);
        app.settle(300);
        assertEquals("北京望京置业发展有限公司", firstRow(app, "project_list", R.id.unit_name_tv));
        pager.setCurrentItem(2, false);
        app.settle(300);
        assertEquals("中建华北建设集团有限公司", firstRow(app, "construct_list", R.id.construct_unit_name_tv));
        pager.setCurrentItem(3, false);
        app.settle(300);
        assertEquals("北京市建设工程质量第三检测所", firstRow(app, "unit_list", R.id.check_unit_name_tv));
    }

    /**
     * Native graphics mode is needed so that the bitmap holds real pixels that ZXing can decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutShowsTheDownloadQrCodeOfTheServerInUse() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        app.tap("rl_ge_ren").tap("AboutUs");
        assertEquals(AboutUsActivity.class, app.current.getClass());
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.find("about_iv")).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the bitmap's ARGB pixels row by row, with the stride equal to the width, into the
        // array that RGBLuminanceSource expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The expected URL carries the driver's port, so the QR code must be built from the server
        // address currently in use rather than from a fixed host.
        assertEquals("http://127.0.0.1:" + app.port + "/weixin/weixinTip.html", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void personalInformationAndANewHeadPhoto() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        app.tap("rl_ge_ren").tap("tab4_relative2");
        assertEquals(PersonalInfoActivity.class, app.current.getClass());
        assertEquals("李明", app.text("personal_info_name"));
        assertEquals("男", app.text("personal_text_xing_bie"));
        assertEquals("北京华建工程监理有限公司", app.text("unit_tv"));
        assertEquals("监理人员", app.text("duty_tv"));
        ConnectivityManager cm = (ConnectivityManager) app.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without a network the head photo tap stops at a no-network toast and opens no picker.
        app.tap("personal_tou_xiang");
        assertEquals("当前暂无网络,请稍后重试!", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // External storage is marked mounted before the second tap, the state in which the pick
        // flow is expected to start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.tap("personal_tou_xiang");
        ShadowActivity screen = shadowOf(app.current);
        // Each call takes the next intent started for a result, so the pick intent and then the
        // crop intent are read in the order the app starts them.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker with a media content URI, as if an image had been chosen, and this
        // makes the screen start the crop step.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap head = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        head.eraseColor(Color.BLUE);
        // The crop result returns the bitmap under the "data" extra, which triggers the upload
        // that the toast wait below observes.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
        int toasts = ShadowToast.shownToastCount();
        app.settleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // The photo must be stored both by the server under heads and in the app's local file
        // directory, each named after the user id.
        assertTrue(new File(TestServer.dataDir, "heads/user02.jpg").length() > 0);
        assertTrue(new File(FileUtil.FILE_DIR_PATH + "user02.jpg").length() > 0);
        // Bitmap does not override equals, so this asserts that the image view shows the very
        // bitmap returned by the crop.
        assertEquals(head, ((BitmapDrawable) ((ImageView) app.find("personal_image_touxaing")).getDrawable()).getBitmap());
    }

    @Test
    public void settingsTurnTimedSyncOnAndOffAndWipeTheLocalData() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        MainActivity main = (MainActivity) app.current;
        app.tap("rl_ge_ren").tap("tab4_relative6");
        assertEquals(SettingActivity.class, app.current.getClass());
        assertEquals("60", app.text("et_frequency"));
        SettingService service = Robolectric.buildService(SettingService.class).create().get();
        // Registers a real SettingService binder for that component, so a bindService call from
        // the home screen connects to this service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, SettingService.class), service.new MyBinder());
        app.tap("checkbox");
        assertEquals(View.VISIBLE, app.find("linear").getVisibility());
        app.type("et_frequency", "2000");
        // Entries above 1440 are clamped, so typing 2000 reads back as 1440.
        assertEquals("1440", app.text("et_frequency"));
        app.type("et_frequency", "0");
        assertEquals("请不要输入0!", ShadowToast.getTextOfLatestToast());
        app.tap("topbar_done");
        // After the rejected 0, tapping done reports that no value has been entered.
        assertEquals("请填写分值!", ShadowToast.getTextOfLatestToast());
        app.type("et_frequency", "30").tap("topbar_done");
        assertEquals("同步开启!", ShadowToast.getTextOfLatestToast());
        // Sync settings are kept in a preferences file named after the user id, with "state" as
        // the on or off flag and "data" as the interval string.
        SharedPreferences prefs = main.getSharedPreferences("user02", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("state", false));
        assertEquals("30", prefs.getString("data", ""));
        assertTrue(MainActivity.flag1);
        // Turning sync on must also set MainActivity.flag1 and bind the home screen's connection
        // to the service.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(main.conn));
        // The driver is pointed back at the home screen so the settings can be opened again from
        // the personal tab.
        app.current = main;
        // A second tap on the checkbox unticks it, so done now turns sync off.
        app.tap("tab4_relative6").tap("checkbox").tap("topbar_done");
        assertEquals("同步关闭!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("state", true));
        assertFalse(MainActivity.flag1);
        app.current = main;
        app.tap("tab4_relative6").tap("tv_clean");
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("清除后未同步的数据将被清除,您确定要执行清除吗?", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Confirming the warning wipes the local projects and the saved login and sends the user
        // to the login screen, which the checks below verify.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle(300);
        assertTrue(app.current instanceof LoginActivity);
        assertTrue(DBStoreHelper.getInstance(main).getProjectAll().isEmpty());
        assertEquals(null, DBBusinessHelper.getInstance(main).getUserLoginInfo("jianli"));
    }

    /**
     * The timed sync loop that the settings start, until the home screen says how a sync ended (the
     * loop sleeps its interval on the app's clock, so it goes on passing until flag1 is cleared).
     */
    private static void timedSyncPass(AppDriver app, MainActivity main, String result) throws Exception {
        // Binding a newly built service is what starts the loop; the wait then passes app time
        // until the expected result toast shows.
        Robolectric.buildService(SettingService.class).create().get().onBind(new Intent(main, SettingService.class));
        app.settleUntil(() -> result.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    @Test
    public void timedSyncUploadsARecordSavedOfflineAndKeepsItPendingWhileTheServerIsAway() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        MainActivity main = (MainActivity) app.current;
        DBStoreHelper db = DBStoreHelper.getInstance(main);
        WorkRecord record = new WorkRecord("wr-offline-1");
        record.setProId("pro01");
        record.setRecordUser("user02");
        record.setRecordType("RECORD_01");
        record.setRecordTitle("四层顶板巡视");
        record.setRecordontent("四层顶板模板支设巡视");
        record.setCreateTime(Utils.getCurrentDateStr());
        record.setLocalModifyState(LocalModifyState.ADD);
        db.saveWorkRecord(record);
        // A one-unit interval together with state true and flag1 set lets the loop run and repeat
        // within the wait limit.
        main.getSharedPreferences("user02", Context.MODE_PRIVATE).edit().putBoolean("state", true).putString("data", "1").commit();
        MainActivity.flag1 = true;
        try {
            // With the server stopped the upload fails, so the record must keep its ADD state and
            // the user02UP flag must mark an upload as pending.
            TestServer.stop();
            timedSyncPass(app, main, "巡视工作记录上传失败,请重新同步！");
            assertEquals(LocalModifyState.ADD, db.getWorkRecord("wr-offline-1").getLocalModifyState());
            assertTrue((Boolean) SharedPreferencesUtils.getData(main, "user02UP", false));
            assertEquals("巡视工作记录上传失败,请重新同步！", ShadowToast.getTextOfLatestToast());
            // The server is restarted on the same port and data directory, so the app's server
            // address still works and the pending record can be uploaded.
            TestServer.server = NscServer.start(app.port, TestServer.dataDir);
            timedSyncPass(app, main, "同步成功");
            assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Clearing flag1 in finally stops the sleeping sync loop even when an assertion above
            // fails.
            MainActivity.flag1 = false;
        }
        // Synced: cleared by the upload, or marked by the download that the result toast sets off.
        assertTrue(java.util.Arrays.asList("", "DOWNLOADED").contains(db.getWorkRecord("wr-offline-1").getLocalModifyState()));
        // The record must also reach the server's WorkRecord table, not only change its state
        // locally.
        assertTrue(serverFile("tables/WorkRecord.json").contains("wr-offline-1"));
    }

    @Test
    public void pullingTheRecordListDownloadsTheServersChanges() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianli", "123456");
        MainActivity main = (MainActivity) app.current;
        // A record entered on the PC side while the phone is logged in.
        TestServer.editTable("WorkRecord", rows -> rows.add(TestServer.serverRecord("wr-pc-1", "PC端补录")));
        app.tap("rl_want_know").tap("tab_two_btn");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) app.find("swipeRefreshLayoyut");
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called directly; a renamed field would
        // break this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        DBStoreHelper db = DBStoreHelper.getInstance(main);
        // The refresh downloads in the background, so the test waits until the record entered on
        // the server is found in the local store.
        app.settleUntil(() -> db.getWorkRecord("wr-pc-1") != null, 10000);
        assertEquals("PC端补录", db.getWorkRecord("wr-pc-1").getRecordTitle());
    }
}
