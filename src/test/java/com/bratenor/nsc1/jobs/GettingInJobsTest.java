/*
 * Drives the app's first-use paths through AppDriver against a local TestServer: the consent
 * dialog's links, adding and choosing server addresses, the trial request form, login with role
 * choice, the first data download, resuming a saved session and switching project. Each test
 * starts from an empty local store, because resetStore clears the static helpers before it runs,
 * and the server is stopped after it. Several tests share a path: atLogin records consent,
 * addServer saves a working address and login polls for the result. Results are read from toasts,
 * from the screen in app.current and from the DBStoreHelper and DBBusinessHelper stores.
 */
package com.bratenor.nsc1.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.PrivacyProtocolsActivity;
import com.bratenor.nsc1.ui.activity.UserProtocolsActivity;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Constant.LoginState;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.ui.activity.home.ProjectSelectedListActivity;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.ui.activity.more_ip.MoreIpList;
import com.bratenor.nsc1.ui.activity.more_ip.SetIpActivity;
import com.bratenor.nsc1.ui.activity.splash.StartPageActivity;
import com.bratenor.nsc1.ui.activity.tryout.ApplyTryOutActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Getting in: consent links, server address, trial request, login, resume, first download. */
@RunWith(RobolectricTestRunner.class)
public class GettingInJobsTest {

    /** Each test starts on an empty local store (the store helpers are kept in statics). */
    @Before
    public void freshStore() throws Exception {
        // Runs before every test, so no test sees rows or preferences left by the one before.
        resetStore();
    }

    /**
     * Reaches the private static fields by reflection; if a field is renamed, getDeclaredField
     * throws NoSuchFieldException and every test fails in setup.
     */
    public static void resetStore() throws Exception {
        // Both store helper classes are handled the same way: the field named dbHelper is set to
        // null on the class itself, which is why the object passed to set is null.
        for (Class<?> c : new Class<?>[] {DBStoreHelper.class, DBBusinessHelper.class}) {
            Field f = c.getDeclaredField("dbHelper");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The preferences cache is cleared too, so a value saved by an earlier test (such as MYIP)
        // is not read back through the old object.
        Field prefs = SharedPreferencesUtils.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /**
     * The server started by AppDriver.withServer is stopped even when an assertion fails, so the
     * next test can start its own.
     */
    @After
    public void stopServer() {
        // Tests that build their driver without a server still call this.
        TestServer.stop();
    }

    /** Clicks the n-th link of the consent dialog's text and waits until the screen shows the text expected. */
    private static void consentLink(AppDriver app, int n, String expected) throws Exception {
        // The consent text is read from tv_content on the screen the driver is on; the cast fails
        // if that text carries no spans.
        Spanned text = (Spanned) ((TextView) app.find("tv_content")).getText();
        // Collects every clickable span over the whole text; n indexes this array as getSpans
        // returns it, with 0 used for the agreement and 1 for the policy below.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calls the span's onClick directly, since a tap on the TextView would need coordinates
        // inside the link.
        links[n].onClick(app.find("tv_content"));
        app.settle(300);
        // Waits up to 10 s for the protocol text, because it may come from the server and arrive
        // after the screen opens.
        app.settleUntil(() -> shown(app).startsWith(expected), 10000);
    }

    /** The protocol screen's text (it opens over the consent dialog, which stays). */
    private static String shown(AppDriver app) {
        // Reads R.id.protocols_content from app.current, so it only works once the link has moved
        // the driver onto the protocol screen.
        return ((TextView) app.current.findViewById(R.id.protocols_content)).getText().toString();
    }

    @Test
    public void consentLinksShowTheAgreementAndThePolicyTheServerServes() throws Exception {
        // The server is running in both halves, but only the second half points the app at it.
        AppDriver app = AppDriver.withServer();
        // A first launch: no server address is set yet, so the texts shipped with the app show.
        String agreement = RuntimeEnvironment.getApplication().getString(R.string.user_agreement);
        // Each reopening of the start page waits 3.5 s before the dialog's link is clicked.
        app.open(StartPageActivity.class).settle(3500);
        consentLink(app, 0, agreement);
        // The whole screen text must equal the bundled string, not only start with it.
        assertEquals(agreement, shown(app));
        // The server address of an earlier session is in use; the consent is still to give.
        SharedPreferencesUtils.SaveData(RuntimeEnvironment.getApplication(), "MYIP", "http://127.0.0.1:" + app.port + "/");
        app.open(StartPageActivity.class).settle(3500);
        // From here the expected prefix is the served text's heading, so waiting ends only when
        // the server's page has loaded.
        consentLink(app, 0, "用户协议");
        assertEquals(UserProtocolsActivity.class, app.current.getClass());
        // The served text has a heading line, a blank line and then its update-date line.
        assertTrue(shown(app).startsWith("用户协议\n\n更新日期"));
        app.open(StartPageActivity.class).settle(3500);
        consentLink(app, 1, "隐私政策");
        assertEquals(PrivacyProtocolsActivity.class, app.current.getClass());
        assertTrue(shown(app).startsWith("隐私政策\n\n更新日期"));
    }

    /** The login screen of a user who gave consent. */
    private static AppDriver atLogin(AppDriver app) throws Exception {
        // Writes 1 under the key count in the preferences file count, which is how these tests
        // record that consent was given; commit writes it synchronously, before the login screen
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE)
                .edit().putInt("count", 1).commit();
        return app.open(LoginActivity.class);
    }

    @Test
    public void serverAddressIsCheckedAndSavedAsTheOneInUse() throws Exception {
        // No server address exists yet in this test, so the setting link followed by iv_set leads
        // straight to SetIpActivity.
        AppDriver app = atLogin(AppDriver.withServer());
        app.tap("tv_setting").tap("iv_set");
        assertEquals(SetIpActivity.class, app.current.getClass());
        app.type("ip", "http://127.0.0.1").type("port", String.valueOf(app.port)).tap("save");
        assertEquals("请输入正确的Ip地址", ShadowToast.getTextOfLatestToast());
        // The socket binds port 0, so the system picks a free port; try-with-resources closes it
        // at once, leaving a port where nothing listens and any connection is refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The bare address form passes the input check, so this case reaches the connection step
        // and fails there.
        app.type("ip", "127.0.0.1").type("port", String.valueOf(closed)).tap("save");
        app.settle(1500);
        assertEquals("添加/修改IP地址失败", ShadowToast.getTextOfLatestToast());
        assertEquals(SetIpActivity.class, app.current.getClass());
        // A plain web server that answers any path with status 200 and an HTML page: the address
        // can be reached but does not answer like the app's server.
        HttpServer web = HttpServer.create(new InetSocketAddress(0), 0);
        web.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write("<html>网站</html>".getBytes(StandardCharsets.UTF_8));
            x.close();
        });
        web.start();
        app.type("port", String.valueOf(web.getAddress().getPort())).tap("save");
        app.settle(1500);
        // The helper server is stopped with no delay once the app has had 1.5 s to get its answer.
        web.stop(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("添加/修改IP地址失败，msg="));
        // The progress dialog shown during the check must be closed again after a failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        // None of the three refused attempts wrote a row.
        assertTrue(db.getMoreIPAll().isEmpty());
        app.type("port", String.valueOf(app.port)).type("extendinfo", "本地").tap("save");
        app.settle(1500);
        assertTrue(app.current instanceof LoginActivity);
        assertEquals("添加IP地址成功", ShadowToast.getTextOfLatestToast());
        // State "1" marks the address in use; the saved port and remark are read back from that
        // row.
        MoreIP inUse = db.getByState("1");
        assertEquals(String.valueOf(app.port), inUse.getPort());
        assertEquals("本地", inUse.getRemark());
        assertEquals(1, db.getMoreIPAll().size());
    }

    /** Adds a server in SetIpActivity, reached from the login screen's setting link. */
    private static void addServer(AppDriver app, String ip, String remark) throws Exception {
        // Once an address is stored, the setting link opens MoreIpList and iv_set opens the editor
        // from there; with none stored the same two taps reach the editor, as the first server
        // test shows.
        app.tap("tv_setting").tap("iv_set");
        app.type("ip", ip).type("port", String.valueOf(app.port)).type("extendinfo", remark).tap("save");
        app.settle(1500);
    }

    /** The row of MoreIpList's list that shows that address. */
    private static View row(AppDriver app, String address) {
        // Only rows the ListView has laid out are its children, so a row scrolled out of view is
        // not found.
        ListView list = (ListView) app.find("lv_ip");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.port)).getText().toString().equals(address)) return row;
        }
        throw new AssertionError("no row " + address);
    }

    /** Taps save and lets the server check answer; returns how many login screens the answer started. */
    private static int loginsStartedBySaving(AppDriver app) throws Exception {
        // The screen is kept because app.current may change while saving, and the loop below
        // watches this exact screen finish.
        Activity screen = app.current;
        screen.findViewById(R.id.save).performClick();
        // Runs the main looper in 100 ms steps until the screen finishes or 8 s pass; the 20 ms
        // sleep gives the background check time between steps.
        for (long end = System.currentTimeMillis() + 8000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        int logins = 0;
        // Each getNextStartedActivity call removes one intent from Robolectric's queue, so the
        // loop drains every start since the last drain and counts only those aimed at
        // LoginActivity.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) logins++;
        return logins;
    }

    @Test
    public void savedServerIsChosenAndEditedInTheList() throws Exception {
        AppDriver app = atLogin(AppDriver.withServer());
        // The first address is saved and put in use before the second one is added.
        addServer(app, "127.0.0.1", "本地");
        app.tap("tv_setting").tap("iv_set");
        app.type("ip", "localhost").type("port", String.valueOf(app.port)).type("extendinfo", "备用");
        // Saving a second, different address starts the login screen once.
        assertEquals(1, loginsStartedBySaving(app));
        app.open(LoginActivity.class);
        // The same address and port as the one just saved is refused as already present, and no
        // row is added.
        addServer(app, "localhost", "重复");
        assertEquals("当前地址已存在,请重新输入!", ShadowToast.getTextOfLatestToast());
        app.current.onBackPressed();
        app.open(LoginActivity.class).tap("tv_setting");
        assertEquals(MoreIpList.class, app.current.getClass());
        String local = "127.0.0.1:" + app.port;
        // tv_ip shows the address in use, which is the one saved last.
        assertEquals("localhost:" + app.port, app.text("tv_ip"));
        // R.id.xuanze on a row picks that address; tv_ip follows at once, before save.
        row(app, local).findViewById(R.id.xuanze).performClick();
        assertEquals(local, app.text("tv_ip"));
        app.tap("save");
        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        // After save the picked address holds state "1" and the other one holds state "2".
        assertEquals("本地", db.getByState("1").getRemark());
        assertEquals("备用", db.getByState("2").getRemark());
        app.open(LoginActivity.class).tap("tv_setting");
        // Tapping the row body (R.id.ll) opens the editor filled with that row's values.
        row(app, "localhost:" + app.port).findViewById(R.id.ll).performClick();
        app.settle(300);
        assertEquals("localhost", app.text("ip"));
        app.type("extendinfo", "备用服务器");
        // Saving an edit starts the login screen once, like a new address.
        assertEquals(1, loginsStartedBySaving(app));
        assertEquals("修改IP地址成功", ShadowToast.getTextOfLatestToast());
        // The edited row becomes the one in use again, the other drops to state "2", and the count
        // of 2 shows the edit updated a row instead of adding one.
        assertEquals("备用服务器", db.getByState("1").getRemark());
        assertEquals("本地", db.getByState("2").getRemark());
        assertEquals(2, db.getMoreIPAll().size());
    }

    /**
     * Returns the newest toast; each expected message below differs, so a save that shows no toast
     * fails the next assertion with the previous text.
     */
    private static String saveTrial(AppDriver app, String name, String contact, String reason) throws Exception {
        app.type("apply_name", name).type("apply_connect", contact).type("apply_reason", reason).tap("save");
        return ShadowToast.getTextOfLatestToast();
    }

    /** The request goes to an outside webhook; without a network the screen says so and sends nothing. */
    @Test
    public void trialRequestChecksItsFieldsAndNeedsANetwork() throws Exception {
        // The driver is built without a server, because this form never reaches one.
        AppDriver app = atLogin(new AppDriver(0)).tap("tryOut_btn");
        assertEquals(ApplyTryOutActivity.class, app.current.getClass());
        assertEquals("请添加您的称呼", saveTrial(app, "", "13800000000", "试用"));
        // A reason of a single space is refused like an empty one.
        assertEquals("请添加申请原因", saveTrial(app, "张工", "13800000000", " "));
        // A name in Latin letters is refused.
        assertEquals("您的称呼请输入中文", saveTrial(app, "zhang", "13800000000", "试用"));
        // A contact value holding Chinese characters is refused.
        assertEquals("联系方式不能输入中文", saveTrial(app, "张工", "电话13800000000", "试用"));
        ConnectivityManager cm = (ConnectivityManager) app.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the app see no network for the final, valid form.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("当前没有网络,请稍后重试！", saveTrial(app, "张工", "13800000000", "项目试用"));
        // The form stays open after the no-network message.
        assertEquals(ApplyTryOutActivity.class, app.current.getClass());
    }

    private static boolean dialogShows() {
        // The null check covers the case where no dialog has been shown yet in this test.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String login(AppDriver app, String user, String password) throws Exception {
        // The toast count before the tap lets the loop tell a new toast from an old one.
        int toasts = ShadowToast.shownToastCount();
        app.type("login_edit_name", user).type("login_edit_work", password).tap("login_btn");
        // Polls up to 20 times 500 ms, 10 s in all, and stops early on a new toast or a showing
        // dialog such as the role dialog.
        for (int i = 0; i < 20 && ShadowToast.shownToastCount() == toasts && !dialogShows(); i++) {
            app.settle(500);
        }
        // When a dialog ends the wait, this is whatever toast came last, and the caller ignores
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the role in the role dialog's list by its label and confirms. */
    private static void chooseRole(AppDriver app, String label) throws Exception {
        // role_rl opens the role list lv; each row's R.id.recify_item_text holds the role label.
        app.tap("role_rl");
        ListView roles = (ListView) app.find("lv");
        for (int i = 0; i < roles.getChildCount(); i++) {
            if (((TextView) roles.getChildAt(i).findViewById(R.id.recify_item_text)).getText().toString().equals(label)) {
                // Clicks every laid-out row whose label matches, passing the position as the id.
                roles.performItemClick(roles.getChildAt(i), i, i);
            }
        }
        // role_tv must show the label before yes confirms it.
        assertEquals(label, app.text("role_tv"));
        app.tap("yes");
    }

    @Test
    public void loginChecksTheConsentBoxAndTheAccountThenTakesTheChosenRole() throws Exception {
        AppDriver app = atLogin(AppDriver.withServer());
        addServer(app, "127.0.0.1", "本地");
        // The consent box is still unticked, so the account is not checked.
        assertEquals("请阅读并同意隐私政策后继续操作！", login(app, "duojue", "123456"));
        // box2 is the consent box; from here the account check runs.
        app.tap("box2");
        // A wrong password and an unknown user give two different messages.
        assertEquals("登录失败，请检查您的用户名或者密码是否正确", login(app, "duojue", "654321"));
        assertEquals("该用户不存在", login(app, "nobody", "123456"));
        assertTrue(app.current instanceof LoginActivity);
        login(app, "duojue", "123456");
        // A correct login fills name_tv with the user's real name and opens the role dialog.
        assertEquals("周强", app.text("name_tv"));
        chooseRole(app, "日志工程师");
        // Waits up to 20 s for the home screen, which opens only after the role is confirmed.
        app.settleUntil(() -> app.current instanceof MainActivity, 20000);
        assertTrue(app.current instanceof MainActivity);
        UserLoginInfoModel info = DBBusinessHelper.getInstance(app.current).getUserLoginInfo();
        assertEquals("USER_05", info.getRoleType());
        assertEquals("pro01", info.getProId());
        // The stored login holds the chosen role's type, the project and the logged-in state.
        assertEquals(LoginState.LOGIN, info.getLoginState());
    }

    @Test
    public void firstDownloadFillsTheStoreAndTheHomeScreen() throws Exception {
        // These files are deleted first, because resetStore clears only the in-memory helpers, not
        // files on disk.
        new File(FileUtil.FILE_DIR_PATH + "att-wl01-1.bit").delete();
        new File(FileUtil.FILE_DIR_PATH + "user05.jpg").delete();
        AppDriver app = AppDriver.withServer().loggedIn("jianshe", "123456");
        assertTrue(app.current instanceof MainActivity);
        assertEquals("INIT_OK", DBBusinessHelper.getInstance(app.current).getUserLoginInfo().getInitState());
        DBStoreHelper db = DBStoreHelper.getInstance(app.current);
        assertEquals("望京科技园二期综合楼工程", db.getProject("pro01").getProjectName());
        assertEquals("刘洋", db.getRealNameByUserId("user05"));
        // File.length returns 0 for a missing file, so a length above 0 proves this download wrote
        // the file.
        assertTrue(new File(FileUtil.FILE_DIR_PATH + "att-wl01-1.bit").length() > 0);
        assertTrue(new File(FileUtil.FILE_DIR_PATH + "user05.jpg").length() > 0);
        assertTrue(new String(Files.readAllBytes(new File(FileUtil.WEATHER_PATH).toPath()), "UTF-8").contains("\"city\":\"北京\""));
        assertEquals("望京科技园二期综合楼工程", app.text("home_textview_project_name"));
        // qiandao is expected to read the daily-weather label.
        assertEquals("今日天气", app.text("qiandao"));
    }

    @Test
    public void laterLaunchResumesTheSavedSessionWithoutTheServer() throws Exception {
        AppDriver app = AppDriver.withServer().loggedIn("jianshe", "123456");
        // The server is stopped after login, so the relaunch can only use what was stored.
        TestServer.stop();
        app.open(StartPageActivity.class).settle(3500);
        assertTrue(app.current instanceof MainActivity);
        assertEquals("望京科技园二期综合楼工程", app.text("home_textview_project_name"));
        // The owner's home row is the weather kept by the last download.
        ListView home = (ListView) app.find("home_listview");
        // getView is called on the adapter with no recycled view, so the row is built even before
        // the list lays it out.
        View row = home.getAdapter().getView(0, null, home);
        assertEquals("北京---晴  南风3级  24℃", ((TextView) row.findViewById(R.id.home_item_text_title)).getText().toString());
    }

    /** The row of a list on screen whose text view of that id shows the text. */
    private static int rowOf(ListView list, int textId, String text) {
        // Like row above, only laid-out children are searched; the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    private static void pick(ListView list, int textId, String text) throws Exception {
        int i = rowOf(list, textId, text);
        // The id passed equals the position.
        list.performItemClick(list.getChildAt(i), i, i);
    }

    @Test
    public void switchingProjectTakesTheChosenRoleAndItsTabs() throws Exception {
        AppDriver app = atLogin(AppDriver.withServer());
        addServer(app, "127.0.0.1", "本地");
        app.tap("box2");
        login(app, "duojue", "123456");
        chooseRole(app, "总代");
        app.settleUntil(() -> app.current instanceof MainActivity, 20000);
        // The home screen is kept, because the project list opens over it and the driver moves on.
        Activity main = app.current;
        app.tap("Relative_project");
        assertEquals(ProjectSelectedListActivity.class, app.current.getClass());
        ListView projects = (ListView) app.find("list");
        pick(projects, R.id.item_text, "望京科技园二期综合楼工程");
        // The user has no role in this project, so the switch is refused and no role dialog opens.
        assertEquals("您在该项目没有身份!无法切换", ShadowToast.getTextOfLatestToast());
        pick(projects, R.id.item_text, "通州物流园仓储中心工程");
        app.settle(300);
        // The second project offers roles, and the role dialog works as it does at login.
        chooseRole(app, "监理人员");
        assertEquals("项目切换成功！您已成功切换到监理人员", ShadowToast.getTextOfLatestToast());
        UserLoginInfoModel info = DBBusinessHelper.getInstance(main).getUserLoginInfo();
        assertEquals("pro02", info.getProId());
        assertEquals("USER_03", info.getRoleType());
        // The driver is pointed back at the home screen to read its tabs.
        app.current = main;
        app.tap("rl_want_know");
        // The tab labels and the fourth tab's visibility follow the newly chosen role.
        assertEquals("验收", app.text("tab_one_btn"));
        assertEquals("日记", app.text("tab_four_btn"));
        assertEquals(View.VISIBLE, app.find("tab_four_btn").getVisibility());
    }
}
